/*
 * Shows a swipeable list of media items in which each row can be played or deleted, and the row
 * the shared MediaPlayerManager reports as current is highlighted. onBindViewHolder first styles
 * the row from the player status through setPlayingStatus, then fills in the text and quality
 * tags, and wires the delete button and a throttled click that asks the manager to play the list.
 * Three adapter fields carry state across rows: currentPlayMediaId holds the last resource id seen
 * with stat 2, clickPlayMediaId holds the id whose play request has started but is not yet
 * reported, and lastClickItem holds the loading spinner shown for that request. Rows only pick up
 * player-status changes when they are rebound.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class MusicSlideListFragmentAdapter extends RecyclerView.Adapter<MusicSlideListFragmentAdapter.ViewHolder> {

    private static final String TAG = MusicSlideListFragmentAdapter.class.getSimpleName();

    private ArrayList<MediaInfoVO> dataList;
    private Context context;

    private int listType;
    private int mediaType;

    /**
     * Seeded in the constructor and updated in setPlayingStatus; when the reported id differs from
     * this value, the spinner left over from the previous click is hidden.
     */
    private String currentPlayMediaId;
    /**
     * The row with this id shows its loading spinner on bind. It is set by the play callback and
     * cleared on a later bind once currentPlayMediaId matches it.
     */
    private String clickPlayMediaId;
    /**
     * Spinner of the most recently clicked row. Holders are recycled, so this view may by now be
     * bound to a different item.
     */
    private View lastClickItem;
    private MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getSingleton();


    /**
     * Reads the player status once here so the first binds can tell whether the playing item has
     * changed since the adapter was created.
     */
    public MusicSlideListFragmentAdapter(int listType, int mediaType, Context context) {
        this.context = context;
        this.listType = listType;
        this.mediaType = mediaType;

        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (playerStatus != null) {
            currentPlayMediaId = playerStatus.resId;
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so deletions made in the delete
     * handler also shrink the caller's list.
     */
    public void setDataList(ArrayList<MediaInfoVO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MusicSlideListFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list_slide_item, parent, false);
        MusicSlideListFragmentAdapter.ViewHolder vh = new MusicSlideListFragmentAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final MusicSlideListFragmentAdapter.ViewHolder holder, final int position) {

        final MediaInfoVO mediaInfoVO = dataList.get(position);

        setPlayingStatus(mediaInfoVO, holder);

        holder.title.setText(mediaInfoVO.title);
        // Caps the title at the display width minus 96dp. For example, if dip2px returns 288px for
        // 96dp on a 1080px-wide display, the cap is 792px.
        holder.title.setMaxWidth(PixelTool.getDisplayWidth(context) - PixelTool.dip2px(context, 96));
        // Joins singer and album with " · " when both are present, otherwise uses whichever one is
        // non-empty. When both are empty the text is cleared, so a recycled row does not keep its
        // old line.
        if (!TextUtils.isEmpty(mediaInfoVO.singer) && !TextUtils.isEmpty(mediaInfoVO.albumTitle)) {
            holder.singerAlbum.setText(mediaInfoVO.singer + " · " + mediaInfoVO.albumTitle);
        } else if (!TextUtils.isEmpty(mediaInfoVO.singer)) {
            holder.singerAlbum.setText(mediaInfoVO.singer);
        } else if (!TextUtils.isEmpty(mediaInfoVO.albumTitle)) {
            holder.singerAlbum.setText(mediaInfoVO.albumTitle);
        } else {
            holder.singerAlbum.setText("");
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends action 2 with this item's ids and titles to the player manager before
                // removing the item locally.
                mediaPlayerManager.sendResourceAction(listType, mediaType, 2,
                        mediaInfoVO.mediaId, mediaInfoVO.albumId, mediaInfoVO.saveAsAlbum, mediaInfoVO.title,
                        mediaInfoVO.albumTitle, mediaInfoVO.album);
                // Looks up the index at click time instead of using the bound position, because
                // earlier removals shift positions. An index of -1 (item already removed or list
                // replaced) removes nothing.
                int index = dataList.indexOf(mediaInfoVO);
                if (index >= 0) {
                    dataList.remove(index);
                    notifyItemRemoved(index);
                }
                // Closes the swiped-open menu at once so the recycled row does not reappear open.
                holder.itemView.closeMenuImmediately();
            }
        });

        // The clicked item has started playing, so its loading state is no longer pending
        if (clickPlayMediaId != null && currentPlayMediaId != null
                && currentPlayMediaId.equals(clickPlayMediaId)) {
            clickPlayMediaId = null;
        }

        // Every row that is not the pending one hides its spinner, because a recycled holder may
        // still show it. The pending row re-registers its spinner as lastClickItem.
        if (mediaInfoVO.mediaId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Clears old tags first because the holder is reused. Each tag adds an image with 3dp side
        // margins, and a tag other than mono, sq or hq adds an image with no drawable.
        holder.tagContainer.removeAllViews();
        if (mediaInfoVO.tags != null) {
            for (String tag : mediaInfoVO.tags) {
                ImageView tagImg = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (tag.equals("mono")) {
                    tagImg.setImageResource(R.drawable.ic_music_mono);
                } else if (tag.equals("sq")) {
                    tagImg.setImageResource(R.drawable.ic_music_sq);
                } else if (tag.equals("hq")) {
                    tagImg.setImageResource(R.drawable.ic_music_hq);
                }
                layoutParams.setMargins(PixelTool.dip2px(context, 3), 0, PixelTool.dip2px(context, 3), 0);
                holder.tagContainer.addView(tagImg, layoutParams);
            }
        }

        // Only the first click in each one-second window goes through, which stops rapid taps from
        // sending repeated play requests.
        RxView.clicks(holder.musicItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Casts context to Activity, so the adapter must be built with an Activity
                        // context. If the status check fails, the click does nothing.
                        if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                            return;
                        }
                        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
                        // When this item is already the one with stat 2, the click only runs an
                        // alpha animation on its playing indicator and sends no new request.
                        if (playerStatus != null && playerStatus.stat == 2
                                && mediaInfoVO.mediaId.equals(playerStatus.resId)) {
                            AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                        } else {
                            // When the manager reports that playback is starting for a new id,
                            // this hides the previous spinner, shows this row's spinner and
                            // records the id as pending. A repeat call for the same id changes
                            // nothing.
                            MediaPlayerManager.PlayCallBack playCallBack = new MediaPlayerManager.PlayCallBack() {
                                @Override
                                public void startPlay() {
                                    if (!mediaInfoVO.mediaId.equals(clickPlayMediaId)) {
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        holder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = holder.loadingView;
                                        clickPlayMediaId = mediaInfoVO.mediaId;
                                    }
                                }
                            };

                            int playMode;
                            // List type 2 selects play mode 2; every other list type uses mode 1.
                            if (listType == 2) {
                                playMode = 2;
                            } else {
                                playMode = 1;
                            }

                            // Starts playback from this item's current position in dataList,
                            // passing its page number and a page size of 20.
                            mediaPlayerManager.playMediaList(context, listType, mediaType, mediaInfoVO.mediaId,
                                    mediaInfoVO.albumId, mediaInfoVO.pageNo, 20, dataList.indexOf(mediaInfoVO), playMode, playCallBack);
                        }
                    }
                });

    }

    /**
     * Puts the row in one of three states: current (stat 2 and the ids match) in color_b1 with the
     * animation running; playable in the normal colors; or unplayable, with dimmed text and clicks
     * disabled.
     */
    private void setPlayingStatus(MediaInfoVO mediaInfoVO, ViewHolder holder) {
        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (playerStatus != null) {
            Log.d(TAG, "status.stat = " + playerStatus.stat + " status.resId = " + playerStatus.resId
                    + " mediaInfoVO.mediaId = " + mediaInfoVO.mediaId + " mediaInfoVO.title = " + mediaInfoVO.title);
        }

        if (playerStatus != null && playerStatus.stat == 2
                && mediaInfoVO.mediaId.equals(playerStatus.resId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_b1));

            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }

            holder.loadingView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);

            // Hides the previous click's spinner the first time a new playing id is seen. For
            // example, if A was recorded and B is now reported, the first row bound for B hides
            // the spinner and records B.
            if (!playerStatus.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
            }

            currentPlayMediaId = playerStatus.resId;
        } else if (mediaInfoVO.playable) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));

            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_c2));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));

            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
            // Disabling musicItem also stops the throttled click handler from firing for this row.
            holder.musicItem.setEnabled(false);

        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * The root view is cast to SlidingButtonView, so the item layout's root must be that type. The
     * typed field hides the base class's itemView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final SlidingButtonView itemView;
        final TextView title;
        final TextView singerAlbum;
        final LottieAnimationView playingAnimView;
        final ProgressBar loadingView;

        final View musicItem;
        final View deleteButton;

        final LinearLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = (SlidingButtonView) itemView;
            musicItem = itemView.findViewById(R.id.music_song_list_item);
            deleteButton = itemView.findViewById(R.id.delete_button);
            title = (TextView) itemView.findViewById(R.id.song_name);
            singerAlbum = (TextView) itemView.findViewById(R.id.singer_album);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }
    }
}
