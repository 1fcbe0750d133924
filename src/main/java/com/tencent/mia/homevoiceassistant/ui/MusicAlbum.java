/*
 * Shows a music item's cover, titles and provider, and for media type 1 animates a disk that
 * slides out from behind the cover while playing and back in when paused. playDiskAnim picks the
 * target state and resetAnim finishes any slide still running. The expand or close ValueAnimator
 * then moves the disk's left margin by a dip-based offset, and the endless spin starts only when
 * the expand slide ends. Tapping the singer row opens the single artist's link or a dialog listing
 * all artists. A delayed runnable shows a guide popup over that row and records that it was shown.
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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.data.ArtistBriefVO;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.eventbus.MusicPanelInfoEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.NewFunctionGuideManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.AddViewDialog;
import com.tencent.mia.widget.utils.PixelTool;

import jce.mia.MusicXGetSingerInfoReq;
import jce.mia.MusicXGetSingerInfoResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Album view with the animated disk and the singer entry.
 */
public class MusicAlbum extends RelativeLayout {
    private static final String TAG = MusicAlbum.class.getSimpleName();
    private static final String GUIDE_SINGER = "guide_singer";

    private static final int STATUS_CLOSE = 0;
    private static final int STATUS_EXPAND = 1;

    // distance the disk slides out; recomputed from dip in initLayoutParams
    private static int ANIM_OFFSET = 250;
    /**
     * Both slides use this length in milliseconds; the spin uses its own 5000 ms cycle.
     */
    private static int ANIM_DURATION = 500;

    private ImageView album;
    private ImageView disk;

    private TextView singer_album;
    private int mediaType;
    private LinearLayout singername;
    private ImageView nextButton;
    private ValueAnimator closeAnim;
    private ValueAnimator expandAnim;
    private ObjectAnimator diskRotationAnim;

    private boolean isAniming = false;

    /**
     * -1 matches neither status, so the first playDiskAnim call always runs an animation.
     * newStatus only holds the requested state for that comparison.
     */
    private int currentStatus = -1;
    private int newStatus = -1;

    /**
     * Disk left margins in pixels when closed (as the layout set it) and when fully slid out; both
     * slide animators compute their frames from these.
     */
    private int expandLeftMargin;
    private int closeLeftMargin;
    private MediaInfoVO mediaInfoVO;
    private AddViewDialog miaListDialog;
    private Context mContext;
    private SingersAdapter singersAdapter;

    public MusicAlbum(Context context) {
        this(context, null);
    }

    public MusicAlbum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView getAlbum() {
        return album;
    }

