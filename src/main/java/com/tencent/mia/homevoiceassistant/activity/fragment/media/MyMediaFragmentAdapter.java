/*
 * Drives a RecyclerView list of saved or recent media items and draws each row in one of three
 * slide-to-delete layouts, picked by the adapter-wide mediaType: 8 gives news rows, 1 gives music
 * rows and any other value gives audio rows. Each bind reads MediaPlayerManager's current status
 * to paint the playing, idle or disabled look. It shows a loading spinner on the row the user last
 * tapped. It wires a throttled tap that starts playback of the list from that item and reports the
 * click, and a delete button that sends a resource action and removes the row. The fields
 * currentPlayMediaId, clickPlayMediaId and lastClickItem carry the spinner and playing state
 * across binds and playback callbacks. Call setMediaType before rows are bound, because both view
 * type and binding read it.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

/**
 * Every row in one adapter instance shares a single layout, because the view type comes from
 * mediaType and not from the item.
 */
public class MyMediaFragmentAdapter extends BaseSlideAdapter {
    private static final String TAG = MyMediaFragmentAdapter.class.getSimpleName();

    /**
     * Distinct values returned by getItemViewType and tested in onCreateViewHolder; only their
     * difference matters.
     */
    private static final int ITEM_TYPE_NEWS = 1000;
    private static final int ITEM_TYPE_MUSIC = 1001;
    private static final int ITEM_TYPE_OTHER = 1002;
    /**
     * Null until setDataList is called, and getItemCount then reports 0. deleteItemData removes
     * entries from this same list object.
     */
    public ArrayList<MediaInfoVO> dataList;
    /**
     * Loading spinner view of the row that was most recently tapped, or bound while its id matched
     * clickPlayMediaId. It is hidden when another tap starts playback or a new item is seen
     * playing.
     */
    private View lastClickItem;
    private Context context;
    private int listType;
    /**
     * resId of the item last seen playing during a bind. Comparing against it tells whether
     * playback has moved to a different item since the previous bind.
     */
    private String currentPlayMediaId;
    /**
     * Media id the user tapped whose start has not yet been seen in a bind. Rows with this id keep
     * showing the spinner until a status binder or the check in the music and audio binders clears
     * it.
     */
    private String clickPlayMediaId;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * One value for the whole list. It selects layout and binder and is also passed to the player
     * and to the click report.
     */
    private int mediaType;

    /**
     * listType is forwarded to the player and to deleteItemData. The value 2 selects the like-page
     * report event and, for music, the value 2 for the random argument. context is later cast to
     * Activity, and to MainActivity for the news icon, so it must be that activity.
     */
    public MyMediaFragmentAdapter(Context context, int listType) {
        this.listType = listType;
        this.context = context;
        this.mediaPlayerManager = MediaPlayerManager.getSingleton();
    }

    /**
     * Keeps the caller's list itself rather than a copy of the reference, and redraws all rows.
     */
    public void setDataList(ArrayList<MediaInfoVO> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }


    /**
     * Ignores position; the result depends only on mediaType, so all rows share one holder class.
     */
    @Override
    public int getItemViewType(final int position) {
        if (mediaType == 8) {
            return ITEM_TYPE_NEWS;
        } else if (mediaType == 1) {
            return ITEM_TYPE_MUSIC;
        }
        return ITEM_TYPE_OTHER;
    }

