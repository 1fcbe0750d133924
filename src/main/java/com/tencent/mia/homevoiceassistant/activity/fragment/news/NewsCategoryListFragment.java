/*
 * Shows the news of one category as a list with a header card (cover image, title, item count,
 * play button) and a second play bar that stays pinned while the header's own play row is scrolled
 * out of sight. The category id and name arrive as fragment arguments; reqNewsData asks
 * NewsDataManager for the list, and the reply comes back as a CategoryNewsListEvent that fills the
 * adapter and the header. The header view must be built before the list, because the list wraps
 * the adapter with that header and its scroll listener reads the header's play row. EventBus and
 * TossManager are registered per view and released in onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.news.NewsDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.CategoryNewsListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.TossManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsCategoryListFragment extends BackHandleFragment implements com.tencent.mia.homevoiceassistant.manager.TossManager.TossListener {
    private static final String TAG = NewsCategoryListFragment.class.getSimpleName();
    // 显示内容的list
    private RecyclerView recyclerView;
    private HeaderAndFooterWrapper mWrapperAdapter;
    private NewsCategoryListAdapter mAdapter;

    private MiaActionBar miaActionBar;

    private View headView;
    private TextView titleView;
    private ImageView coverImg;
    private View coverHead;
    private View playView;
    private TextView headerTotalNum;
    private View fragmentPlayView;
    private TextView fragmentTotalNum;

    /**
     * Kept across view recreation so a rebuilt header can redraw the last cover image received.
     */
    private String imgUrl;

    /**
     * Running sum of negated scroll deltas, so it is zero at the top and grows negative as the
     * list scrolls down.
     */
    private int totalDy = 0;

    /**
     * Outlives the view: a recreated view reuses it instead of requesting the category again.
     */
    public ArrayList<MediaInfoVO> newsList;

    private MiaLayout miaLayout;

    private static final String CATEGORY_ID = "category_id";
    private static final String CATEGORY_NAME = "category_name";
    private String categoryId;
    private String categoryName;
    /**
     * List id from the last successful reply, passed to the adapter and to playback.
     */
    private String listId;

    /**
     * The first argument is the category id sent with the request; the second is the name shown in
     * the header until a reply brings its own.
     */
    public static NewsCategoryListFragment newInstance(String param1, String param2) {
        NewsCategoryListFragment fragment = new NewsCategoryListFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, param1);
        args.putString(CATEGORY_NAME, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID);
            categoryName = getArguments().getString(CATEGORY_NAME);
        }
    }

    @Override
    public String getReportPageName() {
        return "news_detail";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news_category_list, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        miaActionBar = root.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.news);
        miaLayout = root.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqNewsData();
            }
        });
        initHeaderView();
        initList(root);

        // Registering before reqNewsData means the subscriber is already in place when the reply
        // is posted; the sticky status event is also delivered here at once.
        EventBus.getDefault().register(this);
        // A list kept from an earlier view is shown straight away, skipping the loading state and
        // the network request.
        if (newsList != null && newsList.size()>0) {
            mAdapter.setNewsList(newsList, listId);
            headerTotalNum.setText(getString(R.string.list_news_num, newsList.size()));
            fragmentTotalNum.setText(getString(R.string.list_news_num, newsList.size()));
        } else {
            reqNewsData();
        }
        // A new TossManager is made for each view, and its listener is removed in onDestroyView.
        tossManager = new TossManager(getContext());
        tossManager.registerTossListener(this);
    }


    /**
     * Relies on initHeaderView having run first: headView is added to the wrapper here, and
     * playView is read in the scroll listener.
     */
    private void initList(View root){
        fragmentPlayView = root.findViewById(R.id.random_view);
        fragmentPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        fragmentTotalNum = root.findViewById(R.id.total_num);
        mAdapter = new NewsCategoryListAdapter(mContext);
        recyclerView = root.findViewById(R.id.content);
        RecyclerView.LayoutManager layoutManager = new MiaLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mWrapperAdapter = new HeaderAndFooterWrapper(mAdapter);
        mWrapperAdapter.addHeaderView(headView);
        recyclerView.setAdapter(mWrapperAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down gives a positive dy, so scrolling 320 px down leaves totalDy at
                // -320.
                totalDy -= dy;
                int bottom = miaActionBar.getBottom();
                int top = playView.getTop();
                com.tencent.mia.mutils.Log.d(TAG,"onScrolled bottom = " + bottom + " top = " + top + " dy = " + dy + " totalDy = " + totalDy);

                // The bottom terms cancel, so this is true when totalDy + top < 0, that is, once
                // the list has scrolled past the header play row's top; with top 300 and totalDy
                // -320 the pinned bar shows.
                if (bottom > totalDy + top + bottom) {
                    fragmentPlayView.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the header row's space, so the header
                    // height and the top used above stay the same.
                    playView.setVisibility(View.INVISIBLE);
                } else {
                    fragmentPlayView.setVisibility(View.GONE);
                    playView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called before initList and before any reply, so it fills the header from the argument name
     * and from any imgUrl kept from an earlier view.
     */
    private void initHeaderView(){
        headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_music_list_head,null);
        titleView = headView.findViewById(R.id.title);
        coverImg = headView.findViewById(R.id.cover_img);
        coverHead = headView.findViewById(R.id.cover_head);
        playView = headView.findViewById(R.id.random_view);
        headerTotalNum = headView.findViewById(R.id.total_num);
        TextView play = headView.findViewById(R.id.play_seq);
        play.setText(R.string.play_sequential);
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        initHeadData(categoryName, imgUrl);
    }

    /**
     * Does nothing until a list has loaded; otherwise it starts playback from the first item,
     * passing listId and a fixed set of numeric arguments unchanged to MediaPlayerManager.
     */
    private void play(){
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        MediaInfoVO info = newsList.get(0);
        MediaPlayerManager.getSingleton().playMediaList(mContext, 3, 8, info.mediaId, listId, 0, 2000, 0,-1);
    }

    /**
     * The pinned bar is hidden while loading; after this, only the scroll listener makes it
     * visible again.
     */
    private void reqNewsData(){
        miaLayout.showLoading();
        fragmentPlayView.setVisibility(View.GONE);
        NewsDataManager.getSingleton().reqNewsCategory(categoryId);
    }

    /**
     * An errorCode of 0 means success; any other code shows the network error view, whose retry
     * calls reqNewsData again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryNewsListEvent(CategoryNewsListEvent event) {
        if (event.errorCode == 0) {
            miaLayout.showResult();
            newsList = event.newsList;
            listId = event.listId;
            // The reply's name replaces the argument name and is used for the header just below.
            categoryName = event.categoryName;
            headerTotalNum.setText(getString(R.string.list_news_num, event.newsList.size()));
            fragmentTotalNum.setText(getString(R.string.list_news_num, event.newsList.size()));
            mAdapter.setNewsList(event.newsList, listId);
            initHeadData(event.categoryName, event.categoryImgUrl);
            // Notifies the wrapper rather than the inner adapter so that header and rows are
            // redrawn together.
            mWrapperAdapter.notifyDataSetChanged();
        }else {
            miaLayout.showNetError();
        }
    }

    /**
     * Sticky, so the last posted play status arrives on register and every row, header included,
     * is rebound against it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        com.tencent.mia.mutils.Log.d(TAG,"onPlayStatusChanged");
        mWrapperAdapter.notifyDataSetChanged();
    }

    private void initHeadData(String albumName, String imgUrl) {
        com.tencent.mia.mutils.Log.d(TAG,"albumName = " + albumName + " url = " + imgUrl);
        // The cover block is hidden only when both the name and the image URL are empty; if just
        // one is present, it still shows.
        if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(albumName)) {
            coverHead.setVisibility(View.GONE);
        } else {
            coverHead.setVisibility(View.VISIBLE);
            // Stored here so that a recreated view, whose header is built before any reply, can
            // load the same cover again.
            this.imgUrl = imgUrl;
            titleView.setText(albumName);
            Glide.with(mContext).load(imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(coverImg);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both registrations are made in onViewCreated, so each new view registers once and is
        // released here.
        EventBus.getDefault().unregister(this);
        tossManager.unregisterTossListener(this);
    }

    private TossManager tossManager;
    /**
     * A toss from TossManager starts the same playback as the two play buttons.
     */
    @Override
    public void onToss() {
        play();
    }
}
