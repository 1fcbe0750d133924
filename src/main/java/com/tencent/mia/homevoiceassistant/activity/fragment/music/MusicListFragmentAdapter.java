/*
 * Binds a list of media items into song rows, colouring each row from the playback status of the
 * `MediaPlayerManager` singleton and opening playback of the list when a row is clicked.
 * `onBindViewHolder` first calls `setPlayingStatus`, which records the media id now playing. It
 * then uses that id to clear any pending click, so a loading spinner shows only on the row whose
 * play request the player has not yet confirmed. `currentPlayMediaId`, `clickPlayMediaId` and
 * `lastClickItem` are shared between binding, `setPlayingStatus` and the play callback.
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
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class MusicListFragmentAdapter extends RecyclerView.Adapter<MusicListFragmentAdapter.ViewHolder> {
    private static final String TAG = MusicListFragmentAdapter.class.getSimpleName();
    /**
     * `setDataList` appends to this list and `cleanData` empties it; neither notifies the adapter,
     * so the caller must do that.
     */
    public ArrayList<MediaInfoVO> dataList = new ArrayList<>();
    private MediaPlayerManager mediaPlayerManager;
    private Context context;
    private String songSheetId;
    private String title;
    private int mediaType;
    /**
     * Resource id last seen in the playing state (stat 2). It is seeded in the constructor and
     * updated in `setPlayingStatus`.
     */
    private String currentPlayMediaId;
    /**
     * Id of the item whose play was started by a click and not yet seen as current. It stays null
     * when nothing is pending.
     */
    private String clickPlayMediaId;
    /**
     * Spinner of the row last marked as loading, kept so it can be hidden when another row is
     * clicked or playback moves on. Because rows are recycled, this view may by then be showing a
     * different item.
     */
    private View lastClickItem;
    private boolean isAlbumDetail;

    public MusicListFragmentAdapter(Context context, int mediaType, String songSheetId, String title) {
        this.context = context;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        this.mediaType = mediaType;
        this.songSheetId = songSheetId;
        this.title = title;
        // A null status leaves `currentPlayMediaId` null until a bind sees a playing status.
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null) {
            this.currentPlayMediaId = status.resId;
        }
    }

    public void cleanData() {
        dataList.clear();
    }

    public MediaInfoVO getItemData(int position) {
        return dataList.get(position);
    }

    /**
     * This appends, so calling it twice without `cleanData` duplicates rows. `isAlbumDetail`
     * chooses which report event a click sends.
     */
    public void setDataList(ArrayList<MediaInfoVO> list, boolean isAlbumDetail) {
        dataList.addAll(list);
        this.isAlbumDetail = isAlbumDetail;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MediaInfoVO mediaInfoVO = dataList.get(position);
        // Runs before the pending-click check, so `currentPlayMediaId` is already current when
        // that check compares it.
        setPlayingStatus(mediaInfoVO, holder);
        // For type 1 the second line joins singer and album with a dot, for example "A · B", or
        // shows whichever one is non-empty. It is set to empty otherwise, so a recycled row does
        // not keep old text.
        if (mediaInfoVO.mediaType == 1) {
            holder.title.setText(mediaInfoVO.title);
            if (!TextUtils.isEmpty(mediaInfoVO.singer) && !TextUtils.isEmpty(mediaInfoVO.albumTitle)) {
                holder.singerAlbum.setText(mediaInfoVO.singer + " · " + mediaInfoVO.albumTitle);
            } else if (!TextUtils.isEmpty(mediaInfoVO.singer)) {
                holder.singerAlbum.setText(mediaInfoVO.singer);
            } else if (!TextUtils.isEmpty(mediaInfoVO.albumTitle)) {
                holder.singerAlbum.setText(mediaInfoVO.albumTitle);
            } else {
                holder.singerAlbum.setText("");
            }
        } else { //专辑
            // Other types show the album title, falling back to the item title, with the item
            // title on the second line.
            holder.title.setText(TextUtils.isEmpty(mediaInfoVO.albumTitle) ? mediaInfoVO.title : mediaInfoVO.albumTitle);
            holder.singerAlbum.setText(mediaInfoVO.title);
        }
        // Caps the title at the screen width minus 96dp, so long titles cannot push past that
        // space.
        holder.title.setMaxWidth(PixelTool.getDisplayWidth(context) - PixelTool.dip2px(context, 96));
        // Once the player reports the clicked id as current, the click is no longer pending and
        // its spinner is hidden below.
        if (clickPlayMediaId != null && currentPlayMediaId != null) {
            if (currentPlayMediaId.equals(clickPlayMediaId)) {
                clickPlayMediaId = null;
            }
        }
        // `mediaId` must be non-null here. A null `clickPlayMediaId` simply compares unequal.
        if (mediaInfoVO.mediaId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
        // Recycled rows still hold the previous item's tag icons, so they are removed before
        // re-adding.
        holder.tagContainer.removeAllViews();
        if (mediaInfoVO.tags != null) {
            for (String tag : mediaInfoVO.tags) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A tag other than mono, sq or hq still adds an image view with no image but with
                // 3dp margins on each side.
                if (tag.equals("mono")) {
                    imageView.setImageResource(R.drawable.ic_music_mono);
                } else if (tag.equals("sq")) {
                    imageView.setImageResource(R.drawable.ic_music_sq);
                } else if (tag.equals("hq")) {
                    imageView.setImageResource(R.drawable.ic_music_hq);
                }
                layoutParams.setMargins(PixelTool.dip2px(context, 3), 0, PixelTool.dip2px(context, 3), 0);
                holder.tagContainer.addView(imageView, layoutParams);
            }
        }

        //歌曲列表和专辑详情的点击事件
        RxView.clicks(holder.musicItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The report is sent before the control check, so it goes out even when playback
                // is then refused.
                if (isAlbumDetail) {
                    reportPlayOne(mediaInfoVO.singer, mediaInfoVO.title, mediaInfoVO.albumTitle);
                } else {
                    report(position, mediaInfoVO.mediaId);
                }
                // The context must be an Activity for this cast.
                if(!StatusManager.getSingleton().checkControlStatus((Activity)context)) {
                    return;
                }
                MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
                // Same playing test as `setPlayingStatus`. Clicking the item already playing only
                // runs an alpha animation on its indicator and does not restart playback.
                if (status != null && status.stat == (byte) 2 && mediaInfoVO.mediaId.equals(status.resId)) {
                    AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                } else {
                    MediaPlayerManager.PlayCallBack callBack = new MediaPlayerManager.PlayCallBack() {
                        @Override
                        public void startPlay() {
                            // When playback starts for an item not already pending, the previous
                            // spinner is hidden and this row's spinner becomes the tracked one.
                            if (!mediaInfoVO.mediaId.equals(clickPlayMediaId)) {
                                if(lastClickItem != null) {
                                    lastClickItem.setVisibility(View.GONE);
                                }
                                holder.loadingView.setVisibility(View.VISIBLE);
                                lastClickItem = holder.loadingView;
                                clickPlayMediaId = mediaInfoVO.mediaId;
                            }
                        }
                    };
                    // `position` is this adapter's index of the item, and `pageNo` comes from the
                    // item itself.
                    mediaPlayerManager.playMediaList(context, 3, mediaType, mediaInfoVO.mediaId, songSheetId, mediaInfoVO.pageNo, 20, position, -1, callBack);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's subviews. `musicItem` is the row root, which takes clicks and the enabled
     * state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView singerAlbum;
        final LottieAnimationView playingAnimView;
        final ProgressBar loadingView;
        final LinearLayout tagContainer;
        final View musicItem;

        public ViewHolder(View itemView) {
            super(itemView);
            musicItem = itemView;
            title = (TextView) itemView.findViewById(R.id.song_name);
            singerAlbum = (TextView) itemView.findViewById(R.id.singer_album);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }
    }

    /**
     * Chooses one of three looks. The playing item gets highlight colours, a running animation and
     * no spinner. A playable item gets normal colours and no animation. An unplayable item gets
     * dimmed colours and a disabled root, which stops its clicks.
     */
    private void setPlayingStatus(MediaInfoVO mediaInfoVO, ViewHolder holder) {
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null && status.stat == (byte) 2 && mediaInfoVO.mediaId.equals(status.resId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating())
                holder.playingAnimView.playAnimation();
            holder.loadingView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);
            // A playing id different from the last known one means playback moved, so the old
            // spinner is hidden. This runs before `currentPlayMediaId` is overwritten.
            if(!status.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                lastClickItem.setVisibility(View.GONE);
            }
            currentPlayMediaId = status.resId;
        } else if (mediaInfoVO.playable) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating())
                holder.playingAnimView.pauseAnimation();
            holder.playingAnimView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_c2));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating())
                holder.playingAnimView.pauseAnimation();
            holder.playingAnimView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(false);
        }
    }

    /**
     * The fragment title fills both the page-name and album-name fields, and `position` is the
     * adapter index.
     */
    private void report(int position, String contentId) {
        ReportParams reportParams = new ReportParams("click_album_detail")
                .add("content_page_name", title)
                .add("album_name", title)
                .add("album_rank_id", position)
                .add("spec_content_id", contentId)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());

        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    /**
     * Sent instead of `report` when the adapter is showing album detail.
     */
    private void reportPlayOne(String singer, String song, String album) {
        ReportParams reportParams = new ReportParams("click_album_detail_playone")
                .add("singer_name", singer)
                .add("song_name", song)
                .add("album_name", album);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
