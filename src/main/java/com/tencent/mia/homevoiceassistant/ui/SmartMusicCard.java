/*
 * Shows the currently playing media as a card with cover art, a disk image, title, subtitle and a
 * play/pause button, redrawn from sticky MusicStatusEvent posts received on the main thread while
 * attached. Each event stores the new player status, fetches the current media from
 * MediaPlayerManager and calls setupView, which rebinds text and cover only when the media object
 * changes, then updates the button icon and disk animation from the status code. Pressing the
 * button sends a pause, playlist control or resume request and shows a loading spinner until a
 * later status event hides it. For mediaType 1 the disk slides right by ANIM_OFFSET pixels and
 * then spins, and slides back and stops otherwise.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import jce.mia.MediaPlayerStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:音乐空间卡片视图
 */
public class SmartMusicCard extends RelativeLayout {

    /**
     * Values for currentStatus and newStatus; both start at -1, so the first playDiskAnim call
     * always runs an animation.
     */
    private final static int STATUS_CLOSE = 0;
    private final static int STATUS_EXPAND = 1;


    /**
     * 封面位移的扩大
     */
    private static int ANIM_OFFSET = 60;

    /**
     * 动画时长
     */
    private static int ANIM_DURATION = 500;

    private ImageView albumView;
    private ImageView diskView;
    private TextView singerAlbum;
    private TextView songName;
    private ImageView pause;
    private View loadingView;

    private Context mContext;

    private MediaInfoVO currentPlayMedia;
    private MediaInfoVO lastMediaInfoVO;
    private int mediaType;

    private MediaPlayerManager mediaPlayerManager;
    private MediaPlayerStatus currentMediaStatus;


    private ValueAnimator closeAnim;
    private ValueAnimator expandAnim;
    private ObjectAnimator diskRotationAnim;
    /**
     * Margins in pixels, read once at construction; with a layout margin of 20 the expanded margin
     * is 80.
     */
    private int closeLeftMargin, expandLeftMargin;

    private boolean isAniming = false;
    private int currentStatus = -1;
    private int newStatus = -1;

    private OnClickListener flipListener;


    public SmartMusicCard(Context context) {
        this(context, null);
    }


