/*
 * Binds a list of ShowItem records to a RecyclerView in one of four layouts chosen by styleId, and
 * for the single-row layout tracks which media is playing or waiting to play. setDataList and
 * setStyleId must be called before binding, because styleId decides both the layout inflated in
 * onCreateViewHolder and the binder used in onBindViewHolder. Clicks on the picture layouts pass
 * the item's clickUrl to MainActivity.handleScheme and report album clicks. Clicks on single rows
 * start playback through MediaPlayerManager instead. currentPlayMediaId, clickPlayMediaId and
 * lastClickItem are shared by binding, the play callback and notifyDataUpdate, which asks the
 * wrapping LoadMoreWrapper to rebind the rows whose state changed.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.imagepicker.ui.SquareImageView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;
import jce.mia.ShowItem;

import rx.functions.Action1;

public class MediaListTemplateFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list by reference. It is null until setDataList is called, and while it
     * is null getItemCount reports zero.
     */
    private ArrayList<ShowItem> dataList;
    /**
     * Compared against 501, 502, 503 and 504 on every create and bind. Any other value inflates
     * the single-row layout.
     */
    private int styleId;
    /**
     * Cast to MainActivity in the click handlers and to Activity in playMedia, so the adapter
     * expects to be created with that activity as its context.
     */
    private Context mContext;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Loading view of the row most recently marked as pending playback. It is hidden when a
     * different item starts or becomes the playing one.
     */
    private View lastClickItem = null;
    /**
     * The resid last seen playing. It is seeded from the player status at construction, updated in
     * setPlayingStatus, and used by notifyDataUpdate to refresh the row that was playing before.
     */
    private String currentPlayMediaId;
    /**
     * The resid the user clicked whose playback has started but has not yet been seen playing. It
     * is cleared once currentPlayMediaId equals it.
     */
    private String clickPlayMediaId;
    /**
     * Page name sent as content_page_name in click reports.
     */
    private String title;

    public MediaListTemplateFragmentAdapter(Context context,String title) {
        mContext = context;
        this.title=title;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        // Reads the player status once so a row that is already playing when the list opens is
        // known at first bind. A null status leaves currentPlayMediaId null.
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null) {
            currentPlayMediaId = status.resId;
        }
    }

    public void setDataList(ArrayList<ShowItem> dataList) {
        // Stores the reference without copying it or notifying anyone, so callers must refresh the
        // adapter themselves.
        this.dataList = dataList;
    }

    /**
     * Must be set before holders are created, since every create and bind reads it.
     */
    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    /**
     * Picks the layout and holder type from styleId alone. getItemViewType is not overridden, so
     * every row shares one view type. The final branch covers 504 and any unknown value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //大图模式
        if (styleId == 502) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_big_pic_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        } else if (styleId == 503) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_middle_pic_item, parent, false);
            MiddlePicViewHolder vh = new MiddlePicViewHolder(view);
            return vh;
        } else if (styleId == 501) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_sudoku_item, parent, false);
            SquareViewHolder vh = new SquareViewHolder(view);
            return vh;
        } else { //小图模式
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_single_item, parent, false);
            SingleViewHolder vh = new SingleViewHolder(view);
            return vh;
        }

    }

    /**
     * Dispatches to the binder that matches styleId and casts the holder to the type
     * onCreateViewHolder built for the same id. No branch runs for values outside 501 to 504.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShowItem showItem = dataList.get(position);
        if (styleId == 502) {
            initBigPicSectionData((ViewHolder) holder, showItem, position);
        } else if (styleId == 503) {
            initMidPicSectionData((MiddlePicViewHolder) holder, showItem, position);
        } else if (styleId == 504) {
            initSmallPicSectionData((SingleViewHolder) holder, showItem);
        } else if (styleId == 501) {
            initSquareSectionData((SquareViewHolder) holder, showItem, position);
        }
    }

    /**
     * Big-picture binder: loads the cover, shows only the first tag and the bottom-right count,
     * and fills up to three description lines.
     */
    private void initBigPicSectionData(final ViewHolder holder, final ShowItem showItem, final int position) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            // Glide shows a placeholder colour while loading and default_album on error. An empty
            // or null picUrl sets the placeholder colour directly, which also clears an image left
            // on a recycled holder.
            Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }
        holder.albumName.setText(showItem.title);
        if (showItem.tags != null && showItem.tags.size() > 0) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(showItem.tags.get(0));
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(showItem.bottomRightString)) {
            holder.sections.setVisibility(View.VISIBLE);
            holder.sections.setText(showItem.bottomRightString);
        } else {
            holder.sections.setVisibility(View.GONE);
        }
        // Each line is checked separately against the list size, and unused lines are blanked so a
        // recycled row keeps no stale text. For example, two descinfos fill lines one and two and
        // leave line three empty.
        if (showItem.descinfos != null && showItem.descinfos.size() > 0) {
            holder.albumInfo1.setText(showItem.descinfos.get(0));
        } else {
            holder.albumInfo1.setText("");
        }
        if (showItem.descinfos != null && showItem.descinfos.size() > 1) {
            holder.albumInfo2.setText(showItem.descinfos.get(1));
        } else {
            holder.albumInfo2.setText("");
        }
        if (showItem.descinfos != null && showItem.descinfos.size() > 2) {
            holder.albumInfo3.setText(showItem.descinfos.get(2));
        } else {
            holder.albumInfo3.setText("");
        }
        // throttleFirst lets the first click through and drops any further clicks within one
        // second, so one burst of taps navigates once.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                // position is the adapter index captured at bind time. The report adds one to make
                // it one-based.
                reportAlbumClickIfNeed(position,showItem.clickUrl,showItem.title);
            }
        });
    }

    /**
     * Middle-picture binder: the same cover and click handling as the big layout, with no tag or
     * count and only two description lines.
     */
    private void initMidPicSectionData(final MiddlePicViewHolder holder, final ShowItem showItem, final int position) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }
        holder.albumName.setText(showItem.title);
        if (showItem.descinfos != null && showItem.descinfos.size() > 0) {
            holder.albumInfo1.setText(showItem.descinfos.get(0));
        } else {
            holder.albumInfo1.setText("");
        }
        if (showItem.descinfos != null && showItem.descinfos.size() > 1) {
            holder.albumInfo2.setText(showItem.descinfos.get(1));
        } else {
            holder.albumInfo2.setText("");
        }
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportAlbumClickIfNeed(position,showItem.clickUrl,showItem.title);
            }
        });
    }

    /**
     * Single-row binder: a click plays the media named in clickUrl instead of navigating, and the
     * row's look follows player state through setPlayingStatus.
     */
    private void initSmallPicSectionData(final SingleViewHolder holder, final ShowItem showItem) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }
        holder.albumName.setText(showItem.title);

        // Unlike the picture layouts, this layout hides the info line entirely when there is no
        // description.
        if (showItem.descinfos != null && showItem.descinfos.size() > 0) {
            holder.albumInfo.setText(showItem.descinfos.get(0));
            holder.albumInfo.setVisibility(View.VISIBLE);
        } else {
            holder.albumInfo.setVisibility(View.GONE);
        }
        // The resid query value identifies this row when matching against the player status and
        // the pending click. The code below tolerates a null value.
        String resId = SchemeUtil.getValueFromUrl(showItem.clickUrl, "resid");

        setPlayingStatus(resId, holder);

        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                playMedia(holder, showItem.clickUrl);
            }
        });

    }

    /**
     * Sets the loading and playing visuals for one row from three sources: the pending click id,
     * the live player status and currentPlayMediaId. The pending id is cleared first, so a clicked
     * row that has started playing does not also show its loader.
     */
    private void setPlayingStatus(String resId, SingleViewHolder holder) {
        if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals(clickPlayMediaId)) {//点击的item已在播放，清除待播放标记
            clickPlayMediaId = null;
        }
        // Rebinding the pending row points lastClickItem at this holder's loading view. That way a
        // later start elsewhere hides the view actually on screen, even after recycling.
        if (resId != null && resId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null && status.stat == 2 && resId != null && resId.equals(status.resId)) {//media id ，如果resId相等的话，认为在播放状态,通过这个状态来判断是否在最上层显示动画（下滑到下面，通过判断status，重新设置状态）
            // Playing look: the play icon is hidden, the animation is shown, the text turns blue
            // and the cover fades to 0.1 alpha.
            holder.playIcon.setVisibility(View.GONE);
            holder.playingAnimationView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimationView.isAnimating()) {//防止闪烁
                holder.playingAnimationView.playAnimation();
            }
            holder.loadingView.setVisibility(View.GONE);
            // When the playing id differs from the last one seen, the old pending loader is hidden
            // before currentPlayMediaId moves on. For example, if A was seen and B now plays,
            // lastClickItem is hidden and then currentPlayMediaId becomes B.
            if (!status.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);//最后播放item置空
                }
            }
            currentPlayMediaId = status.resId;
            holder.albumName.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.albumInfo.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.albumImg.setAlpha(0.1f);
        } else {
            // Idle look: restores the play icon, stops and hides the animation, and uses the
            // normal text colours and a 0.7 cover alpha. This undoes the playing look on a
            // recycled holder.
            holder.playIcon.setVisibility(View.VISIBLE);
            if (holder.playingAnimationView.isAnimating()) {//防止闪烁
                holder.playingAnimationView.pauseAnimation();
            }
            holder.playingAnimationView.setVisibility(View.GONE);
            holder.albumName.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            holder.albumInfo.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            holder.albumImg.setAlpha(0.7f);
        }
    }

    /**
     * Plays the list described by the query values of url. If that resid is already the playing
     * one, it only animates the row. Nothing happens when StatusManager's control check for the
     * activity fails.
     */
    private void playMedia(final SingleViewHolder holder, String url) {
        if (!(StatusManager.getSingleton().checkControlStatus((Activity) mContext))) {
            return;
        }
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        final String resId = SchemeUtil.getValueFromUrl(url, "resid");
        String listtype = SchemeUtil.getValueFromUrl(url, "listtype");
        String playMode = SchemeUtil.getValueFromUrl(url, "playmode");
        String offset = SchemeUtil.getValueFromUrl(url, "offset");
        String mediatype = SchemeUtil.getValueFromUrl(url, "mediatype");
        String setid = SchemeUtil.getValueFromUrl(url, "setid");

        if (status != null && status.stat == 2 && resId != null && resId.equals(status.resId)) {
            //当前列表正在播放，无需重复调用
            AnimatorUtils.startAlphaAnim(holder.playingAnimationView);
        } else {
            // Runs when playback starts and marks this row as pending. A repeat start for the id
            // that is already pending changes nothing; otherwise the previous pending loader is
            // hidden and this row's loader takes over.
            MediaPlayerManager.PlayCallBack playCallBack = new MediaPlayerManager.PlayCallBack() {
                @Override
                public void startPlay() {
                    if (!resId.equals(clickPlayMediaId)) {
                        if (lastClickItem != null) {
                            lastClickItem.setVisibility(View.GONE);//最后播放item置空
                        }
                        holder.loadingView.setVisibility(View.VISIBLE);//设置loading状态
                        lastClickItem = holder.loadingView;//最后点击item置换
                        clickPlayMediaId = resId;
                    }
                }
            };
            // listtype, mediatype, offset and playmode are parsed as integers, so each must be
            // present and numeric in clickUrl or parseInt throws NumberFormatException.
            mediaPlayerManager.playMediaList(mContext, Integer.parseInt(listtype), Integer.parseInt(mediatype), resId, setid, 0, 0, Integer.parseInt(offset), Integer.parseInt(playMode), playCallBack);
        }
    }

    /**
     * Grid binder: the same cover, tag and count handling as the big layout, plus bottom padding
     * on every grid row except the last.
     */
    private void initSquareSectionData(final SquareViewHolder holder, final ShowItem showItem, final int position) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }
        holder.albumName.setText(showItem.title);
        if (showItem.tags != null && showItem.tags.size() > 0) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(showItem.tags.get(0));
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(showItem.bottomRightString)) {
            holder.sections.setVisibility(View.VISIBLE);
            holder.sections.setText(showItem.bottomRightString);
        } else {
            holder.sections.setVisibility(View.GONE);
        }
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportAlbumClickIfNeed(position,showItem.clickUrl,showItem.title);
            }
        });
        // Rows hold three items. With 7 items, line is ceil(7/3) = 3. Position 5 gives ceil(6/3) =
        // 2, so it gets 15dp of bottom padding, while position 6 gives ceil(7/3) = 3 and gets
        // none. Resetting the padding to zero matters because holders are recycled.
        int leftNum = getItemCount();//item总数
        int line = (int) Math.ceil(leftNum * 1.0f / 3);//总行数
        int currentLine = (int) Math.ceil((position + 1) * 1.0f / 3);//当前画到行数
        if (line != currentLine) {
            holder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 15));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setDataList.
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    //刷新播放、loading 状态
    public void notifyDataUpdate(LoadMoreWrapper mWrapperAdapter) {
        // Called when player state may have changed. It rebinds, through the wrapper, the
        // previously playing row, the row playing now and the pending clicked row, and each rebind
        // runs setPlayingStatus again.
        if (dataList == null) {
            return;
        }
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null && status.resId != null) {
            //播放项变化时，刷新旧项和新项
            if (currentPlayMediaId != null && !currentPlayMediaId.equals(status.resId)) {
                getUpdatePosition(mWrapperAdapter, currentPlayMediaId);
            }
            getUpdatePosition(mWrapperAdapter, status.resId);
        }
        if (clickPlayMediaId != null) {
            getUpdatePosition(mWrapperAdapter, clickPlayMediaId);
        }
    }

    /**
     * Searches linearly for the first item whose clickUrl resid equals resId and notifies only
     * that index. If nothing matches, no row is notified. resId must be non-null, which every
     * caller checks first.
     */
    private void getUpdatePosition( LoadMoreWrapper mWrapperAdapter, String resId) {
        for (int i = 0; i < dataList.size(); i++) {
            ShowItem showItem = dataList.get(i);
            String id = SchemeUtil.getValueFromUrl(showItem.clickUrl, "resid");
            if (resId.equals(id)) {
                mWrapperAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Reports a click_album_list event only for clickUrl values that start with the playlist or
     * album-detail prefixes; other links are not reported. The content id comes from the id query
     * value, and clickUrl must be non-null.
     */
    private void  reportAlbumClickIfNeed(int listRank,String clickUrl,String listName){
        if(clickUrl.startsWith("miapage://music/playlist")||clickUrl.startsWith("miapage://content/albumdetail")){
            String contentId=SchemeUtil.getValueFromUrl(clickUrl,"id");
            ReportParams reportParams = new ReportParams("click_album_list")
                    .add("content_page_name", title)
                    .add("list_rank_id", listRank+1) //从1开始算
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("content_id",contentId)
                    .add("list_name",listName);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }

    /**
     * Holder for the big-picture layout. It looks up its views by id once so binding does not
     * repeat the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImg;
        public TextView tag;
        public TextView sections;
        public TextView albumName;
        public TextView albumInfo1;
        public TextView albumInfo2;
        public TextView albumInfo3;

        public ViewHolder(View view) {
            super(view);
            albumImg = (ImageView) view.findViewById(R.id.album_img);
            tag = (TextView) view.findViewById(R.id.tag);
            sections = (TextView) view.findViewById(R.id.section_num);
            albumName = (TextView) view.findViewById(R.id.album_name);
            albumInfo1 = (TextView) view.findViewById(R.id.album_info1);
            albumInfo2 = (TextView) view.findViewById(R.id.album_info2);
            albumInfo3 = (TextView) view.findViewById(R.id.album_info3);
        }

    }

    /**
     * Holder for the middle-picture layout, with two info lines.
     */
    class MiddlePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImg;
        public TextView albumName;
        public TextView albumInfo1;
        public TextView albumInfo2;

        public MiddlePicViewHolder(View view) {
            super(view);
            albumImg = (ImageView) view.findViewById(R.id.album_img);
            albumName = (TextView) view.findViewById(R.id.album_name);
            albumInfo1 = (TextView) view.findViewById(R.id.album_info1);
            albumInfo2 = (TextView) view.findViewById(R.id.album_info2);
        }

    }

    /**
     * Holder for the single-row layout. loadingView is private, but the outer adapter reads it as
     * the pending-playback indicator.
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImg;
        public ImageView playIcon;
        public TextView albumName;
        public TextView albumInfo;
        public LottieAnimationView playingAnimationView;
        private View loadingView;

        public SingleViewHolder(View view) {
            super(view);
            albumImg = (ImageView) view.findViewById(R.id.album_img);
            playIcon = (ImageView) view.findViewById(R.id.play_icon);
            albumName = (TextView) view.findViewById(R.id.album_name);
            albumInfo = (TextView) view.findViewById(R.id.info);
            loadingView = view.findViewById(R.id.loading_pb);
            playingAnimationView = (LottieAnimationView) view.findViewById(R.id.playing_anim);
        }

    }

    /**
     * Grid holder, whose cover is a SquareImageView.
     */
    class SquareViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView albumImg;
        public TextView albumName;
        public TextView sections;
        public TextView tag;

        public SquareViewHolder(View view) {
            super(view);
            albumImg = (SquareImageView) view.findViewById(R.id.album_img);
            tag = (TextView) view.findViewById(R.id.tag);
            albumName = (TextView) view.findViewById(R.id.album_name);
            sections = (TextView) view.findViewById(R.id.section_num);
        }

    }

}
