/*
 * Shows a paged list of media items for one song sheet or album, with a cover header, and can
 * start playback from a random visible row. Arguments stored by newInstance are read in onCreate.
 * onViewCreated builds the views, registers with EventBus and a TossManager, observes two LiveData
 * streams from the view model, and asks for page 0 only when the adapter is empty.
 * handleDataResult switches the MiaLayout state and replaces or appends adapter rows, notifying
 * the wrapper adapter that the RecyclerView actually holds. onDestroyView undoes the registrations
 * made in onViewCreated.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.datasource.MusicListDataInfo;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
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
import com.tencent.mia.homevoiceassistant.viewmodel.MusicListViewMode;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as a TossManager listener so that a toss starts the same random playback as the random-play
 * button.
 */
public class MusicListFragment extends BackHandleFragment implements TossManager.TossListener {

    private static final String TAG = MusicListFragment.class.getSimpleName();

    private MiaActionBar miaActionBar;

    private MiaLayout miaLayout;

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView recyclerView;

    private TextView authorView;

    private TextView titleView;

    private TextView releaseDate;

    private ImageView coverImg;

    private View headView;

    private View coverHeadView;

    /**
     * Starts empty and is handed to the adapter in initList before any page arrives; nothing in
     * this class adds to it.
     */
    public ArrayList<MediaInfoVO> dataList = new ArrayList<>();

    private MusicListViewMode musicListViewMode;

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String ALBUM_DETAIL = "album_detail";
    private static final String SONG_SHEET_ID = "song_sheet_id";
    private static final String SONG_SHEET_NAME = "song_sheet_name";
    private static final String SONG_RECOMMEND = "song_recommend";
    private TossManager tossManager;

    private HeaderAndFooterWrapper mWrapperAdapter;

    /**
     * Filled from the arguments in onCreate; if no arguments were set they stay null or false.
     */
    private String songSheetId;
    private String songSheetName;
    private boolean isRecommend;
    private boolean isAlbumDetail;
    private MusicListFragmentAdapter mAdapter;

    private View fragmentRandomPlayView;

    private TextView fragmentTotalNum;

