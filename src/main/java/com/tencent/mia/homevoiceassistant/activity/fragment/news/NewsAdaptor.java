/*
 * Binds a list of news MediaInfoVO items to swipeable rows. Each row shows a title, a display time
 * with the first tag, a play-state animation, a loading spinner and a delete button revealed by
 * sliding. Each bind first styles the row from the current MediaPlayerManager status in
 * setPlayingStatus, then sets three handlers: a row tap starts list playback through
 * playMediaList, the delete button removes the item, and the icon hands the item to
 * MainActivity.launchNewsFragment. The playback callback and setPlayingStatus share
 * clickPlayMediaId, currentPlayMediaId and lastClickItem. Together they move the spinner to the
 * tapped row and hide it once a status with a new or matching resId is bound.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class NewsAdaptor extends BaseSlideAdapter<NewsAdaptor.ViewHolder> {

    private final Context context;

    /**
     * Held by reference, not copied, so deletes below also remove items from the list the caller
     * passed to setDataList; null until then.
     */
    private ArrayList<MediaInfoVO> dataList;
    private MediaPlayerManager mediaPlayerManager;

    private static final String TAG = NewsAdaptor.class.getSimpleName();

    /**
     * mediaId of the pending play request. Its row shows the loading view until setPlayingStatus
     * sees a new resId or this id playing, and resets this to null.
     */
    private String clickPlayMediaId;
    /**
     * resId from the last stat 2 status that matched a bound row; setPlayingStatus compares
     * against it to detect a new resId.
     */
    private String currentPlayMediaId;

    /**
     * Loading view of the row that last showed the spinner; hidden when the spinner moves to
     * another row or the pending request resolves.
     */
    private View lastClickItem;


    public NewsAdaptor(Context context) {
        super();
        this.context = context;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setDataList(ArrayList<MediaInfoVO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SlidingButtonView itemView = (SlidingButtonView) LayoutInflater.from(context).inflate(R.layout.news_slide_item, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final NewsAdaptor.ViewHolder holder, final int position) {
        final MediaInfoVO info = dataList.get(position);
        // Sets colour, animation and enabled state from the player status; this can also clear
        // clickPlayMediaId before the spinner check below reads it.
        setPlayingStatus(info, holder);

        holder.titleView.setText(info.title);
        // The time line is the display time alone, or the display time followed by a bullet and
        // the first tag when tags are non-empty.
        if (info.tags != null && info.tags.size() > 0) {
            holder.timeView
                    .setText(TimeUtils.getNewsDisplayTime(info.publishTime) + " • " + info.tags.get(0));
        } else {
            holder.timeView.setText(TimeUtils.getNewsDisplayTime(info.publishTime));
        }

        // A recycled row re-derives its spinner from clickPlayMediaId, and lastClickItem is
        // repointed to this row's view so later hiding reaches the visible spinner.
        if (info.mediaId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Only the first tap per second counts, and nothing happens unless StatusManager allows
        // control; context must be an Activity for the cast. Tapping the item that already matches
        // a stat 2 status only pulses the animation instead of requesting playback again.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS)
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
                            // Called by the player manager when play starts; moves the spinner
                            // from the previous row to this one and marks this item pending,
                            // unless it already is.
                            MediaPlayerManager.PlayCallBack playCallBack = new MediaPlayerManager.PlayCallBack() {
                                @Override
                                public void startPlay() {
                                    if (!info.mediaId.equals(clickPlayMediaId)) {
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        holder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = holder.loadingView;
                                        clickPlayMediaId = info.mediaId;
                                    }
                                }
                            };
                            // The index is looked up at tap time rather than taken from position,
                            // because deletes shift items without rebinding the rows below them.
                            mediaPlayerManager.playMediaList(context, 2, 8, info.mediaId, "", 0, 20, dataList.indexOf(info), -1, playCallBack);
                        }
                    }
                });


        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal is sent to the player manager with the item's ids and album fields,
                // then the local list is edited straight away.
                mediaPlayerManager.sendResourceAction(2, 8, 2, info.mediaId, info.albumId, info.saveAsAlbum, info.title, info.albumTitle, info.album);

                //删除数据源
                int p = dataList.indexOf(info);
                // indexOf gives the item's current index, since the bound position is stale after
                // earlier removals; a negative result means the item is already gone and nothing
                // is removed.
                if (p >= 0) {
                    dataList.remove(p);
                    notifyItemRemoved(p);
                }

                //删除了以后需要关闭菜单
                holder.slidingButtonView.closeMenuImmediately();
            }
        });

        // Context must be a MainActivity, or the cast fails.
        RxView.clicks(holder.newsIcon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((MainActivity) context).launchNewsFragment(info);
                    }
                });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public SlidingButtonView slidingButtonView;
        public View deleteButton;

        public TextView timeView;
        public TextView titleView;
        public ImageView newsIcon;
        /**
         * Shadows the inherited itemView with the inner news_item view, so row taps and setEnabled
         * act on the content area, not on the sliding root that also holds the delete button.
         */
        public View itemView;
        public LottieAnimationView playingAnimView;
        public View loadingView;


        public ViewHolder(SlidingButtonView itemView) {
            super(itemView);
            slidingButtonView = itemView;
            this.itemView = itemView.findViewById(R.id.news_item);
            deleteButton = itemView.findViewById(R.id.delete_button);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            newsIcon = (ImageView) itemView.findViewById(R.id.ic_news);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = itemView.findViewById(R.id.loading_pb);
        }

    }

    /**
     * Applies one of three styles. The item matching a stat 2 status gets colour b1, a running
     * animation and no spinner; other playable items get c1; unplayable ones get c2 and a disabled
     * row. Example: current is A and the user taps B, so B is pending with a spinner. Rebinding A
     * keeps that spinner, because A equals current and is not pending. Once a stat 2 status with
     * resId B is bound, B differs from A, so the spinner is hidden, pending is cleared and current
     * becomes B.
     */
    private void setPlayingStatus(MediaInfoVO mediaInfoVO, NewsAdaptor.ViewHolder holder) {
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null) {
            Log.d(TAG, "status.stat = " + status.stat + " status.resId = " + status.resId
                    + " mediaInfoVO.mediaId = " + mediaInfoVO.mediaId + " mediaInfoVO.title = " + mediaInfoVO.title);
        }
        if (status != null && status.stat == 2 && mediaInfoVO.mediaId.equals(status.resId)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            // Skips playAnimation when this row is already animating.
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }
            holder.loadingView.setVisibility(View.GONE);
            // A new resId, or the pending id now playing, means the pending request is resolved or
            // superseded. The old spinner is hidden and the pending id cleared.
            if (!status.resId.equals(currentPlayMediaId) || status.resId.equals(clickPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
                clickPlayMediaId = null;
            }
            holder.itemView.setEnabled(true);
            currentPlayMediaId = status.resId;
        } else if (mediaInfoVO.playable) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c1));
            // Pauses an animation left running on a recycled row.
            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);

        }
    }

    @Override
    public int getItemCount() {
        // Zero until setDataList supplies a list.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }
}