    public MusicAlbum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAnim();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.music_album_layout, this);
        album = (ImageView) findViewById(R.id.album);
        disk = (ImageView) findViewById(R.id.disk);
        singer_album = (TextView) findViewById(R.id.singer_album);
        nextButton = (ImageView) findViewById(R.id.next_btn);
        singername = (LinearLayout) findViewById(R.id.singername);
        singername.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                singerDetail();
            }
        });
    }

    private void singerDetail() {
        // With no media info or no artists the tap does nothing.
        if (mediaInfoVO == null || mediaInfoVO.artistBriefVOS == null) {
            return;
        }
        if (mediaInfoVO.artistBriefVOS.size() <= 0) {
            return;
        }

        // A single artist skips the dialog: its clickUrl is opened directly and the tap is
        // reported with the song and album titles.
        if (mediaInfoVO.artistBriefVOS.size() == 1) {
            EventBus.getDefault().post(new MusicPanelInfoEvent(true));

            SchemeTaskManager.getInstance().handleScheme(getContext(), mediaInfoVO.artistBriefVOS.get(0).clickUrl, true);

            ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_player_mainpage_singer_detail")
                    .add("singer_name", mediaInfoVO.artistBriefVOS.get(0).artist)
                    .add("album_name", mediaInfoVO.albumTitle)
                    .add("song_name", mediaInfoVO.title));

        } else {

            // Several artists get a new RecyclerView, adapter and dialog on each tap. The dialog
            // is kept in miaListDialog so the adapter's row clicks can dismiss it.
            RecyclerView recyclerView = new RecyclerView(mContext);
            LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);

            singersAdapter = new SingersAdapter(mContext, mediaInfoVO);
            recyclerView.setAdapter(singersAdapter);
            miaListDialog = new AddViewDialog.Builder(mContext).button("查看歌手", "关闭").build();
            miaListDialog.setView(recyclerView);

            // 最多显示5个歌手
            miaListDialog.setRecyclerViewMaxHeight(recyclerView, mediaInfoVO.artistBriefVOS.size(), 5, 60);
            // Only the bottom button is wired here; choosing a row dismisses the dialog from the
            // adapter.
            miaListDialog.bottomButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 关闭对话框
                    miaListDialog.dismiss();
                }
            });

            miaListDialog.setCanceledOnTouchOutside(true);
            miaListDialog.show();

        }
    }

    public void setTitle(String text) {
        ((TextView) findViewById(R.id.media_asr)).setText(text);
    }

    /**
     * Must follow setMediaInfo when type is 1, because isHasSinger reads mediaInfoVO without a
     * null check. Any running slide is finished first so the disk margin is settled before the
     * disk is shown or hidden.
     */
    public void setMediaType(int type) {
        this.mediaType = type;
        resetAnim();

        if (mediaType == 1) {
            disk.setVisibility(VISIBLE);

            // The arrow shows and the row is tappable only when the first artist has an artistId.
            if (!isHasSinger()) {
                nextButton.setVisibility(GONE);
                singername.setEnabled(false);
            } else {
                nextButton.setVisibility(VISIBLE);
                singername.setEnabled(true);
            }
        } else {
            disk.setVisibility(GONE);
            nextButton.setVisibility(GONE);
            singer_album.setEnabled(false);
        }
    }

    public void setSubTitle(String text) {
        ((TextView) findViewById(R.id.singer_album)).setText(text);
    }

    public void setProvider(String provider) {
        // provider must be non-null since it is trimmed before the check. Blank text hides the
        // provider view, and the other branch sets text without changing visibility.
        if (TextUtils.isEmpty(provider.trim())) {
            findViewById(R.id.provider).setVisibility(GONE);
        } else {
            ((TextView) findViewById(R.id.provider)).setText(String.format(getResources().getString(R.string.domain_provider), provider));
        }
    }

    /**
     * Both overrides only log each event and leave dispatch and handling unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "dispatchTouchEvent " + event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            Log.d(TAG, "onTouchEvent " + event);
        return super.onTouchEvent(event);
    }

    private void initAnim() {
        // Order matters: initLayoutParams sets ANIM_OFFSET and both margins, which the slide
        // animators read when they are built and on every frame.
        initLayoutParams();
        initRotationAnim();
        initExpandAnim();
        initCloseAnim();
    }

    private void initLayoutParams() {
        // ANIM_OFFSET is static, so each new instance rewrites it with 83 dip in pixels, e.g.
        // roughly 249 px at density 3.0.
        ANIM_OFFSET = PixelTool.dip2px(getContext(), 83f);
        LayoutParams layoutParams = (LayoutParams) disk.getLayoutParams();
        // Read once at construction, so the closed margin is whatever the inflated layout gave the
        // disk.
        closeLeftMargin = layoutParams.leftMargin;
        expandLeftMargin = closeLeftMargin + ANIM_OFFSET;
    }

    private void initRotationAnim() {
        if (diskRotationAnim == null) {
            // One full turn every 5000 ms, repeating forever with linear timing so the speed stays
            // even. It is started by the expand end listener and stopped in startPauseAnim and
            // cleanup.
            diskRotationAnim = ObjectAnimator.ofFloat(disk, "rotation", 0f, 360f).setDuration(5000);
            diskRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
            diskRotationAnim.setRepeatMode(ValueAnimator.RESTART);
            diskRotationAnim.setInterpolator(new LinearInterpolator());
        }
    }

    private void initExpandAnim() {
        // Built once; later calls keep the existing animator.
        if (expandAnim != null) {
            return;
        }
        // Animates an offset from 0 to ANIM_OFFSET rather than absolute margins. Each frame adds
        // it to closeLeftMargin, e.g. with closeLeftMargin 20 and offset 249 the margin runs from
        // 20 to 269.
        expandAnim = ValueAnimator.ofInt(0, ANIM_OFFSET);
        expandAnim.setDuration(ANIM_DURATION);
        expandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) disk.getLayoutParams();
                int leftMargin = (Integer) animation.getAnimatedValue();
                layoutParams.leftMargin = closeLeftMargin + leftMargin;
                disk.setLayoutParams(layoutParams);
            }
        });

        expandAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // end() in resetAnim also fires this, so an interrupted expand that gets finished
            // early still starts the spin.
            @Override
            public void onAnimationEnd(Animator animation) {
                // disk starts spinning once it has slid out
                diskRotationAnim.start();
            }
        });
    }

    private void initCloseAnim() {
        if (closeAnim != null) {
            return;
        }
        // Same 0 to ANIM_OFFSET range, but subtracted from expandLeftMargin, so the margin runs
        // back to closeLeftMargin, e.g. 269 down to 20. There is no end listener because the spin
        // is cancelled before this slide starts.
        closeAnim = ValueAnimator.ofInt(0, ANIM_OFFSET);
        closeAnim.setDuration(ANIM_DURATION).start();
        closeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LayoutParams layoutParams = (LayoutParams) disk.getLayoutParams();
                int leftMargin = (Integer) animation.getAnimatedValue();
                layoutParams.leftMargin = expandLeftMargin - leftMargin;
                disk.setLayoutParams(layoutParams);
            }
        });
    }


    public void playDiskAnim(boolean isPlay) {

        // Only media type 1 animates. A repeated request for the current state is ignored, so
        // calling this on every player update doesn't restart the slide.
        if (mediaType != 1) {
            return;
        }

        if (isPlay) {
            newStatus = STATUS_EXPAND;
        } else {
            newStatus = STATUS_CLOSE;
        }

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
        // The status is recorded when the slide starts, not when it ends, so a quick opposite
        // request interrupts it through resetAnim.
        resetAnim();
        expandAnim.start();
        currentStatus = STATUS_EXPAND;
    }

    private void startPauseAnim() {
        resetAnim();
        // Ordering: resetAnim may end a running expand, whose end listener starts the spin, so the
        // spin is cancelled only after it.
        diskRotationAnim.cancel();
        closeAnim.start();
        currentStatus = STATUS_CLOSE;
    }

    private void resetAnim() {
        // end() jumps a running animator to its final value and fires its end listeners, so the
        // next slide starts from a settled margin instead of a midway one.
        if (expandAnim != null && expandAnim.isRunning()) {
            expandAnim.end();
        }
        if (closeAnim != null && closeAnim.isRunning()) {
            closeAnim.end();
        }
    }

    /**
     * Ends all running disk animations.
     */
    public void cleanup() {
        // Unlike startPauseAnim, this leaves the disk at whatever margin the finished slide set.
        resetAnim();
        if (diskRotationAnim != null && diskRotationAnim.isRunning()) {
            diskRotationAnim.end();
        }
    }

    public void setMediaInfo(MediaInfoVO mediaInfoVO) {
        // Only stores the value. The singer check and the tap handler read it later, so it must be
        // set before setMediaType with type 1.
        this.mediaInfoVO = mediaInfoVO;
    }

    /**
     * 有可能返回歌手却没有artistId,这种情况歌手不可点击
     */
    public boolean isHasSinger() {

        // Only the first artist is checked: a list whose first entry lacks an artistId counts as
        // having no singer, even if later entries have one.
        if (mediaInfoVO.artistBriefVOS == null || mediaInfoVO.artistBriefVOS.size() <= 0) {
            return false;
        }

        if (TextUtils.isEmpty(mediaInfoVO.artistBriefVOS.get(0).artistId)) {
            return false;
        }

        return true;
    }

    GuidePopupWindow singerPopupWindow;
    /**
     * Runs on the UI thread after the delay and is skipped if the row is not on screen by then, so
     * the row sizes used for the offsets are laid-out values. The popup is created once and
     * reused.
     */
    private Runnable singerRunnable = new Runnable() {
        @Override
        public void run() {
            if (singername == null || !singername.isShown()) {
                return;
            }
            if (singerPopupWindow == null) {
                singerPopupWindow = new GuidePopupWindow(getContext());
            }
            singerPopupWindow.setImageRes(R.drawable.see_song_from_singers);
            singerPopupWindow.setName(GUIDE_SINGER);
            // Offsets come from the row size in pixels, e.g. a 300×40 row gives 400 and 40
            // (40*3/2-20).
            singerPopupWindow.show(singername, 3,
                    singername.getWidth() + 100, singername.getHeight() * 3 / 2 - 20);
            // Both flags are written each time the popup is shown.
            PreferenceHelper.getSingleton(getContext()).setIsViewMyTAB(true);
            NewFunctionGuideManager.Function.SINGER.saveShowedStatus();
        }
    };

    public void showSingerPopupWindow(int delay) {
        TaskExcutor.executeOnUiThread(singerRunnable, delay);
    }

    /**
     * Cancels a show that is still pending as well as closing one already shown. The null check
     * lets this run before any show.
     */
    public void dismissSingerPopupWindow() {
        TaskExcutor.removeTask(singerRunnable);
        if (singerPopupWindow != null) {
            singerPopupWindow.dismiss();
        }
    }

    /**
     * Reads artists from the MediaInfoVO passed at construction, so a later setMediaInfo doesn't
     * change an open dialog's list.
     */
    private class SingersAdapter extends BaseSlideAdapter {
        private final Context context;

        private MediaInfoVO mediaInfoVO;

        public SingersAdapter(Context context, MediaInfoVO mediaInfoVO) {
            this.context = context;
            this.mediaInfoVO = mediaInfoVO;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.singer_original_item, parent, false);
            return new SingerHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes artistBriefVOS directly, matching getItemCount.
            final ArtistBriefVO artistBriefVO = mediaInfoVO.artistBriefVOS.get(position);
            SingerHolder viewHolder = (SingerHolder) holder;
            loadPhoto(artistBriefVO, viewHolder);
            viewHolder.singerName.setText(artistBriefVO.artist);

            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MusicPanelInfoEvent(true));
                    // Dismisses the outer class's current dialog before opening the artist's link.
                    miaListDialog.dismiss();
                    SchemeTaskManager.getInstance().handleScheme(getContext(), artistBriefVO.clickUrl, true);

                    ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_player_mainpage_singer_detail")
                            .add("singer_name", artistBriefVO.artist)
                            .add("album_name", mediaInfoVO.albumTitle)
                            .add("song_name", mediaInfoVO.title));
                }
            });
        }

        private void loadPhoto(final ArtistBriefVO artistBriefVO, final SingerHolder viewHolder) {
            // Without an image URL, the singer's image is requested from the server by artistId.
            // The request runs on the computation scheduler and the result arrives on the main
            // thread, where Glide can touch views.
            if (TextUtils.isEmpty(artistBriefVO.artistImage)) {
                MusicXGetSingerInfoReq musicXGetSingerInfoReq = new MusicXGetSingerInfoReq(artistBriefVO.artistId);
                NetworkManager.getSingleton().getProxy().getSingerInfo(musicXGetSingerInfoReq)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MiaSubscriber<MusicXGetSingerInfoResp>() {
                            // Errors are only passed to MiaSubscriber; the icon keeps whatever it
                            // showed.
                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                            }

                            @Override
                            public void onNext(MusicXGetSingerInfoResp musicXGetSingerInfoResp) {
                                super.onNext(musicXGetSingerInfoResp);
                                // Loads the returned URL cropped to a circle, falling back to
                                // icon_guest if loading fails.
                                Glide.with(MusicAlbum.this.getContext()).load(musicXGetSingerInfoResp.singerImageUrl).transform(new GlideCircleTransform(MusicAlbum.this.getContext())).error(R.drawable.icon_guest).into(viewHolder.icon);
                            }
                        });
            } else {
                // An image URL that is already present is loaded the same way, without a request.
                Glide.with(MusicAlbum.this.getContext()).load(artistBriefVO.artistImage).transform(new GlideCircleTransform(MusicAlbum.this.getContext()))
                        .error(R.drawable.icon_guest).into(viewHolder.icon);
            }
        }

        @Override
        public int getItemCount() {
            return mediaInfoVO.artistBriefVOS.size();
        }

        /**
         * Holds the name label and round icon, looked up once per inflated row.
         */
        class SingerHolder extends RecyclerView.ViewHolder {
            TextView singerName;
            ImageView icon;

            public SingerHolder(View itemView) {
                super(itemView);
                singerName = (TextView) itemView.findViewById(R.id.singer_name);
                icon = (ImageView) itemView.findViewById(R.id.icon);
            }
        }
    }
}
