/*
 * Binds a category's list of news MediaInfoVO items to rows showing a title, a display time with
 * the first tag, a play-state animation and a loading spinner. Each bind styles the row from the
 * current MediaPlayerManager status in setPlayingStatus. It then wires a throttled row tap that
 * plays the list identified by listId from the tapped position, and an icon tap that hands the
 * item to MainActivity.launchNewsFragment. The playback callback and setPlayingStatus share
 * clickPlayMediaId, currentPlayMediaId and lastClickItem to move the spinner to the tapped row.
 * They hide it again once a status with a new or matching resId is bound.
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
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class NewsCategoryListAdapter extends RecyclerView.Adapter<NewsCategoryListAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from setNewsList; null until then, which getItemCount reports as zero.
     */
    private ArrayList<MediaInfoVO> newsList;
    private MediaPlayerManager mediaPlayerManager;

    private static final String TAG = NewsCategoryListAdapter.class.getSimpleName();

    /**
     * mediaId of the pending play request. Its row shows the loading view until a new stat 2 resId,
     * or its own, arrives.
     */
    private String clickPlayMediaId;
    /**
     * resId from the last stat 2 status seen. The pending spinner is cleared when this changes or
     * matches the pending id.
     */
    private String currentPlayMediaId;
    /**
     * Category list id sent with each play request.
     */
    private String listId;

    /**
     * Spinner view of the row that last showed loading; hidden when another row becomes pending or
     * the request resolves.
     */
    private View lastClickItem;


    public NewsCategoryListAdapter(Context context) {
        this.context = context;
        this.mediaPlayerManager = MediaPlayerManager.getSingleton();
    }


    @Override
    public NewsCategoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_category_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets the list and its id together but does not notify the adapter, so rows change only after
     * the caller triggers a refresh.
     */
    public void setNewsList(ArrayList<MediaInfoVO> newsList, String listId) {
        this.newsList = newsList;
        this.listId = listId;
    }

    @Override
    public void onBindViewHolder(final NewsCategoryListAdapter.ViewHolder holder, final int position) {
        final MediaInfoVO info = newsList.get(position);
        // Runs first and may clear clickPlayMediaId, which the spinner check below then reads.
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

        // A recycled row re-derives its spinner from the pending id, and lastClickItem follows to
        // this row's view.
        if (info.mediaId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }

        // Only the first tap per second counts; StatusManager must allow control, and context must
        // be an Activity for the cast. Tapping the item that already matches a stat 2 status only
        // pulses the animation.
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
                            // Passes the bound position as the start index; no code in this
                            // adapter removes items, so it matches the list as last bound.
                            mediaPlayerManager.playMediaList(context, 3, 8, info.mediaId, listId, 0, 20, position, -1, playCallBack);
                        }
                    }
                });

        // A plain listener without throttling; context must be a MainActivity, or the cast fails.
        holder.newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).launchNewsFragment(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before setNewsList is called.
        if (newsList == null) {
            return 0;
        } else {
            return newsList.size();
        }
    }


    /**
     * Uses the inherited itemView, the inflated root, for the row tap and enabled state.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public ImageView newsIcon;
        public final LottieAnimationView playingAnimView;
        public View loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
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
     * row. Example: with current A and pending B, rebinding A leaves B's spinner in place. Binding
     * B under a stat 2 status hides it, clears pending and sets current to B.
     */
    private void setPlayingStatus(MediaInfoVO mediaInfoVO, NewsCategoryListAdapter.ViewHolder holder) {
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
            // A new resId, or the pending one, resolves or replaces the pending request, so the old
            // spinner is hidden and the pending id cleared.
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


}
