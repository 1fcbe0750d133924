/*
 * Binds a list of MediaInfoVO songs into RecyclerView rows and starts playback when a row is
 * tapped. Each bind reads the current status from the MediaPlayerManager singleton. The row whose
 * mediaId matches the status resId, while stat is 2, is drawn with the highlight colour and the
 * Lottie animation. Rows not marked playable are greyed and disabled. A tap sends a playMediaList
 * request, and when the player calls back startPlay the row's spinner shows until a later bind
 * finds that media current. lastClickItem, clickPlayMediaId and currentPlayMediaId carry that
 * spinner state across binds.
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
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class SingerSongListAdapter extends RecyclerView.Adapter<SingerSongListAdapter.ViewHolder> {

    private static final String TAG = SingerSongListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Only ever appended to by setDataList, so cleanData must run first when a new list should
     * replace the old one.
     */
    public ArrayList<MediaInfoVO> dataList = new ArrayList<>();
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Passed unchanged to every play request, together with songSheetId and order.
     */
    private int mediaType;
    private String songSheetId;
    private String title;
    /**
     * Sort order from the last setDataList call, forwarded to playMediaList for every tap.
     */
    private int order;

    /**
     * ProgressBar of the row last shown as loading, kept so it can be hidden when another row is
     * tapped or another song becomes current.
     */
    private View lastClickItem;
    /**
     * resId the player last reported. It is seeded in the constructor and refreshed by
     * setPlayingStatus whenever a bound row is found playing.
     */
    private String currentPlayMediaId;
    /**
     * mediaId whose play request reached startPlay but is not yet reported as current; null means
     * no row shows a spinner.
     */
    private String clickPlayMediaId;


    public SingerSongListAdapter(Context context, int mediaType, String SingerId, String title) {

        this.context = context;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        this.mediaType = mediaType;
        songSheetId = SingerId;
        this.title = title;

        // Seeds currentPlayMediaId so the first binds can compare it with a clicked id; it stays
        // null when there is no status yet.
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null) {
            currentPlayMediaId = mediaPlayerStatus.resId;
        }
    }

    public void cleanData() {
        dataList.clear();
    }

    public MediaInfoVO getItemData(int position) {
        return dataList.get(position);
    }

    /**
     * Appends rather than replaces: 20 rows plus a page of 20 gives 40. The order value is
     * overwritten for all rows.
     */
    public void setDataList(ArrayList<MediaInfoVO> result, int order) {
        this.dataList.addAll(result);
        this.order = order;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.music_song_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final MediaInfoVO mediaInfoVO = dataList.get(position);

        // Runs before the spinner check below because it may update currentPlayMediaId, which that
        // check compares with clickPlayMediaId.
        setPlayingStatus(mediaInfoVO, holder);
        // Type 1 rows show the song title over "singer · album", falling back to whichever is
        // present, or to empty text so a reused row keeps no old value. Other types show the album
        // title, or the title when that is empty, over the title.
        if (mediaInfoVO.mediaType == 1) {
            holder.title.setText(mediaInfoVO.title);
            if (!TextUtils.isEmpty(mediaInfoVO.singer) && !TextUtils.isEmpty(mediaInfoVO.albumTitle))
                holder.singerAlbum.setText(mediaInfoVO.singer + " · " + mediaInfoVO.albumTitle);
            else if (!TextUtils.isEmpty(mediaInfoVO.singer))
                holder.singerAlbum.setText(mediaInfoVO.singer);
            else if (!TextUtils.isEmpty(mediaInfoVO.albumTitle))
                holder.singerAlbum.setText(mediaInfoVO.albumTitle);
            else
                holder.singerAlbum.setText("");
        } else {
            holder.title.setText(TextUtils.isEmpty(mediaInfoVO.albumTitle) ? mediaInfoVO.title
                    : mediaInfoVO.albumTitle);
            holder.singerAlbum.setText(mediaInfoVO.title);
        }
        // Caps the title at the screen width less 96 dip for the rest of the row; on a 360 dip
        // wide screen the title may take 264 dip.
        holder.title.setMaxWidth(PixelTool.getDisplayWidth(context) - PixelTool.dip2px(context, 96));

        // Once the player reports the clicked media as current, the pending click is dropped so
        // its spinner hides on this and later binds.
        if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals(clickPlayMediaId)) {
            clickPlayMediaId = null;
        }
        // equals with a null clickPlayMediaId is false, so with no pending click every row hides
        // its spinner.
        if (mediaInfoVO.mediaId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Holders are reused, so the previous item's tag icons must go before this item's are
        // added.
        holder.tagContainer.removeAllViews();
        if (mediaInfoVO.tags != null) {
            for (String tag : mediaInfoVO.tags) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // A tag other than these three still adds an ImageView with no image and the same
                // 3 dip side margins.
                if (tag.equals("mono")) {
                    imageView.setImageResource(R.drawable.ic_music_mono);
                } else if (tag.equals("sq")) {
                    imageView.setImageResource(R.drawable.ic_music_sq);
                } else if (tag.equals("hq")) {
                    imageView.setImageResource(R.drawable.ic_music_hq);
                }
                lp.setMargins(PixelTool.dip2px(context, 3), 0, PixelTool.dip2px(context, 3), 0);
                holder.tagContainer.addView(imageView, lp);
            }
        }

        // throttleFirst passes the first click and drops further clicks on this view for one
        // second.
        RxView.clicks(holder.musicItem).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // When checkControlStatus fails, nothing is played or reported.
                if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                    return;
                }
                MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
                // Tapping the row that is already playing only runs the alpha animation on its
                // indicator and sends no new play request.
                if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2
                        && mediaInfoVO.mediaId.equals(mediaPlayerStatus.resId)) {

                    AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                } else {
                    MediaPlayerManager.PlayCallBack callBack = new MediaPlayerManager.PlayCallBack() {
                        @Override
                        public void startPlay() {
                            // If startPlay arrives for the media that already has the spinner, the
                            // check keeps it from being hidden and shown again.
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

                    // Plays the list starting at this item, giving the singer id, the item's
                    // pageNo with a page size of 20, the adapter position and the stored order.
                    mediaPlayerManager.playMediaList(context, 3, mediaType, mediaInfoVO.mediaId,
                            songSheetId, mediaInfoVO.pageNo, 20, position, -1, order, callBack);
                }
                // Sent in both branches, including a tap on the song already playing.
                reportPlayOne(mediaInfoVO.singer, mediaInfoVO.title, mediaInfoVO.albumTitle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Styles a row from the live player status rather than from item data, which is why the
     * fragment calls notifyDataSetChanged on every status change.
     */
    private void setPlayingStatus(MediaInfoVO mediaInfoVO, ViewHolder holder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2
                && mediaInfoVO.mediaId.equals(mediaPlayerStatus.resId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            // Starts the animation only when it is not running, so rebinding a playing row does
            // not restart it.
            if (!holder.playingAnimView.isAnimating())
                holder.playingAnimView.playAnimation();
            holder.loadingView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);

            // A different song has become current, so the spinner of the last tapped row is
            // hidden.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                lastClickItem.setVisibility(View.GONE);
            }
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            if (mediaInfoVO.playable) {
                holder.title.setTextColor(context.getResources().getColor(R.color.color_c1));
                holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));
                if (holder.playingAnimView.isAnimating())
                    holder.playingAnimView.pauseAnimation();
                holder.playingAnimView.setVisibility(View.GONE);
                holder.musicItem.setEnabled(true);
            } else {
                // Unplayable rows get the secondary colour on both lines and are disabled, so they
                // do not respond to taps.
                holder.title.setTextColor(context.getResources().getColor(R.color.color_c2));
                holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));
                if (holder.playingAnimView.isAnimating())
                    holder.playingAnimView.pauseAnimation();
                holder.playingAnimView.setVisibility(View.GONE);
                holder.musicItem.setEnabled(false);
            }
        }
    }

    /**
     * Looks up the row's child views once per inflated row; musicItem is the whole row and
     * receives the clicks.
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
            title = (TextView) itemView.findViewById(R.id.song_name);
            singerAlbum = (TextView) itemView.findViewById(R.id.singer_album);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            musicItem = itemView;
        }
    }

    /**
     * Sends one click event carrying the singer, song and album names exactly as stored on the
     * item.
     */
    private void reportPlayOne(String singer, String songName, String albumName) {

        ReportParams reportParams = new ReportParams("click_singer_detail_song_list_playone")
                .add("singer_name", singer)
                .add("song_name", songName)
                .add("album_name", albumName);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