    /**
     * Packs all four values into the arguments Bundle, so the fragment can rebuild them when the
     * system recreates it.
     */
    public static MusicListFragment newInstance(String songSheetId, String songSheetName, boolean isRecommend,
            boolean isAlbumDetail) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putString(SONG_SHEET_ID, songSheetId);
        args.putString(SONG_SHEET_NAME, songSheetName);
        args.putBoolean(SONG_RECOMMEND, isRecommend);
        args.putBoolean(ALBUM_DETAIL, isAlbumDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getReportPageName() {
        // The page name depends only on isAlbumDetail, so the same fragment reports as two
        // different pages.
        return isAlbumDetail ? "album_detail" : "music_playlist_detail";
    }



    @Override
    public boolean autoReportPageIn() {
        // Page-in is not reported automatically; reportEnterEvent calls onPageIn itself, and only
        // for album details whose name matches neither fixed name.
        return false;
    }

    /**
     * The two fixed sheet names are checked first, so they win over isAlbumDetail. Any other album
     * detail sends a page-in with the report map, and any other list sends a single beacon event.
     */
    private void reportEnterEvent(String songSheetId, String songSheetName, boolean isRecommend) {
        if ("\u8bd5\u97f3\u5927\u789f".equals(songSheetName)) {
            ReportManager.getInstance().reportEventToBeacon("music_test_enter");
        } else if ("\u4e3a\u4f60\u63a8\u8350".equals(songSheetName)) {
            ReportManager.getInstance().reportEventToBeacon("music_recommend_enter");
        } else {
            if (isAlbumDetail) {
                ReportManager.getInstance().onPageIn(getReportPageName(), getReportMap());
            } else {
                ReportManager.getInstance().reportEventToBeacon("music_detail_enter");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an enter event is sent each time the fragment returns to the
        // front, not just once.
        reportEnterEvent(songSheetId, songSheetName, isRecommend);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            songSheetId = getArguments().getString(SONG_SHEET_ID);
            songSheetName = getArguments().getString(SONG_SHEET_NAME);
            isRecommend = getArguments().getBoolean(SONG_RECOMMEND);
            isAlbumDetail = getArguments().getBoolean(ALBUM_DETAIL);
        }
        // The view model is scoped to this fragment. The adapter is built here rather than with
        // the view, so both outlive a view rebuild, which is why onViewCreated checks the adapter
        // before loading.
        musicListViewMode = ViewModelProviders.of(this).get(MusicListViewMode.class);
        mAdapter = new MusicListFragmentAdapter(mContext, 1, songSheetId, songSheetName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_music_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        EventBus.getDefault().register(this);
        tossManager = new TossManager(getContext());
        tossManager.registerTossListener(this);
        subscribeUI();
        // When the view is rebuilt, for example on return from the back stack, the adapter still
        // holds rows, so no new request for page 0 is made.
        if (mAdapter.getItemCount() <= 0) {
            musicListViewMode.getMusicAlbumList(songSheetId, songSheetName, 0);
        }
    }

    private void subscribeUI() {
        // Observers are tied to the view's lifecycle, so they are removed in onDestroyView and
        // added again on each onViewCreated instead of piling up.
        musicListViewMode.getMusicDataList().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<MediaInfoVO>>>() {
            @Override
            public void onChanged(Resource<ArrayList<MediaInfoVO>> resource) {
                Log.d(TAG, "resource.status = " + resource.status);
                handleDataResult(resource);
            }
        });
        musicListViewMode.getMusicListInfo().observe(getViewLifecycleOwner(), new Observer<MusicListDataInfo>() {
            @Override
            public void onChanged(MusicListDataInfo musicListDataInfo) {
                initHeadData(musicListDataInfo);
                // The random-play control and total count only appear once list info has arrived,
                // so random play cannot be tapped before any data exists.
                fragmentRandomPlayView.setVisibility(View.VISIBLE);
                fragmentTotalNum.setText(getString(R.string.list_song_num, musicListDataInfo.total));
            }
        });
    }


    /**
     * The status codes tell a first-load failure, which replaces the whole screen, apart from a
     * failure on a later page, which only closes the load-more footer.
     */
    private void handleDataResult(Resource<ArrayList<MediaInfoVO>> resource) {
        switch (resource.status) {
            // no data
            case 50000:
                if (mAdapter.getItemCount()<=0){
                    miaLayout.showNothing();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            // request failed
            case 40000:
                if (mAdapter.getItemCount()<=0){
                    miaLayout.showNetError();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            // first page loaded
            case 30000:
                // The append branch calls setDataList without cleaning and then reports an
                // insertion. Cleaning first here makes a first page replace any old rows instead
                // of following them.
                miaLayout.showResult();
                mAdapter.cleanData();
                mAdapter.setDataList(resource.data,isAlbumDetail);
                mWrapperAdapter.notifyDataSetChanged();
                if (!resource.isHasMore) {
                    // Marks the footer as finished, so pulling up no longer triggers onLoadMore
                    // for this list.
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
            // loading
            case 10000:
                if (mAdapter.getItemCount()<=0){
                    miaLayout.showLoading();
                }
                break;
            // next page appended
            case 20000:
                // The count is read before the new rows are added. With 20 rows held and a page of
                // 20, the wrapper is told of 20 rows inserted from position 21.
                int startIndex= mAdapter.getItemCount()+1;
                mAdapter.setDataList(resource.data,isAlbumDetail);
                mWrapperAdapter.notifyItemRangeInserted(startIndex,resource.data.size());
                smartRefreshLayout.finishLoadMore();
                if (!resource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
            default:
                break;
        }
    }

    private void initView(View contentView) {
        miaActionBar = (MiaActionBar) contentView.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.album_detail);
        miaLayout = (MiaLayout) contentView.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                // A retry always starts again from page 0, the same request onViewCreated makes.
                musicListViewMode.getMusicAlbumList(songSheetId, songSheetName, 0);
            }
        });
        smartRefreshLayout = contentView.findViewById(R.id.content);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page tracking lives in the view model; this listener only asks it for the next
                // page.
                musicListViewMode.loadNextMusicAlbumList(songSheetId, songSheetName, 0);
            }
        });
        initHeaderView(contentView);
        initList(contentView);
    }

    private void initList(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        fragmentRandomPlayView = contentView.findViewById(R.id.random_view);
        fragmentTotalNum = contentView.findViewById(R.id.total_num);
        // throttleFirst passes the first tap and drops further taps within one second, so quick
        // repeat taps do not queue several playback requests.
        RxView.clicks(fragmentRandomPlayView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                randomPlay();
            }
        });
        MiaLinearLayoutManager layoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given its list before it is wrapped, and all later notifications go
        // through the wrapper because that is what the RecyclerView holds.
        mAdapter.setDataList(dataList, isAlbumDetail);
        mWrapperAdapter = new HeaderAndFooterWrapper<>(mAdapter);
        recyclerView.setAdapter(mWrapperAdapter);

    }

    private void initHeaderView(View contentView) {
        coverHeadView = contentView.findViewById(R.id.head_info_frame);
        coverImg = contentView.findViewById(R.id.album_img);
        titleView = contentView.findViewById(R.id.name);
        authorView = contentView.findViewById(R.id.author);
        releaseDate = contentView.findViewById(R.id.release_date);

    }

    /**
     * Picks among visible positions: with first visible 3 and last 10, firstPos becomes 2, conNum
     * is 8, and currentPos falls in 2..9. It makes up to six draws while the item is not playable,
     * then plays the last draw anyway. A draw past the adapter's end stops without playing.
     */
    private void randomPlay() {
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int endPos = linearManager.findLastVisibleItemPosition();
        int firstPos = linearManager.findFirstVisibleItemPosition();
        if (firstPos >= 1) {
            firstPos--;
        }
        int conNum = endPos - firstPos;
        MediaInfoVO infoVO = null;
        int currentPos = firstPos;
        if (conNum > 0) {
            int randomNum = 0;
            int randomValue=0;
            // pick a random visible item, retrying a few times to find a playable one
            do {
                Random random = new Random();
                randomValue = random.nextInt(conNum);
                currentPos = randomValue + firstPos;
                if (currentPos >= mAdapter.getItemCount()) {
                    return;
                }
                infoVO = mAdapter.getItemData(currentPos);
                randomNum++;
                Log.d(TAG,"randRange = "+conNum+" randomNum = "+randomNum+" pos = "+currentPos+" randomValue = "+randomValue);
            } while (conNum > 0 && randomNum <= 5 && !infoVO.playable);
        } else {
            // With one or no visible item, the first position is used directly. If no item is
            // visible the layout manager reports -1, which this check rejects.
            if (currentPos < 0 || currentPos >= mAdapter.getItemCount()) {
                return;
            }
            Log.d(TAG," pos = "+currentPos);
            infoVO = mAdapter.getItemData(currentPos);
        }
        Log.d(TAG,"lastItemPosition = "+endPos+" firstItemPosition = "+firstPos);
        // The chosen item's pageNo and list position are passed along with the sheet id, so the
        // player can build its queue around the tapped row.
        MediaPlayerManager.getSingleton()
                .playMediaList(mContext, 3, 1, infoVO.mediaId, songSheetId, infoVO.pageNo, 20, currentPos, 2);
        report();
    }


    /**
     * Being sticky, the last posted status event is delivered as soon as the fragment registers,
     * so rows show the current play state on entry. It runs on the main thread because it touches
     * the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent musicStatusEvent) {
        Log.d(TAG, "onPlayStatusChanged");
        mWrapperAdapter.notifyDataSetChanged();
    }


    private void initHeadData(MusicListDataInfo musicListDataInfo) {
        Log.d(TAG, "albumName = " + musicListDataInfo.albumName + " url = " + musicListDataInfo.imgUrl);
        // The header shows only when both the image URL and the album name are non-empty;
        // otherwise the whole frame is hidden.
        if (!TextUtils.isEmpty(musicListDataInfo.imgUrl) && !TextUtils.isEmpty(musicListDataInfo.albumName)) {
            coverHeadView.setVisibility(View.VISIBLE);
            titleView.setText(musicListDataInfo.albumName);
            Glide.with(mContext)
                    .load(musicListDataInfo.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .into(coverImg);
            // String.format prints a null artist or publish date as the text "null".
            authorView.setText(String.format("\u6b4c\u624b\uff1a%s", musicListDataInfo.artist));
            releaseDate.setText(String.format("\u53d1\u5e03\u65f6\u95f4\uff1a%s", musicListDataInfo.publishDate));
        } else {
            coverHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated. EventBus refuses a second registration of
        // the same subscriber, so a rebuilt view would fail without this.
        EventBus.getDefault().unregister(this);
        tossManager.unregisterTossListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press itself.
        return false;
    }

    @Override
    public void onToss() {
        // Unlike the button, this path has no one-second throttle.
        randomPlay();
    }


    /**
     * Album details send a short event carrying only the album name. Other lists add the bind and
     * account fields, and both use songSheetName for the album name.
     */
    private void report() {
        ReportParams reportParams;
        if (isAlbumDetail) {
            reportParams = new ReportParams("click_album_detail_playall").add("album_name", songSheetName);
        } else {
            reportParams = new ReportParams("click_album_detail").add("content_page_name", songSheetName)
                    .add("album_name", songSheetName)
                    .add("album_rank_id", 0)
                    .add("spec_content_id", 0)
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType());
        }
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }


}