    /**
     * Each layout's root view is cast to SlidingButtonView inside the holder constructors, so the
     * layouts must have that view as root.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_TYPE_NEWS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_slide_item, parent, false);
            return new NewsViewHolder(view);
        } else if (viewType == ITEM_TYPE_MUSIC) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list_slide_item, parent, false);
            return new MyMediaFragmentAdapter.ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_media_slide_item, parent, false);
            return new AudioViewHolder(view);
        }
    }

    /**
     * Uses the same mediaType test as getItemViewType, so each binder receives the holder class it
     * casts to, as long as mediaType has not changed since the holders were created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MediaInfoVO data = dataList.get(position);
        if (mediaType == 8) {
            onBindNewsHolder(data, holder, position);
        } else if (mediaType == 1) {
            onBindMusicHolder(data, holder, position);
        } else {
            onBindAudioHolder(data, holder, position);
        }
    }

    /**
     * Binds a news row: playing state, title, time line, spinner, throttled play tap, delete and
     * news-icon buttons.
     */
    private void onBindNewsHolder(final MediaInfoVO data, RecyclerView.ViewHolder holder, final int position) {
        final NewsViewHolder viewHolder = (NewsViewHolder) holder;
        // Runs first because it may clear clickPlayMediaId, which the spinner check below reads.
        setNewsPlayingStatus(data, viewHolder);

        viewHolder.titleView.setText(data.title);
        // With tags the second line reads as the display time, a bullet, then the first tag only;
        // without tags it shows the time alone.
        if (data.tags != null && data.tags.size() > 0) {
            viewHolder.timeView.setText(TimeUtils.getNewsDisplayTime(data.publishTime) + " • " + data.tags.get(0));
        } else {
            viewHolder.timeView.setText(TimeUtils.getNewsDisplayTime(data.publishTime));
        }

        // Recycled rows need the spinner set both ways. A row scrolled back into view keeps its
        // loading look, and lastClickItem moves to the new view so a later tap can hide it.
        if (data.mediaId.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = viewHolder.loadingView;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }

        // 不支持多次重复点击
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When the control-status check fails the tap does nothing further.
                        if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                            return;
                        }
                        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
                        // If this item is already the one the player reports with stat 2, the tap
                        // only replays the alpha animation on the playing indicator and does not
                        // restart playback.
                        if (playerStatus != null && playerStatus.stat == 2 && data.mediaId.equals(playerStatus.resId)) {
                            AnimatorUtils.startAlphaAnim(viewHolder.playingAnimView);
                        } else {
                            //播放
                            MediaPlayerManager.PlayCallBack playerCallBack = new MediaPlayerManager.PlayCallBack() {
                                // Called back by the player manager. It moves the spinner to this
                                // row only if the item differs from the pending one, hiding the
                                // previous row's spinner first.
                                @Override
                                public void startPlay() {
                                    if (!data.mediaId.equals(clickPlayMediaId)) {
                                        //UI SHOW
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        viewHolder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = viewHolder.loadingView;
                                        clickPlayMediaId = data.mediaId;
                                    }
                                }
                            };
                            // For news the album argument is empty, the page is 0 and the size is
                            // 20, where music passes 2000. indexOf is used instead of the captured
                            // position so the start index matches the list after any deletions
                            // made without a rebind.
                            mediaPlayerManager.playMediaList(context, listType, mediaType, data.mediaId, "", 0, 20, dataList.indexOf(data), -1, playerCallBack);
                            reportPlay(mediaType, data.mediaId);
                        }
                    }
                });

        // The menu is closed immediately so the recycled row does not reappear with its delete
        // button open.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemData(data);
                viewHolder.slidingButtonView.closeMenuImmediately();

            }
        });
        // Opens the news detail screen for this item through MainActivity.
        viewHolder.newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).launchNewsFragment(data);
            }
        });
    }


    /**
     * Binds a music row: playing state, title, singer and album line, quality tags, spinner,
     * delete button and throttled play tap on the inner item view.
     */
    private void onBindMusicHolder(final MediaInfoVO data, RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        setMusicPlayingStatus(data, viewHolder);

        viewHolder.title.setText(data.title);
        // Caps the title at the screen width minus 96 dp, leaving room beside it for the tag
        // icons.
        viewHolder.title.setMaxWidth(PixelTool.getDisplayWidth(context) - PixelTool.dip2px(context, 96));
        // For example, singer "A" and album "B" give "A - B"; either one alone is shown by itself.
        // With neither, the empty string clears text left by a recycled row.
        if (!TextUtils.isEmpty(data.singer) && !TextUtils.isEmpty(data.albumTitle)) {

            viewHolder.singerAlbum.setText(data.singer + " - " + data.albumTitle);
        } else if (!TextUtils.isEmpty(data.singer)) {
            viewHolder.singerAlbum.setText(data.singer);
        } else if (!TextUtils.isEmpty(data.albumTitle)) {
            viewHolder.singerAlbum.setText(data.albumTitle);
        } else {

            viewHolder.singerAlbum.setText("");
        }
        // setMusicPlayingStatus has already updated currentPlayMediaId in this bind. Once the
        // tapped item is the one playing, the pending click is cleared and no row shows the
        // spinner.
        if (clickPlayMediaId != null && currentPlayMediaId != null) {
            if (currentPlayMediaId.equals(clickPlayMediaId)) clickPlayMediaId = null;
        }
        if (data.mediaId.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = viewHolder.loadingView;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }
        // Cleared first because holders are reused; otherwise tags from earlier items would pile
        // up.
        viewHolder.tagContainer.removeAllViews();
        if (data.tags != null) {
            for (String tag : data.tags) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only "mono", "sq" and "hq" get an icon. Any other tag still adds an ImageView
                // with no image, with 3 dp of margin on each side.
                if (tag.equals("mono")) {
                    imageView.setImageResource(R.drawable.ic_music_mono);
                } else if (tag.equals("sq")) {
                    imageView.setImageResource(R.drawable.ic_music_sq);
                } else if (tag.equals("hq")) {
                    imageView.setImageResource(R.drawable.ic_music_hq);
                }
                layoutParams.setMargins(PixelTool.dip2px(context, 3), 0, PixelTool.dip2px(context, 3), 0);
                viewHolder.tagContainer.addView(imageView, layoutParams);
            }

        }
        // In the music holder itemView is the SlidingButtonView root itself, so the menu closes on
        // it directly.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemData(data);
                viewHolder.itemView.closeMenuImmediately();

            }
        });

        // 不支持多次重复点击
        RxView.clicks(viewHolder.musicItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                            return;
                        }
                        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
                        if (playerStatus != null && playerStatus.stat == 2 && data.mediaId.equals(playerStatus.resId)) {
                            AnimatorUtils.startAlphaAnim(viewHolder.playingAnimView);
                        } else {
                            //播放
                            MediaPlayerManager.PlayCallBack playerCallBack = new MediaPlayerManager.PlayCallBack() {
                                @Override
                                public void startPlay() {
                                    if (!data.mediaId.equals(clickPlayMediaId)) {
                                        //UI SHOW
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        viewHolder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = viewHolder.loadingView;
                                        clickPlayMediaId = data.mediaId;
                                    }
                                }
                            };
                            // The random argument is 2 on list type 2 and 1 otherwise; the news
                            // and audio binders pass -1.
                            int random = 1;
                            if (listType == 2) {
                                random = 2;
                            }
                            // Music passes the item's album id and page number and a size of 2000.
                            mediaPlayerManager.playMediaList(context, listType, mediaType, data.mediaId, data.albumId, data.pageNo,
                                    2000, dataList.indexOf(data), random, playerCallBack);
                            reportPlay(mediaType, data.mediaId);
                        }
                    }
                });
    }


    /**
     * Binds an audio row: playing state, titles, spinner, cover image, delete button and throttled
     * play tap.
     */
    private void onBindAudioHolder(final MediaInfoVO data, RecyclerView.ViewHolder holder, final int position) {
        final AudioViewHolder viewHolder = (AudioViewHolder) holder;
        setAudioPlayingStatus(data, viewHolder);
        // The heading prefers the album title and falls back to the track title; the subtitle is
        // always the track title, so without an album title both lines show the same text.
        viewHolder.titleView.setText(TextUtils.isEmpty(data.albumTitle) ? data.title : data.albumTitle);
        viewHolder.subtitleView.setText(data.title);

        // Same pending-click reset as in the music binder, relying on setAudioPlayingStatus having
        // updated currentPlayMediaId just above.
        if (clickPlayMediaId != null && currentPlayMediaId != null) {
            if (currentPlayMediaId.equals(clickPlayMediaId)) clickPlayMediaId = null;
        }
        if (data.mediaId.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = viewHolder.loadingView;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }
        // Glide shows a plain colour while loading and the default album drawable if loading
        // fails. It caches the source image on disk and center-crops it into the square.
        Glide.with(context).load(data.album).placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(viewHolder.albumImg);

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItemData(data);
                viewHolder.slidingButtonView.closeMenuImmediately();
            }
        });

        // 不支持多次重复点击
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (!StatusManager.getSingleton().checkControlStatus((Activity) context)) {
                            return;
                        }
                        MediaPlayerStatus playerStatus = mediaPlayerManager.getMediaPlayerStatus();
                        if (playerStatus != null && playerStatus.stat == 2 && data.mediaId.equals(playerStatus.resId)) {
                            AnimatorUtils.startAlphaAnim(viewHolder.playingAnimView);
                        } else {
                            //播放
                            MediaPlayerManager.PlayCallBack playerCallBack = new MediaPlayerManager.PlayCallBack() {
                                @Override
                                public void startPlay() {
                                    if (!data.mediaId.equals(clickPlayMediaId)) {
                                        //UI SHOW
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        viewHolder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = viewHolder.loadingView;
                                        clickPlayMediaId = data.mediaId;
                                    }
                                }
                            };
                            // Audio passes the album id with 0 for both page and size, unlike
                            // music's page number and 2000.
                            mediaPlayerManager.playMediaList(context, listType, mediaType, data.mediaId, data.albumId, 0,
                                    0, dataList.indexOf(data), -1, playerCallBack);
                            reportPlay(mediaType, data.mediaId);
                        }
                    }
                });
    }


    /**
     * The event is click_like_page_play_one when listType is 2, otherwise
     * click_recent_page_domain_play_one. It carries the domain from ReportHelper for mediaType and
     * the media id as content_id.
     */
    private void reportPlay(int mediaType, String id) {
        String eventId;
        if (listType == 2) {
            eventId = "click_like_page_play_one";
        } else {
            eventId = "click_recent_page_domain_play_one";
        }
        ReportParams reportParams = new ReportParams(eventId).add("destpage_id", ReportHelper.getDomain(mediaType)).add("content_id", id);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    /**
     * Sends action 2 with the item's identifying fields to the player manager, then removes the
     * item locally. indexOf finds the current slot; if the item is already gone, for example after
     * a second tap, pos is -1 and the list is untouched.
     */
    private void deleteItemData(MediaInfoVO data) {
        mediaPlayerManager.sendResourceAction(listType, mediaType, 2, data.mediaId, data.albumId, data.saveAsAlbum, data.title, data.albumTitle, data.album);
        int pos = dataList.indexOf(data);
        if (pos >= 0) {
            dataList.remove(pos);
            // Only the removed row is animated away. The click handlers look items up with
            // indexOf, so the stale positions captured by other rows are not used.
            notifyItemRemoved(pos);
        }
    }

    /**
     * Does not refresh the list. Set it before setDataList, or before the next full notify, so
     * layout and binder agree.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Three looks. If the player reports this item with stat 2, texts use color_b1, the playing
     * animation runs and the spinner hides. Otherwise playable items use color_c1/color_c2 with
     * the animation paused and hidden. Unplayable items get color_c2 text and a disabled music
     * item.
     */
    private void setMusicPlayingStatus(MediaInfoVO data, ViewHolder holder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && data.mediaId.equals(mediaPlayerStatus.resId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }

            holder.loadingView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);
            // Playback has moved to a different item since the last bind, so the spinner of the
            // previously tapped row is hidden before the new id is recorded.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
            }
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            if (data.playable) {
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
                holder.musicItem.setEnabled(false);
            }
        }
    }

    /**
     * Same three looks as the music version, applied to the title only and enabling or disabling
     * the inner news item.
     */
    private void setNewsPlayingStatus(MediaInfoVO data, NewsViewHolder holder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && data.mediaId.equals(mediaPlayerStatus.resId)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }

            holder.loadingView.setVisibility(View.GONE);
            // Besides a change of playing item, reaching the tapped item also ends the pending
            // click here, so clickPlayMediaId is cleared in the news binder itself.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId) || mediaPlayerStatus.resId.equals(clickPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
                clickPlayMediaId = null;
            }
            holder.itemView.setEnabled(true);
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            if (data.playable) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c1));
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

    /**
     * Audio rows have no unplayable look. The playing row hides the play mark and fades the cover
     * to 0.1 alpha under the animation; idle rows show the mark with the cover at 0.3.
     */
    private void setAudioPlayingStatus(MediaInfoVO data, AudioViewHolder holder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && data.mediaId.equals(mediaPlayerStatus.resId)) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playIcon.setVisibility(View.GONE);
            holder.albumImg.setAlpha(0.1f);

            holder.loadingView.setVisibility(View.GONE);
            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }
            // On a change of playing item the old spinner is hidden and the pending click cleared
            // before the new id is recorded.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
                clickPlayMediaId = null;
            }
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.albumImg.setAlpha(0.3f);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Its itemView field shadows the inherited one and points to the inner news_item view, which
     * receives the play taps; the root is kept as slidingButtonView for closing the menu.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView timeView;
        public TextView titleView;
        public View deleteButton;
        public ImageView newsIcon;
        public SlidingButtonView slidingButtonView;
        public LottieAnimationView playingAnimView;
        public View loadingView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            slidingButtonView = (SlidingButtonView) itemView;
            this.itemView = itemView.findViewById(R.id.news_item);
            this.deleteButton = itemView.findViewById(R.id.delete_button);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            newsIcon = (ImageView) itemView.findViewById(R.id.ic_news);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = itemView.findViewById(R.id.loading_pb);
        }
    }

    /**
     * As in the news holder, itemView here is the inner audio_media_item view receiving taps,
     * while slidingButtonView is the root.
     */
    class AudioViewHolder extends RecyclerView.ViewHolder {
        public final ImageView albumImg;
        public final ImageView playIcon;
        public final TextView titleView;
        public final TextView subtitleView;
        public final LottieAnimationView playingAnimView;
        public final ProgressBar loadingView;

        public SlidingButtonView slidingButtonView;
        final View deleteButton;
        final View itemView;

        public AudioViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.audio_media_item);
            slidingButtonView = (SlidingButtonView) itemView;
            this.deleteButton = slidingButtonView.findViewById(R.id.delete_button);
            this.albumImg = (ImageView) itemView.findViewById(R.id.album_img);
            this.playIcon = (ImageView) itemView.findViewById(R.id.playing_mark);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.subtitleView = (TextView) itemView.findViewById(R.id.sub_title);
            this.loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            this.playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
        }
    }

    /**
     * Music holder: itemView is the root itself cast to SlidingButtonView, and musicItem is the
     * inner view that takes play taps and is enabled or disabled by playability.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final View deleteButton;
        public final LottieAnimationView playingAnimView;
        final TextView title;
        final TextView singerAlbum;
        final ProgressBar loadingView;
        final View musicItem;
        final LinearLayout tagContainer;

        final SlidingButtonView itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = (SlidingButtonView) itemView;
            this.title = (TextView) itemView.findViewById(R.id.song_name);
            this.singerAlbum = (TextView) itemView.findViewById(R.id.singer_album);
            this.playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            this.loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            this.musicItem = itemView.findViewById(R.id.music_song_list_item);
            this.deleteButton = itemView.findViewById(R.id.delete_button);
            this.tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
        }
    }
}