    public SmartMusicCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartMusicCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAnim();
        setupView();
    }


    /**
     * View attach 到window时
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the subscription is sticky, registering delivers the last posted status at once,
        // so a freshly attached card shows the current state.
        EventBus.getDefault().register(this);
    }

    /**
     * View从window Detach时
     */
    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the super call so no event reaches a detached card.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }


    /**
     * 响应播放状态改变事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMusicStatusChanged(MusicStatusEvent event) {
        // The spinner is hidden when a status first appears, disappears, carries stat 4, changes
        // stat or changes resId; a repeat of the same stat and resId leaves a shown spinner in
        // place.
        if (currentMediaStatus == null) {
            if (event.mediaStatus != null) {
                showLoading(false);
            }
        } else {
            if (event.mediaStatus == null) {
                showLoading(false);
            } else if (event.mediaStatus.stat == 4 ||
                    currentMediaStatus.stat != event.mediaStatus.stat ||
                    !currentMediaStatus.resId.equals(event.mediaStatus.resId)) {
                showLoading(false);
            }
        }
        //保存新状态
        currentMediaStatus = event.mediaStatus;

        // With a null status the previous media is kept, so the card keeps showing the last item.
        if(currentMediaStatus!=null)
            currentPlayMedia = mediaPlayerManager.getCurrentPlayMedia();

        setupView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;        //阻止透传touch事件
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this card makes the returned view the card itself; this must run before
        // initAnim, which reads the disk view's layout params.
        View view = inflater.inflate(R.layout.smart_music_card, this, true);
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        albumView = (ImageView) view.findViewById(R.id.album);
        diskView = (ImageView) view.findViewById(R.id.disk);
        singerAlbum = (TextView) view.findViewById(R.id.singer_album);
        songName = (TextView) view.findViewById(R.id.song_name);
        pause = (ImageView) view.findViewById(R.id.pause);
        loadingView = view.findViewById(R.id.loading_pb);
        view.findViewById(R.id.click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the full-card area are reported only when a flip listener is set.
                if(flipListener != null){
                    flipListener.onClick(v);

                    reportPlayerPageClick("full");
                }

            }
        });
        pause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens before the first status arrives, and the StatusManager check can
                // veto control. Stat 2 pauses, stat 4 sends a playlist control request with the
                // status's page, resId and playlist version, and stat 3 resumes, showing the
                // spinner only once playback starts; other stat values are ignored.
                if (currentMediaStatus != null) {
                    if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())){
                        return;
                    }
                    if (currentMediaStatus.stat == 2) {
                        mediaPlayerManager.pause();
                        onPlayPauseBtnClick();
                    } else if (currentMediaStatus.stat == 4) {
                        mediaPlayerManager.sendPlaylistCtrlReq(3,
                                currentMediaStatus.pageNo, currentMediaStatus.resId, currentMediaStatus.playlistVersion);
                        onPlayPauseBtnClick();
                    } else if (currentMediaStatus.stat == 3) {
                        mediaPlayerManager.resume(mContext, new MediaPlayerManager.PlayCallBack() {
                            @Override
                            public void startPlay() {
                                onPlayPauseBtnClick();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Reads currentMediaStatus, so it needs a non-null status; stat 2 at call time reports
     * pause_button and any other value reports start_button.
     */
    public void onPlayPauseBtnClick(){
        showLoading(true);
        reportPlayerPageClick(currentMediaStatus.stat == 2? "pause_button" :"start_button");
    }

    private void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(VISIBLE);
            pause.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            pause.setVisibility(VISIBLE);
        }
    }

    private void setupView() {
        // The media is compared by reference, so the same object with changed fields is not
        // redrawn. The subtitle is, in order: time plus first tag for mediaType 8, then "singer •
        // album", then singer alone, then album alone, else hidden; for example singer "A" with an
        // empty album gives "A".
        if (currentPlayMedia != null && lastMediaInfoVO != currentPlayMedia) {
            lastMediaInfoVO = currentPlayMedia;
            mediaType = currentPlayMedia.mediaType;
            if (mediaType != 1) {
                diskView.setVisibility(GONE);
            }else{
                diskView.setVisibility(VISIBLE);
            }

            songName.setText(currentPlayMedia.title);
            if(currentPlayMedia.mediaType == 8){
                singerAlbum.setVisibility(VISIBLE);
                // Example: tags ["x"] give "<time> • x", while a null, empty or blank-first tag
                // list gives the time alone.
                singerAlbum.setText(TimeUtils.getNewsDisplayTime(currentPlayMedia.publishTime)+ (currentPlayMedia.tags!=null&& !currentPlayMedia.tags.isEmpty() && !TextUtils.isEmpty(currentPlayMedia.tags.get(0)) ? " • " + currentPlayMedia.tags.get(0) :""));
            }else if(!TextUtils.isEmpty(currentPlayMedia.albumTitle)&&!TextUtils.isEmpty(currentPlayMedia.singer)){
                singerAlbum.setVisibility(VISIBLE);
                singerAlbum.setText(currentPlayMedia.singer+" • "+currentPlayMedia.albumTitle);
            }else if(!TextUtils.isEmpty(currentPlayMedia.singer)){
                singerAlbum.setVisibility(VISIBLE);
                singerAlbum.setText(currentPlayMedia.singer);
            }else if(!TextUtils.isEmpty(currentPlayMedia.albumTitle)){
                singerAlbum.setVisibility(VISIBLE);
                singerAlbum.setText(currentPlayMedia.albumTitle);
            }else{
                singerAlbum.setVisibility(GONE);
                singerAlbum.setText("");
            }

            Glide.with(mContext).load(currentPlayMedia.album)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .placeholder(R.drawable.temp_album_minibar)
                    .error(R.drawable.default_album)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(albumView);

            // A new media item first returns the disk to closed; playAnim below expands it again
            // if the status is 2.
            playDiskAnim(false);
        }

        changeBtnIcon();

        playAnim();


    }

    /**
     * Stat 2 expands and spins the disk, stats 1, 3 and 4 close it, and any other value leaves it
     * as it is.
     */
    private void playAnim() {
        if (currentMediaStatus != null) {
            if (currentMediaStatus.stat == 2) {
                playDiskAnim(true);
            } else if (currentMediaStatus.stat == 4 ||
                    currentMediaStatus.stat == 3 ||
                    currentMediaStatus.stat == 1) {
                playDiskAnim(false);
            }
        }

    }

    /**
     * Same stat mapping as playAnim; the content description is set alongside each icon for
     * accessibility.
     */
    private void changeBtnIcon() {
        if (currentMediaStatus != null) {
            if (currentMediaStatus.stat == 2) {
                pause.setImageResource(R.drawable.icon_pause);
                pause.setContentDescription("\u6682\u505c");
            } else if (currentMediaStatus.stat == 4 ||
                    currentMediaStatus.stat == 3 ||
                    currentMediaStatus.stat == 1) {
                pause.setImageResource(R.drawable.icon_play);
                pause.setContentDescription("\u64ad\u653e");
            }
        }
    }

    public void setFlipListener(OnClickListener flipListener) {
        this.flipListener = flipListener;
    }

    private void initAnim() {
        initLayoutParams();
        initRotationAnim();
        initExpandAnim();
        initCloseAnim();

    }

    private void initLayoutParams() {
        // Must run after initView; later changes to the disk's margin are not picked up.
        LayoutParams params = (LayoutParams) diskView.getLayoutParams();
        closeLeftMargin = params.leftMargin;
        expandLeftMargin = closeLeftMargin + ANIM_OFFSET;
    }

    private void initRotationAnim() {
        // One linear full turn every 5 seconds, repeated forever; it is started only when the
        // expand slide ends.
        if (diskRotationAnim == null) {
            diskRotationAnim = ObjectAnimator.ofFloat(diskView, "rotation", 0F, 360F)
                    .setDuration(5000);
            diskRotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
            diskRotationAnim.setRepeatMode(ObjectAnimator.RESTART);
            diskRotationAnim.setInterpolator(new LinearInterpolator());
        }
    }

    private void initExpandAnim() {
        if (expandAnim != null) {
            return;
        }
        // The animated value is added to closeLeftMargin, so with a margin of 20 a value of 30
        // puts the disk at 50.
        expandAnim = ValueAnimator.ofInt(0, ANIM_OFFSET);
        expandAnim.setDuration(ANIM_DURATION);
        expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams params = (LayoutParams) diskView.getLayoutParams();
                int value = (int) animation.getAnimatedValue();
                params.leftMargin = closeLeftMargin + value;
                diskView.setLayoutParams(params);
            }
        });
        expandAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // end() also fires this listener, so ending a running expand through resetAnim
                // starts the rotation as well.
                diskRotationAnim.start();
            }
        });
    }

    private void initCloseAnim() {
        if (closeAnim != null) {
            return;
        }
        // Mirror of the expand slide: the value is subtracted from expandLeftMargin, moving the
        // disk back to closeLeftMargin.
        closeAnim = ValueAnimator.ofInt(0, ANIM_OFFSET);
        closeAnim.setDuration(ANIM_DURATION).start();
        closeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams params = (LayoutParams) diskView.getLayoutParams();
                int value = (int) animation.getAnimatedValue();
                params.leftMargin = expandLeftMargin - value;
                diskView.setLayoutParams(params);
            }
        });
    }


    public void playDiskAnim(boolean isPlay) {

        // mediaType stays 0 until media is bound, so calls before then do nothing.
        if (mediaType != 1) {
            return;
        }


        if (isPlay) {
            newStatus = STATUS_EXPAND;
        } else {
            newStatus = STATUS_CLOSE;
        }

        // Skipping a repeated target keeps repeated status events from restarting the slide.
        if (currentStatus == newStatus) {
            return;
        }

        if (isPlay) {
            startPlayAnim();
        } else {
            startPauseAnim();
        }
    }

    private void startPlayAnim() {
        // Ending a running slide jumps its margin to its final value, so the new slide starts from
        // a settled position.
        resetAnim();
        expandAnim.start();
        currentStatus = STATUS_EXPAND;
    }

    private void startPauseAnim() {
        resetAnim();
        // Cancelled after resetAnim, because ending the expand slide there starts the rotation in
        // its end listener.
        diskRotationAnim.cancel();
        closeAnim.start();
        currentStatus = STATUS_CLOSE;

    }

    private void resetAnim() {
        if (expandAnim != null && expandAnim.isRunning()) {
            expandAnim.end();
        }
        if (closeAnim != null && closeAnim.isRunning()) {
            closeAnim.end();
        }
    }

    /**
     * Stops every running animation; nothing in the card calls it, so its owner has to.
     */
    public void cleanup() {
        resetAnim();
        if (diskRotationAnim != null && diskRotationAnim.isRunning()) {
            diskRotationAnim.end();
        }
    }


    private void reportPlayerPageClick(String btn_id){
        // Nothing is sent without a current media item; the event carries the button id plus the
        // content type, title and id of the media.
        if(currentPlayMedia!=null) {
            ReportParams params = new ReportParams("player_minibar_click")
                    .add("button_id", btn_id);
            if (currentPlayMedia != null) {
                params.add("contenttype_id", ReportHelper.getPageByMediaType(currentPlayMedia.mediaType))
                        .add("content_name", currentPlayMedia.title)
                        .add("content_id", currentPlayMedia.mediaId);
            }

            ReportManager.getInstance().reportEventToBeacon(params);
        }
    }
}
