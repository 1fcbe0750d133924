/*
 * Shows one album's details. onViewCreated builds the header and program list, then asks
 * ContentResourceViewMode to load the album, and two LiveData observers feed the header (initData)
 * and the paged list (handleResourceResult). Pull-up loads more pages, and MiaLayout's retry
 * reloads the first page, both through the same view model keyed by type and albumId. The play
 * button and a toss callback both start playback from the adapter's first program, and the heart
 * button sends a favorite action and flips the album's local flag. EventBus events keep the heart
 * icon, its group-based visibility and the list rows in sync while the view exists.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.audiobook;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaActionListChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.TossManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.viewmodel.ContentResourceViewMode;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.Album;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 专辑详情界面
 */
public class AlbumDetailsFragment extends BackHandleFragment implements TossManager.TossListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String AUDIOBOOK_TYPE = "audiobook_type";
    private static final String TITLE = "title";
    private static final String ALBUM_ID_KEY = "album_id";
    private static final String TAG = AlbumDetailsFragment.class.getSimpleName();
    private SmartRefreshLayout smartRefreshLayout;
    private MiaLayout miaLayout;

    private RecyclerView recyclerView;
    private MiaActionBar miaActionBar;

    private AlbumDetailsAdapter mAlbumDetailsAdapter;
    private String albumId;
    private String title;
    /**
     * Passed unchanged to loading, the adapter, playback, favorite actions and getReportPageName.
     */
    private int type;

    private ContentResourceViewMode contentResourceViewMode;
    private TossManager tossManager;
    private View albumInfoView;
    private ImageView albumImg;
    private TextView albumName;
    private TextView programNum;
    private TextView provider;
    private TextView author;
    private TextView tagView;
    private TextView albumDesc;
    private TextView expandDesc;
    private ImageView collectionView;
    private View fragmentPlayView;

    /**
     * Delegates with an empty title, which the adapter and the click report then receive.
     */
    public static AlbumDetailsFragment newInstance(String albumId, int type){
        return newInstance(albumId, type, "");
    }

    /**
     * 新建一个专辑详情界面实例
     *
     */
    public static AlbumDetailsFragment newInstance(String albumId, int type, String title) {
        // Values go into the arguments Bundle rather than fields so they survive the system
        // recreating the fragment, and onCreate reads them back.
        AlbumDetailsFragment fragment = new AlbumDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ALBUM_ID_KEY, albumId);
        args.putString(TITLE, title);
        args.putInt(AUDIOBOOK_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments albumId stays null and type stays 0, and loadAlbumList is still called
        // with those values.
        if (getArguments() != null) {
            albumId = getArguments().getString(ALBUM_ID_KEY);
            title = getArguments().getString(TITLE);
            type = getArguments().getInt(AUDIOBOOK_TYPE);
        }
        // The view model is scoped to this fragment, so it and its loaded data outlive a recreated
        // view.
        contentResourceViewMode = ViewModelProviders.of(this).get(ContentResourceViewMode.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registration comes after initView because the sticky MusicStatusEvent is delivered at
        // once and onEvent uses the adapter built there.
        EventBus.getDefault().register(this);
        tossManager = new TossManager(getContext());
        tossManager.registerTossListener(this);
        // Observers are attached before the first load so its results reach the header and the
        // list.
        subscribeUI();

        contentResourceViewMode.loadAlbumList(type, albumId);
    }

    private void initView(View view) {
        initHeadView(view);
        miaActionBar = view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaLayout = view.findViewById(R.id.mia_layout);
        // Retry repeats the first-page load, not the load-more request.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                contentResourceViewMode.loadAlbumList(type, albumId);
            }
        });

        smartRefreshLayout = view.findViewById(R.id.content);
        // Pull-up asks the view model for the next page, and the result comes back through
        // handleResourceResult as an append.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                contentResourceViewMode.loadMoreAlbumList(type, albumId);
            }
        });
        initList(view);
    }

    private void initList(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));
        mAlbumDetailsAdapter = new AlbumDetailsAdapter(mContext, type, title);
        recyclerView.setAdapter(mAlbumDetailsAdapter);

    }

    private void initHeadView(View view) {
        albumInfoView = view.findViewById(R.id.album_info_frame);
        fragmentPlayView = view.findViewById(R.id.play_view);

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // plays and reports once.
        RxView.clicks(fragmentPlayView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                playPragram();
                report();
            }
        });

        albumImg = view.findViewById(R.id.album_img);
        albumName = view.findViewById(R.id.name);
        programNum = view.findViewById(R.id.program_num);
        provider = view.findViewById(R.id.provider);
        author = view.findViewById(R.id.author);
        tagView = view.findViewById(R.id.tag);
        albumDesc = view.findViewById(R.id.album_desc);
        expandDesc = view.findViewById(R.id.expand_desc);
        collectionView = view.findViewById(R.id.collection);
        expandDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A maximum of 100 lines marks the expanded state. Collapsing returns to two
                // lines, which matches the two-line width test in judgeFull.
                if (albumDesc.getMaxLines() == 100){
                    albumDesc.setMaxLines(2);
                    Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.update_btn_push);
                    // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                    // size is applied first.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight ());
                    expandDesc.setCompoundDrawables (null, null, rightDrawable, null);
                    expandDesc.setText(R.string.detail_open);
                } else {
                    albumDesc.setMaxLines(100);
                    Drawable rightDrawable = mContext.getResources().getDrawable(R.drawable.update_btn_pull);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight ());
                    expandDesc.setCompoundDrawables (null, null, rightDrawable, null);
                    expandDesc.setText(R.string.detail_close);
                }
            }
        });

        // The heart shows for the group owner or for a user outside any group. The same test is
        // repeated in setCollectionStatus and onGroupInfoEvent.
        boolean isShowCollectionButton = GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup();
        collectionView.setVisibility(isShowCollectionButton ? View.VISIBLE : View.GONE);
    }

    private void subscribeUI(){
        contentResourceViewMode.getAlbumInfo().observe(getViewLifecycleOwner(), new Observer<Resource<Album>>() {
            @Override
            public void onChanged(Resource<Album> albumResource) {
                // Only status 30000 fills the header, and any other status leaves it as it was.
                if (albumResource.status == 30000) {
                    initData(albumResource.data);
                }
            }
        });

        contentResourceViewMode.getProgramList().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<ProgramBriefVO>>>() {
            @Override
            public void onChanged(Resource<ArrayList<ProgramBriefVO>> arrayListResource) {
                handleResourceResult(arrayListResource);
            }
        });
    }

    /**
     * Status drives both the MiaLayout page state and the refresh footer. While the list is empty
     * a failure replaces the whole page, otherwise it only ends the load-more spinner.
     */
    private void handleResourceResult(Resource<ArrayList<ProgramBriefVO>> resource){
        int startIndex;
        switch (resource.status) {
            case 10000:
                // Status 10000 shows the loading page only before any item exists, so a load-more
                // never blanks a filled list.
                if (mAlbumDetailsAdapter.getItemCount() <= 0) {
                    miaLayout.showLoading();
                }
                break;
            case 30000:
                miaLayout.showResult();
                // Status 30000 replaces the list, and clearing first keeps a retried first page
                // from piling onto old items.
                mAlbumDetailsAdapter.cleanData();
                mAlbumDetailsAdapter.setDataList(resource.data);
                mAlbumDetailsAdapter.notifyDataSetChanged();
                if (!resource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
            case 20000:
                // Status 20000 appends at the old count. For example, 20 shown items plus a page
                // of 20 notifies inserts at positions 20 to 39.
                startIndex = mAlbumDetailsAdapter.getItemCount();
                mAlbumDetailsAdapter.setDataList(resource.data);
                mAlbumDetailsAdapter.notifyItemRangeInserted(startIndex, resource.data.size());

                smartRefreshLayout.finishLoadMore();
                // The footer switches to its no-more-data state only when the page reports that
                // none follow.
                if (!resource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
            case 40000:
                // Status 40000 shows the network-error page, whose retry reloads, only when
                // nothing is listed yet.
                if (mAlbumDetailsAdapter.getItemCount() <= 0) {
                    miaLayout.showNetError();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            case 50000:
                // Status 50000 with items already shown also sets no-more-data, which stops
                // further load-more requests.
                if (mAlbumDetailsAdapter.getItemCount() <= 0) {
                    miaLayout.showNothing();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
        }
    }

    private void playPragram() {
        // Playback starts from the adapter's first item, passing its program id, album id and page
        // position.
        ProgramBriefVO programBriefVO = mAlbumDetailsAdapter.getProgramInfo(0);
        MediaPlayerManager.getSingleton().playMediaList(mContext, 3, type,
                programBriefVO.programId, programBriefVO.albumId,
                programBriefVO.pageNo, programBriefVO.pageSize, 0, -1);
    }

    private void initData(final Album album) {
        // The header stays hidden until an album arrives, and a null album leaves it unchanged.
        if (album == null) {
            return;
        }
        albumInfoView.setVisibility(View.VISIBLE);
        fragmentPlayView.setVisibility(View.VISIBLE);
        // With no cover URL the ImageView keeps what it showed. Otherwise the placeholder covers
        // loading and default_album covers a failed load.
        if (!TextUtils.isEmpty(album.coverUrl)) {
            Glide.with(mContext).load(album.coverUrl)
                    .placeholder(R.color.img_default_bg)
                    .error(R.drawable.default_album)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(albumImg);
        }

        if (!TextUtils.isEmpty(album.name)) {
            albumName.setVisibility(View.VISIBLE);
            albumName.setText(album.name);
        } else {
            albumName.setVisibility(View.GONE);
        }

        Log.d(TAG, "albumVO.desc = " + album.desc + " albumVO.provider = " + album.provider);
        // judgeFull runs only when there is text to measure, and with no description the expand
        // toggle is hidden as well.
        if (!TextUtils.isEmpty(album.desc)) {
            albumDesc.setVisibility(View.VISIBLE);
            albumDesc.setText(album.desc);
            judgeFull();
        } else {
            expandDesc.setVisibility(View.GONE);
            albumDesc.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(album.provider)) {
            provider.setVisibility(View.VISIBLE);
            provider.setText(getString(R.string.content_provider, album.provider));
        } else {
            provider.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(album.announcer)) {
            author.setVisibility(View.VISIBLE);
            author.setText(getString(R.string.announcer, album.announcer));
        } else {
            author.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(album.tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(getString(R.string.tag, album.tag));
        } else {
            tagView.setVisibility(View.GONE);
        }

        // The section count is shown even when it is zero.
        programNum.setText(getString(R.string.program_num, album.sections));
        programNum.setVisibility(View.VISIBLE);
        setCollectionStatus(album.isFav);
        // The listener is replaced on each initData call and captures that album, so the toggle
        // below flips that album's isFav.
        collectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the control-status check fails, it returns here, so no action is sent and
                // the icon stays as it is.
                if (!StatusManager.getSingleton().checkControlStatus((Activity)mContext)){
                    return;
                }
                // The action carries the first program's id and title together with the album's
                // id, name and cover.
                ProgramBriefVO programBriefVO = mAlbumDetailsAdapter.getProgramInfo(0);
                if (album.isFav) {
                    // 取消喜欢
                    MediaPlayerManager.getSingleton().sendResourceAction(2, type, 2,
                            programBriefVO.programId, album.id, true, programBriefVO.programTitle, album.name, album.coverUrl);
                } else {
                    MediaPlayerManager.getSingleton().sendResourceAction(2, type, 1,
                            programBriefVO.programId, album.id, true, programBriefVO.programTitle, album.name, album.coverUrl);
                }
                // The local flag and the icon flip right after sending, without waiting for any
                // reply.
                album.isFav = !(album.isFav);
                setCollectionStatus(album.isFav);
            }
        });
    }

    private void setCollectionStatus(boolean isFavor){
        // Visibility is re-applied here so that every icon update also respects the group role.
        boolean isShowCollectionButton = GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup();
        collectionView.setVisibility(isShowCollectionButton ? View.VISIBLE : View.GONE);
        if (isFavor){
            collectionView.setImageResource(R.drawable.icon_like_red);
        } else {
            collectionView.setImageResource(R.drawable.icon_like_write);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedListChangedEvent(MediaActionListChangeEvent event) {
        Log.d(TAG, "albumId = " + albumId + " event.resId = " + event.resId + " event.albumId = " + event.albumId + " event.saveAsAlbum = " + event.saveAsAlbum);
        // Only events for list tag 2, saved as an album and matching this albumId, change the
        // icon. Op 1 shows the favorite icon and any other op shows the plain one.
        if (event.listTag == 2 && event.saveAsAlbum && albumId.equals(event.albumId)) {
            Log.d(TAG, "event.op = " + event.op);
            if (event.op == 1) {
                setCollectionStatus(true);
            } else {
                setCollectionStatus(false);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MusicStatusEvent musicStatusEvent) {
        // The event is sticky, so the last status arrives on registration, and a full refresh
        // makes every row rebind.
        mAlbumDetailsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoEvent(GroupInfoEvent event) {
        Log.d(TAG, "onGroupInfoEvent ");
        // Re-evaluates the heart's visibility whenever group information changes.
        boolean isShowCollectionButton = GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup();
        collectionView.setVisibility(isShowCollectionButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here mirrors the registration in onViewCreated, so handlers stop touching
        // views after they are destroyed.
        EventBus.getDefault().unregister(this);
        tossManager.unregisterTossListener(this);
        super.onDestroyView();
    }

    private void judgeFull(){
        ViewTreeObserver observer = albumDesc.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Compares the single-line pixel width of the whole text with two lines of content
                // width. For example, 900px of text in a 400px area gives 900 > 800, so the toggle
                // shows.
                float width = albumDesc.getPaint().measureText(albumDesc.getText().toString());
                float textViewWidth = albumDesc.getWidth() - albumDesc.getPaddingRight() - albumDesc.getPaddingLeft();
                boolean isFull = width > textViewWidth * 2;
                if (isFull){
                    expandDesc.setVisibility(View.VISIBLE);
                } else {
                    expandDesc.setVisibility(View.GONE);
                }
                // Removing the listener on its first call makes the check run once per initData.
                // Returning false skips this frame's draw, so the next frame draws with the
                // toggle's new visibility.
                albumDesc.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onToss() {
        // A toss plays the album from its first program, the same as the play button but without a
        // report.
        playPragram();
    }

    private void report(){
        // This event is sent on each play-button click that passes the throttle.
        ReportParams param = new ReportParams("click_album_detail")
                .add("content_page_name", title)
                .add("album_name", title)
                .add("album_rank_id", 0)
                .add("spec_content_id", 0)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());
        ReportManager.getInstance().reportEventToBeacon(param);
    }

    @Override
    public String getReportPageName() {
        // Types 2 and 3, and the group 4, 5, 7 and 9, get their own page names. Any other type
        // falls back to the parent's name.
        if (type == 2){
            return "children_detail";
        } else if (type == 3){
            return "audiobook_detail";
        } else if (type == 4 || type == 5
                || type == 7 || type == 9){
            return "crosstalk_detail";
        }
        return super.getReportPageName();
    }
}
