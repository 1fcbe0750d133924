/*
 * A full-screen player panel that shows a remote media player's state and sends the user's
 * controls back through MediaPlayerManager. While the view is attached, EventBus events arrive on
 * the main thread. A sticky MusicStatusEvent sets the current status and media and drives
 * updateData. MediaResourceStatusEvent supplies elapsed time and play state, MusicLyricEvent fills
 * the lyric page, and MediaActionListChangeEvent updates the favourite icon. Between resource
 * events, WorkerHandler advances the progress bar one second at a time while playing, and an
 * 8-second timer stops that ticking if no further resource event arrives. A ViewPager shows a
 * singer/album detail page, the album page and a lyric page; updateData inserts or removes the
 * first and the last of these for each track.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaActionListChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MediaResourceStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicLyricEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.NewFunctionGuideManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.MediaTimeUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.utils.PixelTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jce.mia.MediaPlayerStatus;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that a single onClick handles every control wired in initView,
 * dispatching by view id.
 */
public class MusicControllerPannel extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = MusicControllerPannel.class.getSimpleName();

    /**
     * The number of setProgress calls after a seek during which a position far from the requested
     * one may be dropped. The count is decremented before the check, so with 2 at most the first
     * report after a seek is dropped.
     */
    private static final int MAX_COUNT_DOWN = 2;

    private View loadingView;

    private static final long MESSAGE_DISMISS_TIMEOUT = 3000L;

    private Context context;

    private ImageView buttonPlayPause;

    private ImageView buttonPlayPreview;

    private ImageView buttonPlayNext;

    private ImageView buttonPlayMode;

    private ImageView buttonFavoure;

    private View musicListView;

    private MusicList musicList;

    private TextView progressText;

    private TextView durationText;

    private SeekBar progressBar;

    private TextView volumeText;

    private VerticalSeekBar volumeBar;
    
    private View volumePanel;

    private StaticViewPager viewPager;

    private MusicSingersAndAlbum musicSingersAndAlbum;

    private MusicAlbum musicAlbum;

    private MusicLyric musicLyric;
    /**
     * The Y of the last ACTION_DOWN, from which onInterceptTouchEvent measures a downward drag.
     */
    private float lastY;
    /**
     * Invoked on a long enough downward drag over the album page, with this panel as argument, and
     * on a click of the pull handle, with that view as argument.
     */
    private View.OnClickListener flingListener;

    private final Handler handler;

    /**
     * The platform touch slop in pixels; three times this value is the drag distance that triggers
     * flingListener.
     */
    private final int touchSlop;

    private MediaPlayerManager mediaPlayerManager;
    /**
     * The last status from a MusicStatusEvent. It stays null until one arrives, and onClick
     * ignores every click while it is null.
     */
    private MediaPlayerStatus currentMediaStatus;
    /**
     * Fetched from MediaPlayerManager only when a non-null status arrives. updateData compares it
     * by reference with lastMediaInfoVo to detect a change of track.
     */
    private MediaInfoVO currentPlayMedia;
    /**
     * The previous resource event. It is kept to compare play states and to restore the elapsed
     * time after updateData resets progress for a new track.
     */
    private MediaResourceStatusEvent currentMediaResourceStatus;
    /**
     * The favourite flag shown on buttonFavoure. It is taken from the status's isFav on a track
     * change and from matching list-change events.
     */
    private boolean isFavoure;

    private TabIndicator tabIndicator;

    // 同一首歌，暂停，播放不重新设置歌词，歌词
    private MediaInfoVO lastMediaInfoVo;
    /**
     * The pages backing the pager adapter, in display order. updateData inserts the singer/album
     * page at index 0 and appends the lyric page, or removes them; each change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<View> viewContainer = new ArrayList<>();

    /**
     * True only while a spinner started by a seek is showing. stopProgressLoading therefore leaves
     * spinners started by other controls alone and does not re-enable buttons on every progress
     * tick.
     */
    boolean progressLoading = false;

    public MusicControllerPannel(Context context) {
        this(context, null);
    }

    public MusicControllerPannel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initViewPager, because initViewPager uses the pager and the tab
     * indicator that initView looks up.
     */
    public MusicControllerPannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        // A handler on the constructing thread's looper, used only for the 5-second volume-panel
        // hide timer.
        handler = new Handler();
        // WorkerHandler holds only a weak reference to this view, so queued progress messages do
        // not keep a discarded panel reachable.
        progressHandler = new WorkerHandler(this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initView();
        initViewPager();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.music_controller_pannel, this);

        View buttonPull = findViewById(R.id.media_pannel_pull);
        ImageView buttonList = findViewById(R.id.list);
        TextView buttonClose = findViewById(R.id.close);
        ImageView buttonVolume = findViewById(R.id.volume);
        View buttonVolumeClick = findViewById(R.id.volume_click_panel);
        buttonPlayPause = findViewById(R.id.play_pause);
        buttonPlayPreview = findViewById(R.id.preview);
        buttonPlayNext = findViewById(R.id.next);
        volumeBar = findViewById(R.id.volume_bar);
        buttonPlayMode = findViewById(R.id.play_mode);
        buttonFavoure = findViewById(R.id.favoure);

        progressText = findViewById(R.id.progress_text);
        durationText = findViewById(R.id.duration_text);
        progressBar = findViewById(R.id.progress_bar);

        buttonPlayPause.setOnClickListener(this);
        buttonPull.setOnClickListener(this);
        buttonList.setOnClickListener(this);
        buttonClose.setOnClickListener(this);
        buttonPlayPreview.setOnClickListener(this);
        buttonPlayNext.setOnClickListener(this);
        buttonVolume.setOnClickListener(this);
        buttonPlayMode.setOnClickListener(this);
        buttonFavoure.setOnClickListener(this);
        buttonVolumeClick.setOnClickListener(this);
        volumeBar.setOnSeekBarChangeListener(volumeBarChangeListener);
        progressBar.setOnSeekBarChangeListener(progressBarChangeListener);

        viewPager = findViewById(R.id.viewpager);
        tabIndicator = findViewById(R.id.tab_indicator);
        musicListView = findViewById(R.id.music_list_layout);
        musicList = findViewById(R.id.music_list);

        volumePanel =findViewById(R.id.volume_panel);
        volumeText = findViewById(R.id.volume_text);

        loadingView= findViewById(R.id.loading_pb);

        // The favourite button is shown only to a group owner or when the device is in no group;
        // onGroupInfoEvent reapplies the same rule.
        buttonFavoure.setVisibility(  GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup()?VISIBLE:GONE);
    }

    /**
     * Showing the spinner hides the tab indicator behind it. Hiding it shows the indicator only
     * when the pager can scroll, re-enables play/pause and recomputes the previous/next state from
     * the current status, which undoes the disabling done by the click handlers.
     */
    private void showLoading(boolean loading){
        if(loading){
            tabIndicator.setVisibility(INVISIBLE);
           loadingView.setVisibility(VISIBLE);

        }else{
            if(viewPager.isCanScroll()){
                tabIndicator.setVisibility(VISIBLE);
            }else{
                tabIndicator.setVisibility(INVISIBLE);
            }
            loadingView.setVisibility(GONE);
            setButtonEnable(buttonPlayPause,true);
            updatePreviewNextBtn();
        }
    }

    /**
     * Cancels pending progress ticks and stuck checks and closes both singer popups. EventBus
     * stays registered until the view is detached.
     */
    public void cleanup() {
        showLoading(false);

        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_REFRESH);
        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_CHECK_STUCK);
        dissmissSingerPopupWindow();
        dissmissSingersPopupWindow();
        musicAlbum.cleanup();
    }


    /**
     * The pager starts with three pages: singer/album detail at index 0, album at 1 and lyrics at
     * 2.
     */
    private void initViewPager() {
        musicAlbum = new MusicAlbum(getContext());
        musicLyric = new MusicLyric(getContext());
        musicSingersAndAlbum = new MusicSingersAndAlbum(getContext());
        viewContainer.add(musicSingersAndAlbum);
        viewContainer.add(musicAlbum);
        viewContainer.add(musicLyric);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three pages, each selection sends page-in and page-out reports so the
                // report manager tracks which player page is visible.
                if (viewContainer.size() == 3) {
                    if (position == 2) { //歌词页面
                        reportPlayerPageClick("lyrics_view");
                        ReportManager.getInstance().onPageOut("player_page", null);
                        ReportManager.getInstance().onPageIn("player_page_lyrics", null);
                    } else if (position == 1) { //专辑页面
                        ReportManager.getInstance().onPageOut("player_page_lyrics", null);
                        ReportManager.getInstance().onPageIn("player_page", null);
                    } else {
                        // firstscrollleft is static, so the singers guide popup is shown at most
                        // once per process. It is shown only when the guide manager still asks for
                        // it and the current track has artists.
                        if(firstscrollleft &&
                                NewFunctionGuideManager.Function.SINGERS.shouldShow() && hasArtist()){  // 歌手专辑介绍页面
                            showSingersPopupWindow(500);
                            firstscrollleft = false;
                        }
                        reportPlayerPageClick("song_detail_view");
                        ReportManager.getInstance().onPageOut("player_page", null);
                        ReportManager.getInstance().onPageOut("player_page_lyrics", null);
                    }

                } else if (viewContainer.size() == 2) {
                    if (position == 1) { //歌词页面
                        reportPlayerPageClick("lyrics_view");
                        ReportManager.getInstance().onPageOut("player_page", null);
                        ReportManager.getInstance().onPageIn("player_page_lyrics", null);
                    } else if (position == 0) {
                        ReportManager.getInstance().onPageOut("player_page_lyrics", null);
                        ReportManager.getInstance().onPageIn("player_page", null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return viewContainer.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewContainer.get(position));
                return viewContainer.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Opens on the album page, which is index 1 while all three pages are present.
        if (viewContainer.size() > 0 && musicAlbum != null) {
            // 显示专辑页.
            viewPager.setCurrentItem(viewContainer.indexOf(musicAlbum));
        }
        tabIndicator.setViewPager(viewPager);
        viewPager.setCanScroll(true);
    }

    /**
     * True only when the current media has a non-empty artist list.
     */
    private boolean hasArtist() {
        return currentPlayMedia != null && currentPlayMedia.artistBriefVOS != null
                && currentPlayMedia.artistBriefVOS.size() > 0;
    }

    /**
     * These three checks use fixed indices, which match the page order only while all three pages
     * are in viewContainer.
     */
    public boolean isMusicAlbumPage() {
        return viewPager.getCurrentItem() == 1;
    }

    public boolean isMusicLyricPage() {
        return viewPager.getCurrentItem() == 2;
    }

    public boolean isMusicSingersAndAlbumPage() {
        return viewPager.getCurrentItem() == 0;
    }

    public void showLryicPage(){
    }


    public void setFlingListener(OnClickListener onTouchListener) {
        flingListener = onTouchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handle = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                if (dy > touchSlop * 3 && viewPager.getCurrentItem() == viewContainer.indexOf(musicAlbum) &&
                        musicListView.getVisibility() != VISIBLE) {
                    handle = true;
                    if (flingListener != null) {
                        flingListener.onClick(this);
                    }
                }
                break;
            }
            default: {

            }
        }
        return handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMusicStatusChanged(MusicStatusEvent musicStatusEvent) {
        dissmissSingerPopupWindow();
        dissmissSingersPopupWindow();
        // The spinner is kept only when both the previous and the new status are null. Any real
        // status ends the loading state left by a control request.
        if (currentMediaStatus==null){
            if (musicStatusEvent.mediaStatus!=null){
                showLoading(false);
            }
        }else {
            showLoading(false);
        }


        this.currentMediaStatus = musicStatusEvent.mediaStatus;
        if (currentMediaStatus != null) {
            // A null status leaves the previous media in place.
            currentPlayMedia = mediaPlayerManager.getCurrentPlayMedia();
        }
        updateData(musicStatusEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaResourceStatusChanged(MediaResourceStatusEvent mediaResourceStatusEvent) {
        Log.v(TAG, "onMediaResourceStatusChanged  lapse  = " + mediaResourceStatusEvent.elapse + " event.stat = " + mediaResourceStatusEvent.stat);
        // Events for another resource, or events before any media is known, only clear the
        // spinner.
        if (currentPlayMedia == null || !currentPlayMedia.mediaId.equals(mediaResourceStatusEvent.resId)) {
            showLoading(false);
        } else {
            // Events with a negative elapse change neither play state nor progress, but they are
            // still stored below.
            if (mediaResourceStatusEvent.elapse >= 0) {
                // Play state is applied again when the event's stat differs from the last status
                // event, or when it matches that event but differs from the previous resource
                // event. A repeat of an unchanged stat is skipped.
                if (currentMediaStatus != null && mediaResourceStatusEvent.stat == currentMediaStatus.stat) {
                    if (currentMediaResourceStatus != null && currentMediaResourceStatus.stat != mediaResourceStatusEvent.stat){
                        setPlayStatus(mediaResourceStatusEvent.volume, mediaResourceStatusEvent.elapse, mediaResourceStatusEvent.stat);
                    }
                } else {
                    setPlayStatus(mediaResourceStatusEvent.volume, mediaResourceStatusEvent.elapse, mediaResourceStatusEvent.stat);
                }
                setProgress((int) mediaResourceStatusEvent.elapse);
                // Each accepted event re-arms the 8-second stuck timer and, when the status says
                // playing, restarts the one-second tick.
                startCheckNetRefresh();
            }
        }

        currentMediaResourceStatus = mediaResourceStatusEvent;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicLyricEvent(MusicLyricEvent event) {
        // An errorCode of -1 or an empty lyric puts the lyric page into its error state.
        if (event.errorCode == -1 || TextUtils.isEmpty(event.lyric)) {
            musicLyric.setError();
        } else {
            musicLyric.setLyric(event.lyric);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedListChangedEvent(MediaActionListChangeEvent listChangeEvent) {
        if (currentPlayMedia == null) {
            Log.e(TAG, "onSelectedListChangedEvent -> currentPlayMedia is null,why ?????");
            return;
        }
        Log.d(TAG, "currentPlayMedia.mediaId = " + currentPlayMedia.mediaId + "event.resId = " + listChangeEvent.resId + " event.op = " + listChangeEvent.op);
        // listTag 2 and op 1 match the favourite request built in onClick, which sends list 2 with
        // op 1 to add and op 2 to remove. Any op other than 1 clears the flag.
        if (listChangeEvent.listTag == 2) {
            // Only events about the current track apply: they are matched by mediaId for a single
            // item, or by albumId when the item is saved as an album.
            if ( !(!listChangeEvent.saveAsAlbum && currentPlayMedia.mediaId.equals(listChangeEvent.resId)) &&
                    !(listChangeEvent.saveAsAlbum && currentPlayMedia.albumId.equals(listChangeEvent.albumId))) {
                return;
            }
            if (listChangeEvent.op == 1) {
                isFavoure = true;
            } else {
                isFavoure = false;
            }
            currentPlayMedia.favoure = isFavoure;
            updateCollectionMode();
        }

    }

    /**
     * The main block runs only when currentPlayMedia is a different object from the last one
     * handled, so pausing and resuming the same track keeps its lyric and current page. Play
     * state, the play list, play mode and the previous/next buttons are refreshed on every status
     * event.
     */
    private void updateData(MusicStatusEvent statusEvent) {
        if (currentPlayMedia != null && currentPlayMedia != lastMediaInfoVo) {
            Log.v("tagckb","updateData     duration  = "+currentPlayMedia.duration);
            // duration is in seconds, while the bar works in milliseconds. For example, 215
            // becomes 215000, which is shown as the total time and used as the seek bar maximum.
            setDuration(currentPlayMedia.duration * 1000);
            resetProgress();
            // If the last resource event already belongs to this resource, its elapsed time is
            // restored right after the reset instead of showing 0.
            if (currentMediaResourceStatus != null && TextUtils.equals(currentMediaResourceStatus.resId, statusEvent.mediaStatus.resId)) {
                setProgress((int) currentMediaResourceStatus.elapse);
            }
            lastMediaInfoVo = currentPlayMedia;

            loadAlbum(currentPlayMedia.album);

            musicLyric.setTitle(currentPlayMedia.title);
            musicLyric.setSubTitle(currentPlayMedia.singer);
            musicAlbum.setMediaType(currentPlayMedia.mediaType);
            musicAlbum.setTitle(currentPlayMedia.title);
            musicSingersAndAlbum.setTitle(currentPlayMedia.title);

            // mediaType 8 shows the publish-time string followed by " • " and the first tag, when
            // that tag is non-empty. Other types build the subtitle from singer and album title;
            // type 1 shows only the singer even when an album title exists.
            if (currentPlayMedia.mediaType==8){
                musicAlbum.setSubTitle(TimeUtils.getNewsDisplayTime(currentPlayMedia.publishTime) + (currentPlayMedia.tags!=null && !currentPlayMedia.tags.isEmpty()
                        && !TextUtils.isEmpty(currentPlayMedia.tags.get(0))?" • "+currentPlayMedia.tags.get(0):""));
            }else {
                if (!TextUtils.isEmpty(currentPlayMedia.albumTitle) && !TextUtils.isEmpty(currentPlayMedia.singer)) {
                    if (currentPlayMedia.mediaType==1){
                        musicAlbum.setSubTitle(currentPlayMedia.singer);
                    }else {
                        musicAlbum.setSubTitle(currentPlayMedia.singer + " • " + currentPlayMedia.albumTitle);
                    }

                } else if (!TextUtils.isEmpty(currentPlayMedia.singer)) {
                    musicAlbum.setSubTitle(currentPlayMedia.singer);
                } else if (!TextUtils.isEmpty(currentPlayMedia.albumTitle)) {
                    musicAlbum.setSubTitle(currentPlayMedia.albumTitle);
                } else {
                    musicAlbum.setSubTitle("");
                }
            }


            Log.d(TAG, "statusEvent.mediaStatus.actions.hasLyricsPage = " + statusEvent.mediaStatus.actions.hasLyricsPage);
            musicAlbum.setProvider(currentPlayMedia.provider);

            // The detail page is kept when the track has an album brief with an id or any artist,
            // and removed otherwise. The tab indicator is rebound after each change so that it
            // follows the new page count.
            if ((currentPlayMedia.albumBriefVO != null && !TextUtils.isEmpty(currentPlayMedia.albumBriefVO.albumId)) || currentPlayMedia.artistBriefVOS.size() > 0) {
                loadSingersAndAlbum(currentPlayMedia);
                if (!viewContainer.contains(musicSingersAndAlbum)){
                    viewContainer.add(0,musicSingersAndAlbum);
                    tabIndicator.setViewPager(viewPager);
                    tabIndicator.setVisibility(VISIBLE);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }else {
                if (viewContainer.contains(musicSingersAndAlbum)){
                    viewContainer.remove(musicSingersAndAlbum);
                    tabIndicator.setViewPager(viewPager);
                    tabIndicator.setVisibility(VISIBLE);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
            // When lyrics are supported they are requested, and the result arrives as a
            // MusicLyricEvent. Removing the lyric page hides the indicator, and a later
            // showLoading(false) shows it again only if the pager can still scroll.
            if (statusEvent.mediaStatus.actions.hasLyricsPage) {
                loadLyric(currentPlayMedia);
                if (!viewContainer.contains(musicLyric)){
                    viewContainer.add(musicLyric);
                    tabIndicator.setViewPager(viewPager);
                    tabIndicator.setVisibility(VISIBLE);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }else {
                if (viewContainer.contains(musicLyric)){
                    viewContainer.remove(musicLyric);
                    tabIndicator.setViewPager(viewPager);
                    tabIndicator.setVisibility(INVISIBLE);
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }

            // A single page disables swiping; showLoading also reads this flag to decide whether
            // the tab indicator appears.
            if (viewContainer.size()<=1){
                viewPager.setCanScroll(false);
            }else {
                viewPager.setCanScroll(true);
            }
            Log.d(TAG, "statusEvent.mediaStatus.actions.hasProgress = " + statusEvent.mediaStatus.actions.hasProgress);
            // Without progress support, the time texts and the bar are hidden and the play-mode
            // button is tagged disabled, so onClick ignores it. updatePlayMode later sets that
            // button's alpha from the switchable modes regardless of this tag.
            if (!statusEvent.mediaStatus.actions.hasProgress) {
                progressText.setVisibility(View.GONE);
                durationText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                setButtonEnable(buttonPlayMode,false);
            } else {
                progressText.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                setButtonEnable(buttonPlayMode,true);
            }

            isFavoure = statusEvent.mediaStatus.isFav;
            Log.d(TAG, "updateData() 01 statusEvent.mediaStatus.isFav = " + statusEvent.mediaStatus.isFav);

            // Each new track returns the pager to the album page, wherever that page now sits
            // after the insertions and removals above.
            if (viewContainer.size() > 0 && musicAlbum != null) {
                viewPager.setCurrentItem(viewContainer.indexOf(musicAlbum));
            }
            updateCollectionMode();

        }
        // Runs for every status, so a pause or resume of the same track still updates the icon and
        // the tick.
        if (currentMediaStatus != null) {
            setPlayStatus(currentMediaStatus.volume, currentMediaStatus.elapse, currentMediaStatus.stat);
        }
        musicList.setPlayStatus(currentPlayMedia, currentMediaStatus);
        musicList.notifyDataSetChanged();
        updatePlayMode();
        updatePreviewNextBtn();


    }


    /**
     * The last volume seen. It is -1 until the first setPlayStatus call, so the first value does
     * not pop up the volume panel.
     */
    private int preVolume = -1;

    /**
     * Stat 2 is treated as playing: it sets the pause icon, starts the disk animation and starts
     * the one-second tick. Stats 1, 3 and 4 set the play icon and stop ticking; any other stat
     * leaves the controls unchanged. A volume that differs from the previous call shows the volume
     * panel.
     */
    private void setPlayStatus(int volume, long elapse, int playStatus) {
        if (preVolume != -1 && preVolume != volume) {
            // 服务端改动了音量
            showVolumePanel(volume);
        }
        
        preVolume = volume;
        Log.v(TAG, " playStatus =  "+playStatus);

        if (playStatus == 2) { //播放中
            buttonPlayPause.setImageResource(R.drawable.music_pause_selector);
            buttonPlayPause.setContentDescription("暂停");
            musicAlbum.playDiskAnim(true);
            startLoopRefreshProgress();

        } else if (playStatus == 4 || playStatus == 3
                || playStatus == 1) {
            buttonPlayPause.setImageResource(R.drawable.music_play_selector);
            buttonPlayPause.setContentDescription("播放");
            musicAlbum.playDiskAnim(false);
            stopLoopRefreshProgress();
        }

    }

    /**
     * Removing the pending hide first restarts the 5-second timer, so a series of changes keeps
     * the panel up until 5 s after the last one.
     */
    private void showVolumePanel(int volume) {
        volumePanel.setVisibility(VISIBLE);
        volumeBar.setProgress(volume);
        handler.removeCallbacks(hideVolumeRunnable);
        handler.postDelayed(hideVolumeRunnable,5000);
        changeVolumeText(volumeBar);
    }


    private void updatePreviewNextBtn(){
        if (currentMediaStatus!=null){
            Log.d(TAG, "currentMediaStatus.actions.lastable = " + currentMediaStatus.actions.lastable);
            Log.d(TAG, "currentMediaStatus.actions.nextable = " + currentMediaStatus.actions.nextable);
            setButtonEnable(buttonPlayPreview, currentMediaStatus.actions.lastable);
            setButtonEnable(buttonPlayNext, currentMediaStatus.actions.nextable);
        }
    }

    /**
     * The enabled state is also stored in the view tag, which onClick reads through
     * getButtonEnable. Disabled buttons are drawn at half opacity.
     */
    private void setButtonEnable(View v, boolean enable) {
        v.setEnabled(enable);
        v.setAlpha(enable?1:0.5f);
        v.setTag(enable);
    }

    /**
     * A view with no tag counts as enabled, so buttons never passed to setButtonEnable always pass
     * the check in onClick.
     */
    private boolean getButtonEnable(View v){
        return v.getTag()==null || (boolean) v.getTag();
    }

    /**
     * The alpha shows whether at least one switchable mode is offered. The icon follows playMode 0
     * to 3; any other value falls back to play_mode_0.
     */
    private void updatePlayMode() {
        if (currentMediaStatus == null) {
            return;
        }
        Log.d(TAG, "currentMediaStatus.actions.switchablePlayModes = " + currentMediaStatus.actions.switchablePlayModes);
        if (currentMediaStatus.actions.switchablePlayModes != null) {
            Log.d(TAG, "currentMediaStatus.actions.switchablePlayModes size = " + currentMediaStatus.actions.switchablePlayModes.size());
        }
        if (currentMediaStatus.actions.switchablePlayModes != null && currentMediaStatus.actions.switchablePlayModes.size() >= 1) {
            buttonPlayMode.setAlpha(1f);

        } else {
            buttonPlayMode.setAlpha(0.5f);
        }
        int playModeImgRes = R.drawable.play_mode_0;
        switch (currentMediaStatus.playMode) {
            case 0:
                playModeImgRes = R.drawable.play_mode_0;
                break;
            case 1:
                playModeImgRes = R.drawable.play_mode_1;
                break;
            case 2:
                playModeImgRes = R.drawable.play_mode_2;
                break;
            case 3:
                playModeImgRes = R.drawable.play_mode_3;
                break;
        }
        buttonPlayMode.setImageResource(playModeImgRes);
    }


    /**
     * Maps 0 to single, 1 to cycle, 2 to random and 3 to list; any other value shows the random
     * text.
     */
    private void toastMode(int playMode) {
        int modeResText = R.string.toast_mode_random;

        switch (playMode) {
            case 0:
                modeResText = R.string.toast_mode_single;
                break;
            case 1:
                modeResText = R.string.toast_mode_cycle;
                break;
            case 2:
                modeResText = R.string.toast_mode_random;
                break;
            case 3:
                modeResText = R.string.toast_mode_list;
                break;
        }

        MiaToast.show(context.getApplicationContext(), modeResText, Toast.LENGTH_SHORT);
    }

    /**
     * Expects milliseconds. The same value becomes the seek bar maximum, which setProgress uses to
     * reject positions past the end.
     */
    private void setDuration(int duration) {
        String time = MediaTimeUtils.convertTime(duration);
        durationText.setText(time);
        progressBar.setMax(duration);
    }

    /**
     * Clears any pending seek before setProgress(0), so the zero is not held back by the seek
     * filter. isPressProgressBar is cleared only afterwards, so a drag in progress at that moment
     * keeps the bar where it is.
     */
    private void resetProgress(){
        sendProgress = -1;
        progressCountDown = 0;
        setProgress(0);
        isPressProgressBar = false;
    }

    private void setProgress(int progress) {
        Log.v(TAG,"setProcess "+progress);
        // Truncates to whole seconds; for example, 65432 ms becomes 65000.
        progress = (progress / 1000) * 1000;
        if (progress <= progressBar.getMax() && !isPressProgressBar) {
            // Seek filter example: after seeking to 120000 the countdown is 2. A report of 30000
            // decrements it to 1, differs by 90000 > 8000 and is dropped. The next report
            // decrements it to 0 and is accepted whatever its value.
            if (progressCountDown > 0) {
                progressCountDown--;
            }
            if (sendProgress >= 0 && progressCountDown > 0 && Math.abs(sendProgress - progress) > SEEK_PROGRESS_OFFSET) {
                return;
            }
            // An accepted value ends the pending seek, moves the bar and the time text, removes a
            // seek spinner and syncs the lyric line.
            sendProgress = -1;
            progressBar.setProgress(progress);
            setProgressText(progress);
            stopProgressLoading();
            musicLyric.setCurrentTimeMillis(progress);
        }
    }

    private void setProgressText(int progress) {
        String time = MediaTimeUtils.convertTime(progress);
        progressText.setText(time);
    }

    /**
     * The allowed gap, in milliseconds, between a requested seek position and a reported one
     * before the report is treated as stale.
     */
    private static final int SEEK_PROGRESS_OFFSET = 8000;
    /**
     * True while the user drags the progress bar. setProgress ignores every update during the
     * drag, so the thumb is not pulled away from the finger.
     */
    private boolean isPressProgressBar;

    /**
     * Remaining setProgress calls during which the seek filter applies; set by sendProgressReq and
     * cleared by resetProgress.
     */
    private int progressCountDown = 0;
    /**
     * The seek target in milliseconds, or -1 when no seek is pending. While it is set,
     * WorkerHandler does not advance the bar.
     */
    private int sendProgress = -1;

    /**
     * Only releasing the bar sends the new volume; moves just reposition the label. The spinner
     * shown on release stays until showLoading(false) next runs.
     */
    SeekBar.OnSeekBarChangeListener volumeBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //监听seekbar改变到动作
            changeVolumeText(seekBar);
            
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //按住seekbar
            changeVolumeText(seekBar);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //放开seekbar时触发
            mediaPlayerManager.setVolume(seekBar.getProgress());
            showLoading(true);
            changeVolumeText(seekBar);
            reportPlayerPageClick("volume_seekbar_button");
        }
    };
    /**
     * Updates the time text on every change, including the programmatic ones from setProgress, so
     * text and thumb stay in step while dragging.
     */
    SeekBar.OnSeekBarChangeListener progressBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            //监听seekbar改变到动作
            setProgressText(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //按住seekbar
            isPressProgressBar = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //放开seekbar时触发
            isPressProgressBar = false;

            // Releasing the bar sends the seek and resets the lyric line, which re-syncs from the
            // next accepted position.
            sendProgressReq(seekBar.getProgress());
            musicLyric.resetCurrentPlayLine();
            reportPlayerPageClick("seekbar");
        }
    };


    /**
     * Records the target and arms MAX_COUNT_DOWN so that setProgress can drop one stale report. It
     * sends player control 5 with the position in milliseconds and shows a seek spinner, which the
     * next accepted position hides.
     */
    private void sendProgressReq(int progress) {
        sendProgress = progress;
        progressCountDown = MAX_COUNT_DOWN;
        mediaPlayerManager.sendPlayerCtrl(5, progress);
        startProgressLoading();
    }

    /**
     * WorkerHandler checks this before each tick, so ticking ends once stopLoopRefreshProgress
     * clears it.
     */
    private boolean isLoopRefres = false;
    /**
     * The tick interval in milliseconds, and also the amount each tick adds to the bar.
     */
    final static int PERIOD = 1000;
    /**
     * The time in milliseconds without an accepted resource event after which local ticking is
     * stopped.
     */
    final static int PERIOD_LONG = 8000;

    /**
     * A WorkerHandler carrying both the one-second tick and the stuck check.
     */
    private Handler progressHandler;

    /**
     * Removing the pending tick first keeps at most one refresh message queued, however often this
     * is called.
     */
    private void startLoopRefreshProgress() {

        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_REFRESH);
        isLoopRefres = true;
        progressHandler.sendEmptyMessageDelayed(WorkerHandler.MSG_DELAY_REFRESH, PERIOD);
    }

    /**
     * Also cancels the stuck check and removes a seek spinner, since no more position updates are
     * expected.
     */
    private void stopLoopRefreshProgress() {
        isLoopRefres = false;
        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_REFRESH);
        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_CHECK_STUCK);
        stopProgressLoading();
    }

    private void startCheckNetRefresh() {
        progressHandler.removeMessages(WorkerHandler.MSG_DELAY_CHECK_STUCK);
        progressHandler.sendEmptyMessageDelayed(WorkerHandler.MSG_DELAY_CHECK_STUCK, PERIOD_LONG);
        // With no status yet, stat is taken as 0, which does not restart ticking.
        int stat = currentMediaStatus!=null ? currentMediaStatus.stat :0;
        if (stat == 2){
            startLoopRefreshProgress();
        }

    }

    /**
     * Paired with stopProgressLoading through progressLoading, so only the seek path owns this
     * spinner.
     */
    private void startProgressLoading(){
        progressLoading = true;
        showLoading(true);
    }

    private void stopProgressLoading(){
        if (progressLoading) {
            showLoading(false);
            progressLoading = false;
        }
    }

    private void updateCollectionMode() {
        if (isFavoure) {
            buttonFavoure.setImageResource(R.drawable.music_favor_selector);
        } else {
            buttonFavoure.setImageResource(R.drawable.music_not_favor_selector);
        }
    }


    /**
     * Nothing is sent when no other mode is available. Otherwise the new mode is shown as a toast
     * at once and sent as player control 4; the icon changes only when a later status reports the
     * new playMode.
     */
    private void changePlayMode() {
        int nextPlayMode = getNextPlayMode();
        if (nextPlayMode == currentMediaStatus.playMode) {
            return;
        }
        toastMode(nextPlayMode);
        mediaPlayerManager.sendPlayerCtrl(4, nextPlayMode);
    }

    /**
     * Advances cyclically through the switchable modes. For example, with modes [0, 2, 3] and
     * current mode 3, index 2 + 1 = 3, and 3 % 3 = 0, giving mode 0. A current mode that is not in
     * the list gives indexOf -1, so the first mode is chosen. With fewer than two modes the
     * current mode is returned.
     */
    private int getNextPlayMode() {
        if (currentMediaStatus.actions.switchablePlayModes != null && currentMediaStatus.actions.switchablePlayModes.size() > 1) {
            Log.d(TAG, "currentMediaStatus.actions.switchablePlayModes = " + currentMediaStatus.actions.switchablePlayModes + " currentMediaStatus.playMode = " + currentMediaStatus.playMode);
            int index = currentMediaStatus.actions.switchablePlayModes.indexOf(currentMediaStatus.playMode);
            index += 1;
            int nextPlayMode = currentMediaStatus.actions.switchablePlayModes.get(index % currentMediaStatus.actions.switchablePlayModes.size());
            return nextPlayMode;
        }
        return currentMediaStatus.playMode;
    }


    private void loadSingersAndAlbum(MediaInfoVO mediaInfoVO) {
        musicSingersAndAlbum.reset();
        musicSingersAndAlbum.setMediaInfo(mediaInfoVO);
    }

    /**
     * Loads the same cover URL twice: once blurred with a 3 dp radius as the background, and once
     * cropped square into the album page's image. Both loads cache the source image on disk.
     */
    private void loadAlbum(final String album) {
        Glide.with(getContext()).load(album).asBitmap()
                .placeholder(new ColorDrawable(getContext().getResources().getColor(R.color.color_a1)))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new BlurTransformation(getContext(), Glide.get(getContext()).getBitmapPool(), PixelTool.dip2px(getContext(), 3)))
                .into(((ImageView)findViewById(R.id.gauss_blur)));

        Glide.with(getContext()).load(album).asBitmap().placeholder(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new CropSquareTransformation(Glide.get(getContext()).getBitmapPool()))
                .into(musicAlbum.getAlbum());

        musicAlbum.setMediaInfo(currentPlayMedia);
    }

    /**
     * Resets the lyric page into a loading state before requesting; onMusicLyricEvent later fills
     * it or sets an error.
     */
    private void loadLyric(MediaInfoVO mediaInfoVO) {
        musicLyric.reset();
        musicLyric.setLoading();
        mediaPlayerManager.getMusicLyrics(mediaInfoVO.mediaId);

    }

    /**
     * Static, so it survives new panel instances; it is cleared once the singers guide has been
     * shown.
     */
    private static boolean firstscrollleft = true;


    /**
     * Slides the album group up as the panel expands: 1 gives 0 offset, 0.5 gives 50 dp and 0
     * gives 100 dp.
     */
    public final void setExpandFunction(float expandFunctionPercent) {
        View albumGroup = musicAlbum.findViewById(R.id.album_group);
        albumGroup.setTranslationY((1 - expandFunctionPercent) * PixelTool.dip2px(getContext(), 100));
    }


    /**
     * Places the label beside the thumb of the vertical bar with a bottom margin of 6 dp per step
     * plus 8 dp. For example, volume 10 gives 68 dp, converted to pixels.
     */
    private void changeVolumeText(SeekBar seekBar){
        int seekProgress = seekBar.getProgress();
        volumeText.setText(seekProgress+"");
        //音量单位高度
        int volumeDp = PixelTool.dpToPx(6, context.getResources());
        int baseTopPaddingDP = PixelTool.dpToPx(8, context.getResources());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) volumeText
                .getLayoutParams();
        lp.bottomMargin = volumeDp*seekProgress+baseTopPaddingDP;
        volumeText.setLayoutParams(lp);
    }

    /**
     * The play list counts as shown only while its layout is VISIBLE; the close and list buttons
     * toggle it.
     */
    public boolean isShowPlayList() {
        return musicListView.getVisibility() == View.VISIBLE;
    }

    public void hidePlayList() {
        musicListView.setVisibility(View.GONE);
    }

    /**
     * Disables play/pause until showLoading(false) re-enables it. When this is reached from the
     * resume callback, the report uses the stat current at callback time.
     */
    public void onPlayPauseBtnClick(){
        showLoading(true);
        setButtonEnable(buttonPlayPause,false);
        reportPlayerPageClick(currentMediaStatus.stat==2?
                "pause_button":"start_button");
    }

    @Override
    public void onClick(View v) {
        // Buttons tagged disabled, and every click before the first status, are ignored.
        if (!getButtonEnable(v)){
            return;
        }
        if (currentMediaStatus == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.close:
                if (musicListView != null) {
                    musicListView.setVisibility(GONE);
                }
                ReportManager.getInstance().onPageOut("player_page_showlist",null);
                break;
            case R.id.favoure:
                if (currentPlayMedia == null) {
                    return;
                }
                // Sends op 2 to remove when the track is already a favourite and op 1 to add it.
                // isFavoure and the icon change only when the matching list-change event comes
                // back.
                if (isFavoure) {
                    mediaPlayerManager.sendResourceAction(2, currentPlayMedia.mediaType, 2,
                            currentPlayMedia.mediaId, currentPlayMedia.albumId, currentPlayMedia.saveAsAlbum, currentPlayMedia.title, currentPlayMedia.albumTitle, currentPlayMedia.album);
                } else {
                    mediaPlayerManager.sendResourceAction(2, currentPlayMedia.mediaType, 1,
                            currentPlayMedia.mediaId, currentPlayMedia.albumId, currentPlayMedia.saveAsAlbum, currentPlayMedia.title, currentPlayMedia.albumTitle, currentPlayMedia.album);
                }
                reportPlayerPageClick("like_button");
                break;
            case R.id.list:
                if (musicListView!=null){
                    musicListView.setVisibility(VISIBLE);
                }
                reportPlayerPageClick("playlist_button");
                ReportManager.getInstance().onPageIn("player_page_showlist",null);
                break;

            case R.id.media_pannel_pull: {
                if (flingListener != null) {
                    flingListener.onClick(v);
                }
                break;
            }

            case R.id.play_mode: {
                // Play mode, play/pause, previous and next act only when StatusManager's control
                // check on the top activity passes.
                if (StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())){
                    changePlayMode();
                    reportPlayerPageClick("play_mode");
                }
                break;
            }

            case R.id.play_pause:
                Log.v(TAG, "currentMediaStatus.stat = " + currentMediaStatus.stat);
                if (StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())){
                    // Stat 2 pauses. Stat 4 sends playlist control 3 for the current page,
                    // resource and playlist version. Stat 3 resumes and shows the spinner only
                    // once playback starts. Any other stat does nothing.
                    if (currentMediaStatus.stat == 2) { //暂停播放
                        mediaPlayerManager.pause();
                        onPlayPauseBtnClick();
                    } else if (currentMediaStatus.stat == 4) {
                        mediaPlayerManager.sendPlaylistCtrlReq(3, currentMediaStatus.pageNo, currentMediaStatus.resId, currentMediaStatus.playlistVersion);
                        onPlayPauseBtnClick();
                    } else if (currentMediaStatus.stat == 3) {
                        mediaPlayerManager.resume(context, new MediaPlayerManager.PlayCallBack() {
                            @Override
                            public void startPlay() {
                                onPlayPauseBtnClick();
                            }
                        });

                    }
                }
                break;
            case R.id.preview: //上一首

                if (StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())){
                    // Previous (1) and next (2) disable their own button until showLoading(false)
                    // recomputes it from the status's lastable and nextable flags.
                    mediaPlayerManager.sendPlaylistCtrlReq(1, currentMediaStatus.pageNo, currentMediaStatus.resId, currentMediaStatus.playlistVersion);
                    showLoading(true);
                    setButtonEnable(v,false);
                    reportPlayerPageClick("previous_one");
                }
                break;
            case R.id.next: //下一首
                if (StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
                    mediaPlayerManager.sendPlaylistCtrlReq(2, currentMediaStatus.pageNo, currentMediaStatus.resId, currentMediaStatus.playlistVersion);
                    showLoading(true);
                    setButtonEnable(v, false);
                    reportPlayerPageClick("next_one");
                }
                break;
            case R.id.volume:
            case R.id.volume_click_panel:

                // Toggles the volume panel. Showing it uses preVolume, the last volume reported by
                // a status or resource event.
                if (volumePanel.getVisibility()==View.VISIBLE){
                    volumePanel.setVisibility(GONE);
                }else {
                    showVolumePanel(preVolume);
                }
                reportPlayerPageClick("volume_view_button");
                break;

        }
    }

    /**
     * Reapplies the visibility rule used in initView whenever group membership may have changed.
     */
    public void onGroupInfoEvent() {
        //判断当前有没有加入组网，如果没有加入或者时管理员角色则显示收藏按钮
        buttonFavoure.setVisibility((GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup())? VISIBLE:GONE);

    }

    /**
     * Returns 0 when no media is known.
     */
    public int getMediaType() {
        return currentPlayMedia != null ? currentPlayMedia.mediaType : 0;
    }

    public boolean isHasSinger() {
        return musicAlbum.isHasSinger();
    }

    private Runnable hideVolumeRunnable = new Runnable() {
        @Override
        public void run() {
           volumePanel.setVisibility(View.GONE);
        }
    };

    /**
     * Static and holding only a weak reference, so delayed messages do not keep the panel
     * reachable. Messages that arrive after it is collected are dropped.
     */
    static class WorkerHandler extends Handler {

        static final int MSG_DELAY_REFRESH = 0;

        static final int MSG_DELAY_CHECK_STUCK = 1;

        WeakReference<MusicControllerPannel> musicControllerPannelWeakReference;

        WorkerHandler(MusicControllerPannel musicControllerPannel) {
            musicControllerPannelWeakReference = new WeakReference<>(musicControllerPannel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MusicControllerPannel musicControllerPannel = musicControllerPannelWeakReference.get();
            if (musicControllerPannel == null) {
                return;
            }
            // A tick does nothing once ticking has been stopped.
            if (msg.what == MSG_DELAY_REFRESH) {
                if (!musicControllerPannel.isLoopRefres) {
                    return;
                }
                // 拖动进度的请求还未生效时不自增进度
                if (musicControllerPannel.sendProgress != -1) {
                    // Rescheduling keeps the loop alive, so ticking resumes as soon as setProgress
                    // accepts a position and clears sendProgress.
                    musicControllerPannel.startLoopRefreshProgress();
                    return;
                }
                // Adds one PERIOD to the shown position. setProgress rejects values past the
                // maximum, so the bar stops moving at the end of the track while ticks continue.
                int progress = musicControllerPannel.progressBar.getProgress();
                musicControllerPannel.setProgress(progress + PERIOD);
                musicControllerPannel.startLoopRefreshProgress();

            } else if (msg.what == MSG_DELAY_CHECK_STUCK) {
                musicControllerPannel.stopLoopRefreshProgress();
            }
        }
    }


    /**
     * Nothing is reported before a track is known. Each click report carries the content type
     * derived from the media type, plus the title, id, album and singer.
     */
    private void reportPlayerPageClick(String buttonId) {
        if (currentPlayMedia != null) {
            ReportParams reportParams = new ReportParams("player_page_click").add("button_id", buttonId)
                    ;
            reportParams.add("contenttype_id", ReportHelper.getPageByMediaType(currentPlayMedia.mediaType));
            reportParams.add("content_name", currentPlayMedia.title);
            reportParams.add("content_id", currentPlayMedia.mediaId);
            reportParams.add("album_name", currentPlayMedia.albumTitle);
            reportParams.add("singer_name", currentPlayMedia.singer);
            reportParams.add("song_name", currentPlayMedia.title);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }

    /**
     * The singers popup belongs to the detail page and the singer popup to the album page; these
     * four wrappers do nothing if their page object is null.
     */
    public void showSingersPopupWindow(int delay){
        if (musicSingersAndAlbum != null) {
            musicSingersAndAlbum.showSingerPopupWindow(delay);
        }
    }

    public void dissmissSingersPopupWindow(){
        if (musicSingersAndAlbum != null) {
            musicSingersAndAlbum.dismissSingerPopupWindow();
        }
    }

    public void showSingerPopupWindow(int delay){
        if (musicAlbum != null) {
            musicAlbum.showSingerPopupWindow(delay);
        }
    }

    public void dissmissSingerPopupWindow(){
        if (musicAlbum != null) {
            musicAlbum.dismissSingerPopupWindow();
        }
    }
}
