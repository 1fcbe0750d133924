/*
 * Shows one media item as a card with album art, a title, a subtitle and a play/pause button that
 * drives the shared MediaPlayerManager. While attached, the card listens on the default EventBus
 * for MusicStatusEvent and switches its icon only for events about its own mediaId. setup must
 * come before the card is attached, because setPlaying and onMediaStatus read mediaInfoVO. A click
 * shows a loading indicator that stays until the next setPlaying call hides it.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import jce.mia.MediaPlayerStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaCard extends RelativeLayout {
    private static final String TAG = MediaCard.class.getSimpleName();


    /**
     * Tracks whether the player is playing this item, and decides whether a click pauses or plays.
     */
    private boolean playing;
    private ImageView playPauseView;
    private View loadingView;
    private MediaInfoVO mediaInfoVO;
    private Context context;

    public MediaCard(Context context) {
        this(context, null);
    }

    public MediaCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept because the click handler casts it to Activity, so the card must be created with an
        // Activity context.
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.stub_media_card, this);
        playPauseView = (ImageView) findViewById(R.id.play_pause);
        loadingView = findViewById(R.id.loading_pb);
    }

    /**
     * For mediaType 8 the subtitle is the publish time plus " • " and the first tag when that tag
     * is non-empty, so tags ["sports"] give "<time> • sports"; other types show the singer and the
     * album title separated by two spaces.
     */
    public void setup(final MediaInfoVO mediaInfoVO) {
        this.mediaInfoVO = mediaInfoVO;

        // Glide shows the placeholder color while loading and default_album when the album image
        // fails to load.
        Glide.with(getContext())
                .load(mediaInfoVO.album)
                .placeholder(R.color.img_default_bg)
                .error(R.drawable.default_album)
                .centerCrop()
                .into(((ImageView) findViewById(R.id.image)));

        ((TextView) findViewById(R.id.title)).setText(mediaInfoVO.title);
        //新闻，显示日期和分类
        if (mediaInfoVO.mediaType == 8) {
            ((TextView) findViewById(R.id.singer_album)).setText(
                    TimeUtils.getNewsDisplayTime(mediaInfoVO.publishTime) +
                            (mediaInfoVO.tags != null && !mediaInfoVO.tags.isEmpty() && !TextUtils.isEmpty(mediaInfoVO.tags.get(0)) ? " \u2022 " + mediaInfoVO.tags.get(0) : "")
            );
        } else {
            ((TextView) findViewById(R.id.singer_album)).setText(mediaInfoVO.singer + "  " + mediaInfoVO.albumTitle);
        }

        playPauseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // If StatusManager's control check fails, the click does nothing.
                if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                    return;
                }
                // Pausing shows loading at once; the icon changes when a status event for this
                // item arrives and setPlaying hides the loading indicator.
                if (playing) {
                    showLoading();
                    MediaPlayerManager.getSingleton().pause();
                } else {
                    MediaPlayerManager.PlayCallBack playCallBack = new MediaPlayerManager.PlayCallBack() {
                        @Override
                        public void startPlay() {
                            // Loading and the click report wait until MediaPlayerManager calls
                            // startPlay.
                            showLoading();
                            ReportManager.getInstance().reportEventToBeacon(new ReportParams("dialogue_log_click").add("button_id", "play"));
                        }
                    };
                    // Resume is used only when the player reports stat 3 for this same mediaId;
                    // otherwise the item starts over through playMediaList.
                    MediaPlayerStatus mediaPlayerStatus = MediaPlayerManager.getSingleton().getMediaPlayerStatus();
                    // 3: paused
                    if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 3 &&
                            TextUtils.equals(mediaPlayerStatus.resId, mediaInfoVO.mediaId)) {
                        MediaPlayerManager.getSingleton().resume(getContext(), playCallBack);
                    } else {
                        MediaPlayerManager.getSingleton().playMediaList(getContext(), 4, mediaInfoVO.mediaType, mediaInfoVO.mediaId,
                                mediaInfoVO.albumId, 0, 0, 0, 1, playCallBack);
                    }
                }
            }
        });
    }

    private void showLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        playPauseView.setVisibility(loading ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregister in onDetachedFromWindow, so events arrive only
        // while the card is attached; setPlaying then syncs the icon with the current player
        // state.
        EventBus.getDefault().register(this);
        setPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaStatus(MusicStatusEvent musicStatusEvent) {
        MediaPlayerStatus mediaPlayerStatus = musicStatusEvent.mediaStatus;
        // Events for other resources are ignored, so another item's status never changes this
        // card's icon.
        if (mediaPlayerStatus != null && TextUtils.equals(mediaPlayerStatus.resId, mediaInfoVO.mediaId)) {
            // 2: playing
            boolean playing = mediaPlayerStatus.stat == 2;
            setPlaying(playing);
        }
    }

    public void setPlaying() {
        boolean playing = false;
        MediaPlayerStatus mediaPlayerStatus = MediaPlayerManager.getSingleton().getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2
                && TextUtils.equals(mediaPlayerStatus.resId, mediaInfoVO.mediaId)) {
            playing = true;
        }
        setPlaying(playing);
    }

    /**
     * Every state update ends loading, whether it comes from an event, from attaching or from a
     * direct call.
     */
    public void setPlaying(boolean playing) {
        hideLoading();
        this.playing = playing;
        if (playing) {
            playPauseView.setImageResource(R.drawable.icon_pause);
        } else {
            playPauseView.setImageResource(R.drawable.icon_play);
        }
    }

    public void showLoading() {
        showLoading(true);
    }

    public void hideLoading() {
        showLoading(false);
    }
}
