/*
 * Shows the current track's artists and, when the track has an album, that album as rows of a
 * RecyclerView inside an inflated layout. A caller hands a MediaInfoVO to setMediaInfo and then
 * calls reset to redraw. The inner adapter reads the outer fields each time it counts or binds
 * rows. Tapping a row sends a report event and passes the row's click URL to the scheme handler. A
 * delayed runnable shows a guide popup anchored to the first visible row and records the guide as
 * shown.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.util.SmartUtil;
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

import java.util.ArrayList;

import jce.mia.MusicXGetSingerInfoReq;
import jce.mia.MusicXGetSingerInfoResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicSingersAndAlbum extends RelativeLayout {
    private static final String TAG = MusicSingersAndAlbum.class.getSimpleName();
    private SingerAndAlbumAdapter adapter;
    private RecyclerView recyclerView;
    // 歌手列表
    private ArrayList<ArtistBriefVO> artistBriefVOS = new ArrayList<>();
    /**
     * Track whose album and titles fill the rows and report fields; while it is null, no album row
     * is counted.
     */
    private MediaInfoVO currentPlayMedia;
    /**
     * Created by singersRunnable on its first run and reused after that; dismissSingerPopupWindow
     * closes it.
     */
    private GuidePopupWindow singerPopupWindow;
    /**
     * Name given to the guide popup through setName each time it is shown.
     */
    private static final String GUIDE_SINGERS = "guide_singers";

    public MusicSingersAndAlbum(Context context) {
        this(context, null);
    }

    public MusicSingersAndAlbum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicSingersAndAlbum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * The layout is inflated with this view as its root, so the list and the title are found with
     * findViewById on this view.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.music_singersandalbum_layout, this);
        recyclerView = findViewById(R.id.singer_album_list);
        MiaLinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SingerAndAlbumAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * An album row exists only when the track, its album and a non-empty album id are all present.
     * getItemCount and getItemViewType both use this test, so they agree on where the album row
     * sits.
     */
    private boolean hasAlbum() {
        return currentPlayMedia != null && currentPlayMedia.albumBriefVO != null && !TextUtils.isEmpty(currentPlayMedia.albumBriefVO.albumId);
    }


    public void setTitle(String title) {
        TextView titleTv = findViewById(R.id.singerandalbum_title);
        titleTv.setText(title);
    }

    /**
     * Stores the track and takes its artist list by reference; the list on screen does not change
     * until reset is called.
     */
    public void setMediaInfo(MediaInfoVO mediaInfoVO) {
        currentPlayMedia = mediaInfoVO;
        artistBriefVOS = mediaInfoVO.artistBriefVOS;
    }

    /**
     * invalidate must run on the UI thread, so from any other thread (whose Looper differs from
     * the main one) the request goes through postInvalidate.
     */
    private void invalidateView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Makes the adapter re-read the artist list and album state, then redraws; call it after
     * setMediaInfo.
     */
    public void reset() {
        adapter.notifyDataSetChanged();
        invalidateView();
    }

    /**
     * The adapter holds no data of its own: its rows are the outer artistBriefVOS followed by at
     * most one album row.
     */
    private class SingerAndAlbumAdapter extends BaseSlideAdapter {
        /**
         * View type reserved for the trailing album row; every other row takes whatever type the
         * base adapter returns.
         */
        private final static int ALBUM_TYPE = 10000;
        private final Context context;

        public SingerAndAlbumAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position can be the album: with two artists and an album, getItemCount
            // is 3, so position 2 gets ALBUM_TYPE and positions 0 and 1 are singers.
            if (hasAlbum() && position == getItemCount() - 1) {
                return ALBUM_TYPE;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ALBUM_TYPE) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.album_original_item, parent, false);
                AlbumHolder holder = new AlbumHolder(view);

                return holder;
            } else {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.singer_original_item, parent, false);
                SingerHolder holder = new SingerHolder(view);

                return holder;

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {


            // Dispatches on the same type that was used at creation, so the holder cast below
            // matches.
            if (getItemViewType(position) == ALBUM_TYPE) {
                AlbumHolder holder = (AlbumHolder) h;
                if (currentPlayMedia != null && currentPlayMedia.albumBriefVO != null) {


                    // Without a cover URL the default player image is loaded, so a recycled holder
                    // does not keep another album's cover.
                    if (!TextUtils.isEmpty(currentPlayMedia.albumBriefVO.coverUrl)) {
                        Glide.with(getContext())
                                .load(currentPlayMedia.albumBriefVO.coverUrl)
                                .placeholder(R.drawable.ic_player_dafault)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .into(holder.icon);
                    } else {
                        Glide.with(getContext())
                                .load(R.drawable.ic_player_dafault)
                                .into(holder.icon);

                    }

                    // The album name gets a fixed label prefix; the second text line shows the
                    // album's artist, not the track's singer field.
                    holder.albumName.setText("专辑：" + currentPlayMedia.albumBriefVO.albumName);
                    holder.singername.setText(currentPlayMedia.albumBriefVO.artist);
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_player_song_detail_page_album_detail")
                                    .add("song_name", currentPlayMedia.title)
                                    .add("album_name", currentPlayMedia.albumBriefVO.albumName)
                                    .add("singer_name", currentPlayMedia.singer));
                            singerAlbumDetail(getContext(), currentPlayMedia.albumBriefVO.clickUrl);
                        }
                    });


                }
            } else {

                // Singer positions map straight to list indexes because the album row, if there is
                // one, comes after them.
                final ArtistBriefVO artistBriefVO = artistBriefVOS.get(position);
                final SingerHolder holder = (SingerHolder) h;
                loadPhoto(artistBriefVO, holder);

                holder.singerName.setText(artistBriefVO.artist);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 歌曲可能没有专辑信息
                        String albumName = currentPlayMedia.albumBriefVO != null ? currentPlayMedia.albumBriefVO.albumName : "";
                        ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_player_song_detail_page_singer_detail")
                                .add("song_name", currentPlayMedia.title)
                                .add("album_name", albumName)
                                .add("singer_name", artistBriefVO.artist));
                        singerAlbumDetail(getContext(), artistBriefVO.clickUrl);
                    }
                });
            }
        }

        /**
         * Uses the artist's image URL when it is present. Otherwise it requests the singer info on
         * a computation thread, receives the reply on the main thread and loads that image URL. In
         * both cases the picture is cropped to a circle, and the guest icon replaces it if loading
         * fails.
         */
        private void loadPhoto(ArtistBriefVO model, final SingerHolder holder) {
            if (TextUtils.isEmpty(model.artistImage)) {
                MusicXGetSingerInfoReq req = new MusicXGetSingerInfoReq(model.artistId);
                NetworkManager.getSingleton().getProxy().getSingerInfo(req)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MiaSubscriber<MusicXGetSingerInfoResp>() {
                            // Errors go only to the base subscriber; the icon keeps whatever it
                            // showed before.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(MusicXGetSingerInfoResp musicXGetSingerInfoResp) {
                                super.onNext(musicXGetSingerInfoResp);
                                Glide.with(getContext())
                                        .load(musicXGetSingerInfoResp.singerImageUrl)
                                        .transform(new GlideCircleTransform(getContext()))
                                        .error(R.drawable.icon_guest)
                                        .into(holder.icon);
                            }
                        });

            } else {
                Glide.with(getContext())
                        .load(model.artistImage)
                        .transform(new GlideCircleTransform(getContext()))
                        .error(R.drawable.icon_guest)
                        .into(holder.icon);
            }
        }

        @Override
        public int getItemCount() {
            // The count is the number of artists plus one when hasAlbum holds; for example, no
            // artists and an album gives 1 row.
            if (hasAlbum()) {
                return artistBriefVOS.size() + 1;
            }
            return artistBriefVOS.size();
        }

        class AlbumHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView singername;
            TextView albumName;

            public AlbumHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                albumName = itemView.findViewById(R.id.album_name);
                singername = itemView.findViewById(R.id.singers_name);

            }
        }

        class SingerHolder extends RecyclerView.ViewHolder {
            TextView singerName;
            ImageView icon;

            public SingerHolder(View itemView) {
                super(itemView);
                singerName = itemView.findViewById(R.id.singer_name);
                icon = itemView.findViewById(R.id.icon);
            }
        }
    }

    /**
     * Posts a MusicPanelInfoEvent(true) before the URL is opened through the scheme handler.
     */
    private void singerAlbumDetail(Context context, String url) {
        EventBus.getDefault().post(new MusicPanelInfoEvent(true));
        SchemeTaskManager.getInstance().handleScheme(context, url, true);
    }

    /**
     * Runs on the UI thread after the delay given to showSingerPopupWindow, and does nothing while
     * the list is not shown on screen.
     */
    private Runnable singersRunnable = new Runnable() {
        @Override
        public void run() {
            if (recyclerView != null && recyclerView.isShown()) {
                if (singerPopupWindow == null) {
                    singerPopupWindow = new GuidePopupWindow(getContext());
                }
                singerPopupWindow.setImageRes(R.drawable.see_songlist);
                singerPopupWindow.setName(GUIDE_SINGERS);

                // The popup needs an anchor row, so it is skipped when no child is laid out, but
                // the shown status below is still saved.
                if (recyclerView.getLayoutManager().getChildCount() > 0) {
                    // The offsets move the popup left by the list width minus 10dp and down by one
                    // and a half row heights minus 10dp; for a 120px row that is 180px minus 10dp.
                    singerPopupWindow.show(recyclerView.getLayoutManager().getChildAt(0), Gravity.RIGHT, -recyclerView.getWidth()+ SmartUtil.dp2px(10), recyclerView.getLayoutManager().getChildAt(0).getHeight() * 3 / 2-SmartUtil.dp2px(10));
                }

                // Both flags are written whenever the list was shown, which marks the guide as
                // seen.
                PreferenceHelper.getSingleton(getContext()).setIsViewMyTAB(true);
                NewFunctionGuideManager.Function.SINGERS.saveShowedStatus();
            }

        }
    };


    /**
     * Schedules the guide on the UI thread after delayMills milliseconds.
     */
    public void showSingerPopupWindow(int delayMills) {
        TaskExcutor.executeOnUiThread(singersRunnable, delayMills);
    }

    /**
     * Cancels a pending guide that has not run yet and closes one that is already on screen.
     */
    public void dismissSingerPopupWindow() {
        TaskExcutor.removeTask(singersRunnable);
        if (singerPopupWindow != null) singerPopupWindow.dismiss();
    }

}
