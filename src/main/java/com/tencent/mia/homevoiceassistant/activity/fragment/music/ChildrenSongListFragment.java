/*
 * Shows one album's programs as a paged list in a RecyclerView, with a header holding the cover,
 * title, item count and a random-play button. onViewCreated builds the header before the list,
 * because the list wraps the song adapter first in a header wrapper and then in a load-more
 * wrapper. It then registers with EventBus and TossManager and requests page 1. onAlbumDetailEvent
 * appends each page's rows, fills the header on the first page and advances pageNo, and it turns
 * off load-more after a short page or errorCode -1. The header button, a second button in the
 * fragment layout that takes its place after scrolling, and TossManager callbacks all call
 * randomPlay, which starts playback at a random visible row.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.domain.audiobook.AppContentHomePresenterImpl;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.ContentAlbumDetailEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.TossManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.mutils.Log;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import jce.mia.Album;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Implements TossListener so that onToss can trigger random play; the listener is registered in
 * onViewCreated and removed in onDestroyView.
 */
public class ChildrenSongListFragment extends BackHandleFragment
        implements TossManager.TossListener{

    private static final String TAG = ChildrenSongListFragment.class.getSimpleName();
    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String ALBUM_ID_KEY = "album_id";
    private static final String TITLE_KEY = "title";

    /**
     * Read from the arguments and passed to the presenter, the adapter and the player; only the
     * value 10 gives a report page name.
     */
    private int mediaType;
    private String title;
    private String albumId;
    private MiaActionBar miaActionBar;
    private MiaLayout miaLayout;
    private RecyclerView recyclerView;
    private ChildrenSongListFragmentAdapter mAdapter;
    private AppContentHomePresenterImpl appContentHomePresenter;
    private View headView;
    /**
     * Next page to request, starting at 1. getData sends it, but only onAlbumDetailEvent
     * increments it, after a successful page, so a failed page is requested again on retry or on
     * the next load-more.
     */
    private int pageNo = 1;
    /**
     * Sent with every request; a response shorter than this ends paging, and randomPlay also hands
     * it to the player.
     */
    private int pageSize = 20;
    private LoadMoreWrapper mWrapperAdapter;
    private ImageView coverImg;
    private TextView headerTotalNum;
    private TextView titleView;
    private View coverHeadView;
    /**
     * Random-play button inside the list header; it scrolls away with the list.
     */
    private View randomPlayView;
    /**
     * Random-play button in the fragment layout itself; the scroll listener shows it once the
     * header button has scrolled past.
     */
    private View fragmentRandomPlayView;
    private TextView fragmentTotalNum;
    /**
     * Footer made visible while a further page is requested and hidden again on any error.
     */
    private View loadMoreView;
    private TossManager tossManager;


    /**
     * The values go into the argument Bundle so that onCreate can read them back; without
     * arguments the fragment keeps mediaType 0 and null title and albumId.
     */
    public static ChildrenSongListFragment newInstance(int mediaType, String title, String albumId) {
        ChildrenSongListFragment fragment = new ChildrenSongListFragment();
        Bundle args = new Bundle();
        args.putInt(MEDIA_TYPE_KEY, mediaType);
        args.putString(ALBUM_ID_KEY, albumId);
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaType = getArguments().getInt(MEDIA_TYPE_KEY);
            title = getArguments().getString(TITLE_KEY);
            albumId = getArguments().getString(ALBUM_ID_KEY);
        }
        appContentHomePresenter = new AppContentHomePresenterImpl();
    }

    @Override
    public String getReportPageName() {
        // Only mediaType 10 maps to a page name; every other type returns null.
        String pageName = null;
        switch (mediaType) {
            case 10:
                pageName = "children_detail";
                break;
            default:
                break;
        }
        return pageName;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_children_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaActionBar.setTitle(title);

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // Retry after an error shows loading and requests the current pageNo, which still points
        // at the page that failed.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                getData(true);
            }
        });
        // The header must exist before initList, which adds headView to the header wrapper.
        initHeaderView();
        initList(view);

        // Registered after initList so that a sticky MusicStatusEvent delivered during register
        // finds mWrapperAdapter already built.
        EventBus.getDefault().register(this);
        tossManager = new TossManager(getContext());
        tossManager.registerTossListener(this);
        // Reset so that a recreated view, which gets a fresh adapter, starts again from page 1.
        pageNo = 1;
        miaLayout.showLoading();
        getData(true);
    }

    private void initHeaderView() {
        // Inflated without a parent because HeaderAndFooterWrapper places it in the list as
        // position 0.
        headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_music_list_head, null);
        coverImg = (ImageView) headView.findViewById(R.id.cover_img);
        headerTotalNum = (TextView) headView.findViewById(R.id.total_num);
        titleView = (TextView) headView.findViewById(R.id.title);
        coverHeadView = headView.findViewById(R.id.cover_head);
        randomPlayView = headView.findViewById(R.id.random_view);
        // throttleFirst keeps only the first click in each 1-second window, so a quick double tap
        // starts one playback.
        RxView.clicks(headView.findViewById(R.id.random_view))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        randomPlay();
                    }
                });
    }

    private void initList(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.content);
        fragmentRandomPlayView = rootView.findViewById(R.id.random_view);
        fragmentTotalNum = (TextView) rootView.findViewById(R.id.total_num);
        RxView.clicks(fragmentRandomPlayView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        randomPlay();
                    }
                });
        // Wrapping order: mAdapter holds the songs, the header wrapper puts headView at position
        // 0, and the load-more wrapper adds the footer. The header offset is why randomPlay shifts
        // positions by one.
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ChildrenSongListFragmentAdapter(mContext, mediaType, title);
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        mWrapperAdapter = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        mWrapperAdapter.setLoadMoreView(loadMoreView);
        // Reaching the footer shows it and asks for the next page, with false as the isAlbum flag.
        mWrapperAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreView.setVisibility(View.VISIBLE);
                getData(false);
            }
        });
        recyclerView.setAdapter(mWrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of negated scroll deltas, so it turns negative as the list scrolls down.
            private int totalDy = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy -= dy;
                int bottom = miaActionBar.getBottom();
                int top = randomPlayView.getTop();
                Log.d(TAG, "onScrolled bottom = " + bottom + " top = " + top + " dy = " + dy
                        + " totalDy = " + totalDy);
                // The bottom terms cancel, so this tests whether -totalDy > top, that is, whether
                // the list has scrolled past the header button's top. Example: top 300, and after
                // scrolling down 350 px totalDy is -350; 300 - 350 < 0, so the fixed copy shows
                // and the header button turns INVISIBLE, keeping its space.
                if (bottom > (top + totalDy + bottom)) {
                    fragmentRandomPlayView.setVisibility(View.VISIBLE);
                    randomPlayView.setVisibility(View.INVISIBLE);
                } else {
                    fragmentRandomPlayView.setVisibility(View.GONE);
                    randomPlayView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void randomPlay() {
        // Positions from the layout manager count the header as position 0.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = manager.findLastVisibleItemPosition();
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int pos;
        // Shifts the first visible position down by one to turn a wrapper position into an
        // mAdapter index; a header at 0 stays 0. The last position is left unshifted, so the
        // exclusive bound of nextInt below still reaches the song shown in the last visible row.
        if (firstItemPosition >= 1) {
            firstItemPosition--;
        }
        if (lastItemPosition == firstItemPosition) {
            pos = firstItemPosition;
        } else {
            // Example: first visible 3 and last 8 become first 2 and diff 6, so pos is 2..7, the
            // song indices of wrapper rows 3..8.
            Random random = new Random();
            int diff = lastItemPosition - firstItemPosition;
            pos = random.nextInt(diff) + firstItemPosition;
        }
        // Stops when pos reaches past the loaded songs, as when the last visible row is the
        // load-more footer.
        if (pos >= mAdapter.getItemCount()) {
            return;
        }
        Log.d(TAG, "lastItemPosition = " + lastItemPosition + " firstItemPosition = " + firstItemPosition + " pos = " + pos);
        ProgramBriefVO info = mAdapter.getProgramInfo(pos);
        // Passes the chosen row's program, album and page number, together with this fragment's
        // pageSize and the song index pos.
        MediaPlayerManager.getSingleton().playMediaList(mContext, 3, mediaType, info
                .programId, info.albumId, info.pageNo, pageSize, pos, -1);
        // Random play reports rank 0 and content id "0", not the chosen row.
        report(0, "0");
    }

    private void getData(boolean isAlbum) {
        // Uses the current pageNo; the isAlbum flag is true for the first load and retries and
        // false for load-more.
        appContentHomePresenter.getAlbumById(mediaType, albumId, pageNo, pageSize, isAlbum);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumDetailEvent(ContentAlbumDetailEvent event) {
        if (event.errorCode == 0) {
            miaLayout.showResult();
            // pageNo is still 1 only for the first successful page, so the header is filled once.
            if (pageNo == 1) {
                initHeadData(event.album);
            }
            mAdapter.setDataList(event.albumList);
            // A page shorter than pageSize is taken as the last one; removing the footer and
            // listener stops further requests. Example: pages of 20 and then 7 leave 27 rows,
            // paging off and pageNo at 3.
            if (event.albumList.size() < pageSize) {
                mWrapperAdapter.setLoadMoreView(null);
                mWrapperAdapter.setOnLoadMoreListener(null);
            }
            // Notifies the outermost wrapper so that header and footer positions are recomputed
            // along with the new rows.
            mWrapperAdapter.notifyDataSetChanged();
            pageNo++;
        } else if (event.errorCode == -1){
            mWrapperAdapter.setLoadMoreView(null);
            mWrapperAdapter.setOnLoadMoreListener(null);
            if (mAdapter.getItemCount() <= 0) {
                miaLayout.showNothing();
            }
            loadMoreView.setVisibility(View.GONE);
        } else {
            if (mAdapter.getItemCount() <= 0) {
                miaLayout.showNetError();
            }
            loadMoreView.setVisibility(View.GONE);
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStatusEvent musicStatusEvent) {
        // Sticky, so the latest status arrives on register; refreshing every row lets the adapter
        // restyle each one from the player's current status.
        mWrapperAdapter.notifyDataSetChanged();
    }

    private void initHeadData(Album album) {
        // The cover section shows only when both the cover URL and the name are present; otherwise
        // it is hidden and its labels are not set.
        if (!TextUtils.isEmpty(album.coverUrl) && !TextUtils.isEmpty(album.name)) {
            coverHeadView.setVisibility(View.VISIBLE);
            titleView.setText(album.name);
            // The same count goes into both labels, so the fixed copy matches the header.
            headerTotalNum.setText(getString(R.string.list_song_num, album.sections));
            fragmentTotalNum.setText(getString(R.string.list_song_num, album.sections));
            Glide.with(mContext)
                    .load(album.coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(coverImg);
        } else {
            coverHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations made in onViewCreated, which registers again for each new
        // view.
        EventBus.getDefault().unregister(this);
        tossManager.unregisterTossListener(this);
    }

    private void report(int position, String contentId) {
        // title fills both the page-name and the album-name fields.
        ReportParams params = new ReportParams("click_album_detail")
                .add("content_page_name", title)
                .add("album_name", title)
                .add("album_rank_id", position)
                .add("spec_content_id", contentId)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());
        ReportManager.getInstance().reportEventToBeacon(params);
    }

    @Override
    public void onToss() {
        // Does the same as the random-play buttons.
        randomPlay();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }
}
