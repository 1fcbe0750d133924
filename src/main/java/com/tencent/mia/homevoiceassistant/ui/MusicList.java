/*
 * Shows the current play list in a RecyclerView wrapped by a LoadMoreWrapper, with a header row
 * that asks for the previous page and a footer row that asks for the next one. The owner pushes
 * the playing item and its status through setPlayStatus, then calls notifyDataSetChanged. That
 * posts a task which copies MediaPlayerManager's current list into currentPlayList, the list the
 * inner adapter reads for counts, view types and binding. Each load listener sets isLoadBeforePage
 * or isLoadNextPage and records the old size in lastPageNum, so the posted refresh can choose
 * between a range insert, a full refresh, or a scroll to the playing row. Tapping a row marks it
 * as loading and asks the player manager to play it.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class MusicList extends RelativeLayout {
    private static final String TAG = MusicList.class.getSimpleName();
    private RecyclerView recyclerView;
    private MusicAdaptor musicAdaptor;
    private final static int ITEM_TYPE_NEWS = 1000;
    private final static int ITEM_TYPE_OTHER = 1001;
    /**
     * Set by setPlayStatus; the song rows and getPlayingItemPosition compare its resId with each
     * mediaId, while the news rows read the manager's live status instead.
     */
    private MediaPlayerStatus currentMediaStatus;
    private MediaInfoVO currentPlayMedia;
    /**
     * Id of the item that the last bind found playing; once it equals clickPlayMediaId, the
     * pending tap counts as done and is cleared.
     */
    private String currentPlayMediaId;
    /**
     * Id of the row the user tapped; its loading view stays visible until this id becomes
     * currentPlayMediaId.
     */
    private String clickPlayMediaId;
    private LoadMoreWrapper mWrapperAdaptor;
    private View headerView;
    private View footerView;
    /**
     * Marks a page request in flight; each load listener returns early while the opposite flag is
     * set, and specialUpdate clears a flag once the list has grown.
     */
    private boolean isLoadBeforePage = false;
    private boolean isLoadNextPage = false;
    /**
     * List size recorded when a page was requested, so specialUpdate can tell whether rows arrived
     * and count how many a prepended page added.
     */
    private int lastPageNum = 0;
    /**
     * Visible adapter positions (header included) saved on scroll-state changes; used to skip
     * scrolling when the playing row is already on screen.
     */
    private int lastItemPosition;
    private int firstItemPosition;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Local copy of the manager's list; every position in this class indexes into it, and only the
     * posted task in specialUpdate refills it.
     */
    private ArrayList<MediaInfoVO> currentPlayList = new ArrayList<>();
    /**
     * Loading view of the last tapped row, hidden when another row is tapped or when a different
     * item starts playing.
     */
    private View lastClickItem;

    public MusicList(Context context) {
        this(context, null);
    }

    public MusicList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only stores the values; rows change only after notifyDataSetChanged rebinds them.
     */
    public void setPlayStatus(MediaInfoVO infoVO, MediaPlayerStatus mediaStatus) {
        this.currentPlayMedia = infoVO;
        this.currentMediaStatus = mediaStatus;
    }

    /**
     * Header and footer are separate instances of the same load_more layout, and the panel must be
     * inflated before initRecycler looks up the RecyclerView.
     */
    private void initView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        LayoutInflater.from(getContext()).inflate(R.layout.music_list_panel_layout, this);
        initAdapter();
        initRecycler();
    }

    /**
     * currentPlayList is still empty while the constructor runs, so the load views are attached
     * later, when specialUpdate calls addLoadMoreView and addTopLoadMoreView.
     */
    private void initAdapter() {
        musicAdaptor = new MusicAdaptor(getContext());
        mWrapperAdaptor = new LoadMoreWrapper<>(musicAdaptor);
        if (musicAdaptor.getItemCount() > 0) {
            addLoadMoreView();
            addTopLoadMoreView();
        }

        //加载更多的监听
        mWrapperAdaptor.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after the last row's page while one remains. Pages count from
                // 0, so pageNo 2 of totalPage 4 requests page 3, and pageNo 3 of 4 requests
                // nothing.
                if (musicAdaptor.getItemCount() > 0) {
                    // A previous-page request already in flight blocks this one, so lastPageNum
                    // belongs to one request at a time.
                    if (isLoadBeforePage) {
                        return;
                    }
                    MediaInfoVO curMediaInfoVO = getMediaInfo(musicAdaptor.getItemCount() - 1);
                    if (curMediaInfoVO.pageNo < curMediaInfoVO.totalPage - 1) {
                        isLoadNextPage = true;
                        lastPageNum = musicAdaptor.getItemCount();
                        MediaPlayerManager.getSingleton().getPlayListPage(curMediaInfoVO.mediaType, curMediaInfoVO.pageNo + 1, false);
                    }
                }

            }
        });

        mWrapperAdaptor.setOnDownLoadMoreListener(new LoadMoreWrapper.OnDownLoadMoreListener() {
            @Override
            public void onDownLoadMoreRequested() {
                if (musicAdaptor.getItemCount() > 0) {
                    if (isLoadNextPage) {
                        return;
                    }
                    // The first row's page decides which page comes before it; page 0 has none, so
                    // nothing is requested.
                    MediaInfoVO curMediaInfoVO = getMediaInfo(0);

                    if (curMediaInfoVO.pageNo <= 0) {
                        return;
                    }
                    isLoadBeforePage = true;
                    lastPageNum = musicAdaptor.getItemCount();
                    MediaPlayerManager.getSingleton().getPlayListPage(curMediaInfoVO.mediaType, curMediaInfoVO.pageNo - 1, true);
                }
            }
        });
    }

    /**
     * Reads the last row, so the list must be non-empty; the footer stays only while that row's
     * page is below totalPage - 1.
     */
    private void addLoadMoreView() {
        MediaInfoVO curMediaInfoVO = getMediaInfo(musicAdaptor.getItemCount() - 1);
        if (curMediaInfoVO.pageNo < curMediaInfoVO.totalPage - 1) {
            mWrapperAdaptor.setLoadMoreView(footerView);
        } else {
            mWrapperAdaptor.setLoadMoreView(null);
        }
    }

    /**
     * Shows the header only when the first row comes from a page above 0, so earlier pages can
     * still be fetched.
     */
    private void addTopLoadMoreView() {
        if (musicAdaptor.getItemCount() <= 0) {
            return;
        }
        MediaInfoVO curMediaInfoVO = getMediaInfo(0);

        if (curMediaInfoVO.pageNo <= 0) {
            mWrapperAdaptor.setDownLoadMoreView(null);
        } else {
            mWrapperAdaptor.setDownLoadMoreView(headerView);
        }
    }

    //初始化recyclerview
    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayout = new MiaLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(mWrapperAdaptor);
        // The saved range changes only on scroll-state changes, so both fields hold 0 until the
        // first scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside currentPlayList; callers check the
     * count first.
     */
    private MediaInfoVO getMediaInfo(int position) {
        MediaInfoVO curMediaInfoVO = currentPlayList.get(position);
        return curMediaInfoVO;
    }

    /**
     * Does nothing before the wrapper exists; otherwise the refresh runs later on the calling
     * thread's looper.
     */
    public void notifyDataSetChanged() {
        if (mWrapperAdaptor != null) {
            specialUpdate();
        }
    }

    private void specialUpdate() {
        // The Handler binds to the calling thread's looper, so the copy and the notify calls run
        // in a later message on that thread, not inside this call.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Refilled before any notify call, so the counts the adapter reports match the
                // rows it is told about.
                currentPlayList.clear();
                currentPlayList.addAll(mediaPlayerManager.getCurrentPlayList());
                if (musicAdaptor.getItemCount() > 0) {
                    addLoadMoreView();
                } else {
                    mWrapperAdaptor.setLoadMoreView(null);
                }
                // Header presence before addTopLoadMoreView; it is compared afterwards to tell
                // whether the header row itself appeared or vanished.
                boolean hadHeader = mWrapperAdaptor.hasDownLoadMore();
                addTopLoadMoreView();
                // While the header row stays, a prepended page only inserts rows, so the existing
                // rows keep their place on screen. For example, 20 items growing to 40 inserts 20
                // just after the header row.
                if (isLoadBeforePage && lastPageNum < musicAdaptor.getItemCount()) {
                    isLoadBeforePage = false;

                    // If the header came or went, every row offset shifts, so a full refresh
                    // replaces the range insert.
                    if (hadHeader == mWrapperAdaptor.hasDownLoadMore()) {
                        mWrapperAdaptor.notifyItemRangeInserted(hadHeader ? 1 : 0, musicAdaptor.getItemCount() - lastPageNum);
                    } else {
                        mWrapperAdaptor.notifyDataSetChanged();
                    }
                } else if (isLoadNextPage && lastPageNum < musicAdaptor.getItemCount()) {
                    isLoadNextPage = false;

                    mWrapperAdaptor.notifyDataSetChanged();
                } else {
                    mWrapperAdaptor.notifyDataSetChanged();
                    int itemPosition = musicAdaptor.getPlayingItemPosition();

                    if (itemPosition != -1) {
                        // Converts the list index to an adapter position by adding one for the
                        // header. For example, index 5 with a header becomes position 6, which is
                        // scrolled to only if it lies outside the saved first..last range.
                        itemPosition = itemPosition + (mWrapperAdaptor.hasDownLoadMore() ? 1 : 0);
                        if (itemPosition < firstItemPosition || itemPosition > lastItemPosition) {
                            recyclerView.scrollToPosition(itemPosition);
                        }
                    }
                }
            }
        };
        handler.post(r);
    }

    /**
     * Reads currentPlayList directly, so its count and rows always match the outer copy. Rows
     * whose mediaType is 8 use the news layout; every other type uses the song layout.
     */
    class MusicAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;

        public MusicAdaptor(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_OTHER) {
                return new SongHolder(View.inflate(context, R.layout.play_list_item, null));
            }
            return new ViewHolder(View.inflate(context, R.layout.news_category_list_item, null));
        }

        @Override
        public int getItemViewType(int position) {
            MediaInfoVO mediaInfoVO = currentPlayList.get(position);
            if (mediaInfoVO.mediaType == 8) {
                return ITEM_TYPE_NEWS;
            } else {
                return ITEM_TYPE_OTHER;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            // The same MediaInfoVO drives both layouts; the cast on each branch relies on
            // getItemViewType using the same mediaType test.
            final MediaInfoVO info = currentPlayList.get(position);
            if (info.mediaType != 8) {
                final SongHolder holder = (SongHolder) viewholder;
                setMediaPlayStatus(info, holder);
                // setMediaPlayStatus runs first because it may update currentPlayMediaId; if that
                // id now matches the pending tap, the tap is cleared and the loading view hides.
                if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals(clickPlayMediaId)) {
                    clickPlayMediaId = null;
                }
                // Only the tapped row shows the loading view, and it becomes lastClickItem so that
                // a later tap can hide it.
                if (info.mediaId.equals(clickPlayMediaId)) {
                    holder.loadingView.setVisibility(VISIBLE);
                    lastClickItem = holder.loadingView;
                } else {
                    holder.loadingView.setVisibility(GONE);
                }

                // For mediaType 1, the subtitle shows "singer - album", or whichever of the two is
                // present. Other types prefer the album title, then the singer, and an empty
                // subtitle when neither is set.
                if (info.mediaType == 1) {
                    holder.title.setText(info.title);
                    if (!TextUtils.isEmpty(info.singer) && !TextUtils.isEmpty(info.albumTitle)) {
                        holder.subTitle.setText(info.singer + " - " + info.albumTitle);
                    } else if (!TextUtils.isEmpty(info.singer)) {
                        holder.subTitle.setText(info.singer);
                    } else if (!TextUtils.isEmpty(info.albumTitle)) {
                        holder.subTitle.setText(info.albumTitle);
                    } else {
                        holder.subTitle.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(info.title)) {
                        holder.title.setText(info.title);
                    }
                    if (!TextUtils.isEmpty(info.albumTitle)) {
                        holder.subTitle.setText(info.albumTitle);
                    } else if (!TextUtils.isEmpty(info.singer)) {
                        holder.subTitle.setText(info.singer);
                    } else {
                        holder.subTitle.setText("");
                    }
                }

                // A new listener is set on each bind, replacing the one for the item the recycled
                // row showed before.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored when the control status check fails; the cast requires
                        // the adapter's context to be an Activity.
                        if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                            return;
                        }
                        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
                        // Tapping the item already playing at stat 2 only runs an alpha animation
                        // on its indicator and sends no request.
                        if (status != null && status.stat == 2 && info.mediaId.equals(status.resId)) {
                            AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                        } else {
                            // A repeat tap on the pending row keeps its loading state and resends
                            // the request; a tap on a new row moves the loading view to that row.
                            if (!info.mediaId.equals(clickPlayMediaId)) {
                                if (lastClickItem != null) {
                                    lastClickItem.setVisibility(GONE);
                                }
                                holder.loadingView.setVisibility(VISIBLE);
                                lastClickItem = holder.loadingView;
                                clickPlayMediaId = info.mediaId;
                            }
                            // Sends control code 3 with the row's page, id and playlist version;
                            // the row stays marked until a bind sees that id playing.
                            mediaPlayerManager.sendPlaylistCtrlReq(3, info.pageNo, info.mediaId, info.playlistVersion);
                        }
                    }
                });
            } else {
                final ViewHolder holder = (ViewHolder) viewholder;
                setPlayingStatus(info, holder);
                if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals(clickPlayMediaId)) {
                    clickPlayMediaId = null;
                }
                if (info.mediaId.equals(clickPlayMediaId)) {
                    holder.loadingView.setVisibility(VISIBLE);
                    lastClickItem = holder.loadingView;
                } else {
                    holder.loadingView.setVisibility(GONE);
                }

                // News rows show the display time joined by a dot to the first tag when tags
                // exist, and always hide the news icon.
                holder.titleView.setText(info.title);
                if (info.tags != null && info.tags.size() > 0) {
                    holder.timeView.setText(TimeUtils.getNewsDisplayTime(info.publishTime) + " • " + info.tags.get(0));
                } else {
                    holder.timeView.setText(TimeUtils.getNewsDisplayTime(info.publishTime));
                }
                holder.newsIcon.setVisibility(View.INVISIBLE);

                // Only the first click in each one-second window reaches the handler, which then
                // follows the same steps as the song row's click handler.
                RxView.clicks(holder.itemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                                    return;
                                }
                                MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
                                if (status != null && status.stat == 2 && info.mediaId.equals(status.resId)) {
                                    AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                                } else {
                                    if (!info.mediaId.equals(clickPlayMediaId)) {
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(GONE);
                                        }
                                        holder.loadingView.setVisibility(VISIBLE);
                                        lastClickItem = holder.loadingView;
                                        clickPlayMediaId = info.mediaId;
                                    }
                                    mediaPlayerManager.sendPlaylistCtrlReq(3, info.pageNo, info.mediaId, info.playlistVersion);
                                }
                            }
                        });
            }
        }

        /**
         * Chooses one of three states. The item playing at stat 2 gets colour b1 and a running
         * animation; a playable item gets colour c1; any other item gets colour c2 and its row is
         * disabled.
         */
        private void setMediaPlayStatus(MediaInfoVO info, SongHolder holder) {
            if (currentMediaStatus != null && currentMediaStatus.stat == 2 &&
                    currentMediaStatus.resId.equals(info.mediaId)) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
                holder.subTitle.setTextColor(context.getResources().getColor(R.color.color_b1));
                holder.playingAnimView.setVisibility(VISIBLE);
                if (!holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.playAnimation();
                }
                holder.loadingView.setVisibility(GONE);
                // When a different item has just started playing, the old tapped row's loading
                // view is hidden before currentPlayMediaId moves to the new id.
                if (!currentMediaStatus.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                    lastClickItem.setVisibility(GONE);
                }
                holder.itemView.setEnabled(true);
                currentPlayMediaId = currentMediaStatus.resId;
            } else if (info.playable) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_c1));
                holder.subTitle.setTextColor(context.getResources().getColor(R.color.color_c1));
                if (holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.pauseAnimation();
                }
                holder.playingAnimView.setVisibility(GONE);
                holder.itemView.setEnabled(true);
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_c2));
                holder.subTitle.setTextColor(context.getResources().getColor(R.color.color_c2));
                if (holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.pauseAnimation();
                }
                holder.itemView.setEnabled(false);
                holder.playingAnimView.setVisibility(GONE);
            }
        }

        /**
         * Same three states as setMediaPlayStatus, for news rows, but it reads the manager's live
         * status instead of currentMediaStatus and has no subtitle to colour.
         */
        private void setPlayingStatus(MediaInfoVO mediaInfoVO, ViewHolder holder) {
            MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
            if (status != null && status.stat == 2 &&
                    mediaInfoVO.mediaId.equals(status.resId)) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_b1));
                holder.playingAnimView.setVisibility(VISIBLE);
                if (!holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.playAnimation();
                }
                holder.loadingView.setVisibility(GONE);
                if (!status.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                    lastClickItem.setVisibility(GONE);
                }
                holder.itemView.setEnabled(true);
                currentPlayMediaId = status.resId;
            } else if (mediaInfoVO.playable) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c1));
                if (holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.pauseAnimation();
                }
                holder.playingAnimView.setVisibility(GONE);
                holder.itemView.setEnabled(true);
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c2));
                if (holder.playingAnimView.isAnimating()) {
                    holder.playingAnimView.pauseAnimation();
                }
                holder.playingAnimView.setVisibility(GONE);
                holder.itemView.setEnabled(false);
            }
        }

        /**
         * Returns the list index, not the adapter position, of the first item matching the stored
         * status at stat 2, or -1 when none matches or the status is null.
         */
        public int getPlayingItemPosition() {
            for (int i = 0; i < currentPlayList.size(); i++) {
                MediaInfoVO mediaInfoVO = currentPlayList.get(i);
                if (currentMediaStatus != null && currentMediaStatus.stat == 2 &&
                        currentMediaStatus.resId.equals(mediaInfoVO.mediaId)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return currentPlayList.size();
        }

        /**
         * Holder for the news layout, created for ITEM_TYPE_NEWS.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView categoryView;
            public ImageView newsIcon;
            public TextView timeView;
            public final LottieAnimationView playingAnimView;
            public View loadingView;

            public ViewHolder(View view) {
                super(view);
                timeView = (TextView) view.findViewById(R.id.time);
                titleView = (TextView) view.findViewById(R.id.title);
                categoryView = (TextView) view.findViewById(R.id.category_name);
                newsIcon = (ImageView) view.findViewById(R.id.ic_news);
                playingAnimView = (LottieAnimationView) view.findViewById(R.id.playing_anim);
                loadingView = view.findViewById(R.id.loading_pb);
            }
        }

        /**
         * Holder for the song layout, created for ITEM_TYPE_OTHER.
         */
        class SongHolder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subTitle;
            public final LottieAnimationView playingAnimView;
            public View loadingView;

            public SongHolder(View itemView) {
                super(itemView);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.subTitle = (TextView) itemView.findViewById(R.id.subtitle);
                this.playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
                loadingView = itemView.findViewById(R.id.loading_pb);
            }
        }
    }
}
