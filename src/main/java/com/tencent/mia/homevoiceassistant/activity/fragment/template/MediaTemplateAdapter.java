/*
 * Adapter that shows a list of ShowItemList groups in a grouped RecyclerView. Each group may get a
 * title header, and its ShowItem children use the group's styleId both as their view type and to
 * pick one of several item layouts and binders. A child click either opens the item's clickUrl
 * through MainActivity.handleScheme or, for playable items, starts playback through the shared
 * MediaPlayerManager; that click, and each tap on a header's more button, also sends a report
 * event whose name depends on findPage. Playback feedback rests on three shared fields:
 * currentPlayMediaId, clickPlayMediaId and lastViewHolder. The host calls setData, then
 * notifyDataUpdate when player status changes, so the affected rows are rebound and redrawn by
 * setPlayingStatus.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.WrapperUtils;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;
import jce.mia.ShowItem;
import jce.mia.ShowItemList;

import rx.Observable;
import rx.functions.Action1;

/**
 * Relies on GroupedRecyclerViewAdapter for isDataChanged, mStructures, getPositionForChild and
 * judgeType. Row refreshes go through a HeaderAndFooterWrapper, whose header count is added to
 * every child position before notifying.
 */
public class MediaTemplateAdapter extends GroupedRecyclerViewAdapter {
    private static final String TAG = MediaTemplateAdapter.class.getSimpleName();

    private Context mContext;
    private boolean findPage;
    /**
     * Page name sent in content-page report events; when findPage is true the discover-page events
     * are used instead.
     */
    private String title;
    private ArrayList<ShowItemList> dataList;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * Resource id last seen as current while binding a playing row, or seeded in the constructor.
     * notifyDataUpdate compares it with the player's id to find the row that has stopped playing.
     */
    private String currentPlayMediaId;
    /**
     * Resource id the user tapped whose playback was requested but not yet seen as current. While
     * it is set, rows with that id show the loading view. setPlayingStatus clears it once
     * currentPlayMediaId equals it.
     */
    private String clickPlayMediaId;
    /**
     * Holder that most recently showed the loading view, kept so the next tap or status change can
     * hide the loading view there.
     */
    private SuperViewHolder lastViewHolder;

    /**
     * Reads the player status once so that currentPlayMediaId starts from whatever is already
     * playing. A null status leaves it null.
     */
    public MediaTemplateAdapter(Context context, boolean findPage, String title) {
        super(context);
        mContext = context;
        this.findPage = findPage;
        this.title = title;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null) {
            currentPlayMediaId = mediaPlayerStatus.resId;
        }
    }

    /**
     * Only stores the list and sets the base class's isDataChanged flag. No notify call is made
     * here, so the caller must refresh the view. Passing null makes getGroupCount return 0.
     */
    public void setData(ArrayList<ShowItemList> showItemLists) {
        isDataChanged = true;
        dataList = showItemLists;
    }

    @Override
    public int getGroupCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * The child count is the size of the group's list, so every group's list must be non-null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ShowItemList itemList = dataList.get(groupPosition);
        return itemList.list.size();
    }

    /**
     * A header is shown only when the group's name is non-empty, so an unnamed group also loses
     * its hint text and extendList entries.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        ShowItemList itemList = dataList.get(groupPosition);
        return !TextUtils.isEmpty(itemList.name);
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    /**
     * Every child in a group shares the group's styleId as its view type. onCreateChildViewHolder
     * and onBindChildViewHolder must therefore agree on the same numbers.
     */
    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        ShowItemList itemList = dataList.get(groupPosition);
        return itemList.styleId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * The view type picks the layout: 302 uses big_pic with ViewHolder, 303 middle_pic, 301 the
     * sudoku square, 304 single, and 306 sub_col. Any other value gets the ful layout, but binding
     * only fills that layout for 305.
     */
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 302) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_big_pic_item, parent, false);
            return new ViewHolder(view);
        } else if (viewType == 303) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_middle_pic_item, parent, false);
            return new MiddlePicViewHolder(view);
        } else if (viewType == 301) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_sudoku_item, parent, false);
            return new SquareViewHolder(view);
        } else if (viewType == 304) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_single_item, parent, false);
            return new SingleViewHolder(view);
        } else if (viewType == 306) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_sub_col_item, parent, false);
            return new SubColViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_template_ful_item, parent, false);
            return new FulViewHolder(view);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        ShowItemList itemList = dataList.get(groupPosition);
        // Headers of 303 and 304 groups get no bottom gap and all others get 12dp. The padding is
        // set on each bind because header views are recycled across groups.
        if (itemList.styleId == 303 || itemList.styleId == 304) {
            headerViewHolder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 0));
        } else {
            headerViewHolder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 12));
        }
        initHeaderData(headerViewHolder, itemList, groupPosition);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }


    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
        ShowItemList itemList = dataList.get(groupPosition);
        ShowItem showItem = itemList.list.get(childPosition);

        // Each branch casts the holder to the class that onCreateChildViewHolder made for the same
        // number, so the two methods must change together.
        if (itemList.styleId == 301) {
            initSquareSectionData((SquareViewHolder) holder, showItem, groupPosition, childPosition);

        } else if (itemList.styleId == 302) {
            initBigPicSectionData((ViewHolder) holder, showItem, groupPosition, childPosition);

        } else if (itemList.styleId == 303) {
            initMidPicSectionData((MiddlePicViewHolder) holder, showItem, groupPosition, childPosition);

        } else if (itemList.styleId == 304) {
            initSmallPicSectionData((SingleViewHolder) holder, showItem, groupPosition, childPosition);

        } else if (itemList.styleId == 306) {
            initSubColSectionData((SubColViewHolder) holder, showItem, groupPosition, childPosition);

        } else if (itemList.styleId == 305) {
            initFulSectionData((FulViewHolder) holder, showItem, groupPosition, childPosition);

        }

    }

    /**
     * Fills the title, the optional more button, a random voice hint and the label entry row.
     * position is the group index and is reported 1-based.
     */
    private void initHeaderData(HeaderViewHolder holder, final ShowItemList itemList, final int position) {
        holder.groupTitle.setText(itemList.name);

        if (!TextUtils.isEmpty(itemList.moreUrl)) {
            holder.moreBtn.setVisibility(View.VISIBLE);

            // A new listener is set on each bind so that the captured itemList and position match
            // the current group. mContext must be a MainActivity or the cast throws.
            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).handleScheme(itemList.moreUrl);
                    reportMoreClick(itemList.name, position, itemList.moreUrl);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between groups with and without a more link.
            holder.moreBtn.setVisibility(View.INVISIBLE);
        }

        // The drawable, listener and colour are reset each bind so that a recycled header carries
        // no state from another group.
        holder.subTitle.setCompoundDrawables(null, null, null, null);
        holder.subTitle.setOnClickListener(null);
        holder.subTitle.setTextColor(mContext.getResources().getColor(R.color.color_c2));
        // One hint is drawn at random on each bind, so it can change when the header scrolls back
        // into view. hintWords must be non-null. An empty list clears the text.
        if (itemList.hintWords.size() > 0) {
            holder.subTitle.setText(mContext.getString(R.string.voice_hint, itemList.hintWords.get(new Random().nextInt(itemList.hintWords.size()))));
        } else {
            holder.subTitle.setText("");
        }
        initHeadLabelEntryData(holder.entryContainer, itemList.extendList);

    }

    /**
     * Binds a big-picture card: cover image, title, first tag, bottom-right string and up to three
     * description lines. A click opens clickUrl.
     */
    private void initBigPicSectionData(ViewHolder holder, final ShowItem showItem, final int groupPosition, final int childPosition) {
        // An empty picUrl shows the default background colour instead of loading, so a recycled
        // view does not keep another item's cover.
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }
        holder.albumName.setText(showItem.title);

        // Only the first tag is shown. A null or empty list hides the tag view.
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

        // Each of the three description lines is filled only if descinfos has that many entries;
        // missing lines are set to "" so recycled rows show no stale text. With two entries, for
        // example, info1 and info2 are filled and info3 is cleared.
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

        // throttleFirst lets the first click through and drops any more clicks within one second,
        // which guards against double opens. A new subscription is made on each bind.
        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });

    }

    /**
     * Binds a middle-picture card with the cover, the title and up to two description lines. A
     * click opens clickUrl.
     */
    private void initMidPicSectionData(MiddlePicViewHolder holder, final ShowItem showItem, final int groupPosition, final int childPosition) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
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

        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });
    }

    /**
     * Binds a single-row playable item. The title, info and cover are tinted by whether this row's
     * resource is the one the player reports, and then setPlayingStatus sets the play icon, the
     * animation and the loading view.
     */
    private void initSmallPicSectionData(final SingleViewHolder holder, final ShowItem showItem, final int groupPosition,
                                         final int childPosition) {
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }

        holder.albumName.setText(showItem.title);

        if (showItem.descinfos != null && showItem.descinfos.size() > 0) {
            holder.albumInfo.setText(showItem.descinfos.get(0));
            holder.albumInfo.setVisibility(View.VISIBLE);

        } else {
            // With no description the info view is hidden rather than cleared, and the next bind
            // that has one makes it visible again.
            holder.albumInfo.setVisibility(View.GONE);
        }


        // The row's resource id is the "resid" query value of clickUrl. It can be null, and then
        // the row never matches the player.
        final String resId = SchemeUtil.getValueFromUrl(showItem.clickUrl, "resid");
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        // The row counts as playing only when the status is non-null, its stat is 2 and its resId
        // equals this row's. Such a row gets blue text and a cover alpha of 0.1; any other row
        // gets the default colours and an alpha of 0.7.
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2
                && resId != null && resId.equals(mediaPlayerStatus.resId)) {
            holder.albumName.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.albumInfo.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.albumImg.setAlpha(0.1f);
        } else {
            holder.albumName.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            holder.albumInfo.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            holder.albumImg.setAlpha(0.7f);
        }

        setPlayingStatus(resId, holder, 304);

        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                Log.d(TAG, "showItem.clickUrl = " + showItem.clickUrl);
                // Playable single rows go through playMedia instead of handleScheme, so the click
                // starts playback on the player rather than opening a page.
                playMedia(holder, showItem.clickUrl);
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });
    }

    /**
     * Starts playback of the resource described by a click scheme, or just animates if that
     * resource is already playing. The callback moves the loading view onto the tapped row and
     * records it as the pending click.
     */
    private void playMedia(final SuperViewHolder holder, String scheme) {
        // When the control check fails, nothing is played and no state changes.
        if (!StatusManager.getSingleton().checkControlStatus((Activity) mContext)) {
            return;
        }
        try {
            MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
            // All playback arguments come from query values of the scheme: resid, listtype,
            // playmode, offset, mediatype and setid.
            final String resId = SchemeUtil.getValueFromUrl(scheme, "resid");
            String listtype = SchemeUtil.getValueFromUrl(scheme, "listtype");
            String playmode = SchemeUtil.getValueFromUrl(scheme, "playmode");
            String offset = SchemeUtil.getValueFromUrl(scheme, "offset");
            String mediatype = SchemeUtil.getValueFromUrl(scheme, "mediatype");
            String setId = SchemeUtil.getValueFromUrl(scheme, "setid");
            // Tapping the row that is already playing (stat 2, same resId) sends no new request.
            // It only runs an alpha animation on that row's playing animation view.
            if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && resId != null && resId.equals(mediaPlayerStatus.resId)) {
                AnimatorUtils.startAlphaAnim(holder.playingAnimationView);
            } else {
                MediaPlayerManager.PlayCallBack playCallBack = new MediaPlayerManager.PlayCallBack() {
                    @Override
                    public void startPlay() {
                        //如果是新点击的资源，隐藏上一个条目的loading并在当前条目显示loading
                        if (resId != null && !resId.equals(clickPlayMediaId)) {

                            if (lastViewHolder != null) {
                                lastViewHolder.loadingView.setVisibility(View.GONE);
                                // The play icon on the previous holder is restored only when the
                                // newly tapped holder is a square one, matching the square case
                                // that hid it.
                                if (holder instanceof SquareViewHolder) {
                                    lastViewHolder.playIcon.setVisibility(View.VISIBLE);
                                }
                            }

                            holder.loadingView.setVisibility(View.VISIBLE);
                            if (holder instanceof SquareViewHolder) {
                                holder.playIcon.setVisibility(View.GONE);
                            }
                            // The holder and id stored here are what setPlayingStatus later reads
                            // to keep or clear the loading view.
                            lastViewHolder = holder;
                            clickPlayMediaId = resId;

                        }
                    }
                };
                // listtype, mediatype, offset and playmode are parsed as integers. A missing or
                // non-numeric value throws, the catch below swallows the error, and no playback is
                // requested.
                mediaPlayerManager.playMediaList(mContext, Integer.parseInt(listtype), Integer.parseInt(mediatype), resId, setId, 0, 0, Integer.parseInt(offset), Integer.parseInt(playmode), playCallBack);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the play icon, the playing animation and the loading view of a playable row from the
     * player status and the pending click. It also advances currentPlayMediaId and clears
     * clickPlayMediaId once the tapped resource has become current. stypleId only decides whether
     * the play icon is hidden while loading.
     */
    private void setPlayingStatus(String resId, SuperViewHolder holder, int stypleId) {
        long start = System.currentTimeMillis();
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        // Same playing test as the binders: status non-null, stat 2, and resId equal to this
        // row's.
        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && resId != null && resId.equals(mediaPlayerStatus.resId)) {
            holder.playIcon.setVisibility(View.GONE);
            holder.loadingView.setVisibility(View.GONE);

            holder.playingAnimationView.setVisibility(View.VISIBLE);
            // The animation is started only if it is not already running, so rebinding a playing
            // row does not restart it.
            if (!holder.playingAnimationView.isAnimating()) {
                holder.playingAnimationView.playAnimation();
            }

            holder.loadingView.setVisibility(View.GONE);
            // When a different resource has become current, the loading view on the last recorded
            // holder is hidden because that load has finished or been replaced.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId)) {
                if (lastViewHolder != null) {
                    lastViewHolder.loadingView.setVisibility(View.GONE);
                }
            }
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            // Rows that are not playing pause any running animation, hide it and show the play
            // icon again.
            if (holder.playingAnimationView.isAnimating()) {
                holder.playingAnimationView.pauseAnimation();
            }
            holder.playingAnimationView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        // The pending click is cleared once the player reports it as current. For example, after
        // tapping A, clickPlayMediaId is A; when a later bind sees A playing, currentPlayMediaId
        // becomes A and clickPlayMediaId becomes null. This runs before the loading check below,
        // so a row that has just started playing gets no loading view.
        if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals(clickPlayMediaId)) {
            clickPlayMediaId = null;
        }

        //设置loading
        if (resId != null && resId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            // Square rows (301) hide the play icon while loading; single rows keep it.
            if (stypleId == 301) {
                holder.playIcon.setVisibility(View.GONE);
            }
            // Remembers this row as the one showing the loading view so that it can be cleared
            // when playback moves on.
            lastViewHolder = holder;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
        Log.d(TAG, "setPlayingStatus = " + (System.currentTimeMillis() - start));
    }

    /**
     * Binds a square grid cell. Items with resType 2 are playable and get playing state and a play
     * action; all others open clickUrl. Bottom padding separates rows of three.
     */
    private void initSquareSectionData(final SquareViewHolder holder, final ShowItem showItem, final int groupPosition,
                                       final int childPosition) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .placeholder(R.color.img_default_bg).error(R.drawable.default_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.albumImg);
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


        // Only resType 2 items read a resid and take part in the playing state; others ignore the
        // player.
        if (showItem.resType == 2) {
            String resId = SchemeUtil.getValueFromUrl(showItem.clickUrl, "resid");
            setPlayingStatus(resId, holder, 301);
            MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
            if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2
                    && resId != null && resId.equals(mediaPlayerStatus.resId)) {
                // The cover alpha is 0.4 while this item plays, 0.7 for an idle playable item, and
                // 1 for a non-playable one.
                holder.albumImg.setAlpha(0.4f);
            } else {
                holder.albumImg.setAlpha(0.7f);
            }
        } else {
            // Non-playable items hide the play icon, since the holder may have been used by a
            // playable item before.
            holder.playIcon.setVisibility(View.GONE);
            holder.albumImg.setAlpha(1f);
        }

        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (showItem.resType == 2) {
                    Log.d(TAG, "showItem.clickUrl = " + showItem.clickUrl);
                    playMedia(holder, showItem.clickUrl);
                } else {
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                }
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });
        // Items are counted in rows of three, and every row but the last gets 15dp of bottom
        // padding. With 7 children, for example, rows is ceil(7/3)=3; child 5 is in row
        // ceil(6/3)=2 and is padded, while child 6 is in row ceil(7/3)=3 and gets 0.
        int rows = (int) Math.ceil(getChildrenCount(groupPosition) * 1.0f / 3);
        int currentRow = (int) Math.ceil((childPosition + 1) * 1.0f / 3);
        if (rows != currentRow) {
            holder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 15));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Binds a two-per-row sub-column card whose image height is derived from the screen width. A
     * click opens clickUrl.
     */
    private void initSubColSectionData(SubColViewHolder holder, final ShowItem showItem,
                                       final int groupPosition, final int childPosition) {
        ViewGroup.LayoutParams layoutParams = holder.albumImg.getLayoutParams();
        // The image height is (screen width − 3dp) × 100 / 356, using integer division. For
        // example, with a 1080px screen at 3x density: (1080 − 9) × 100 / 356 = 300px.
        layoutParams.height = (PixelTool.getDisplayWidth(mContext) - PixelTool.dip2px(mContext, 3)) * 100 / 356;

        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }

        holder.albumName.setText(showItem.title);
        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });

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

        // Children are counted in rows of two, and only the last row has no bottom padding. With 5
        // children, for example, rows is 3; child 3 is in row ceil(4/2)=2 and gets 12dp, while
        // child 4 is in row 3 and gets 0.
        int rows = (int) Math.ceil(getChildrenCount(groupPosition) * 1.0f / 2);
        int currentRow = (int) Math.ceil((childPosition + 1) * 1.0f / 2);
        if (rows != currentRow) {
            holder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 12));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * Binds a full-width card whose image height scales with the screen width. A click opens
     * clickUrl.
     */
    private void initFulSectionData(FulViewHolder holder, final ShowItem showItem, final int groupPosition,
                                    final int childPosition) {

        ViewGroup.LayoutParams layoutParams = holder.albumImg.getLayoutParams();
        // The height is screen width × 144 / 360, so a 1080px-wide screen gives 432px.
        layoutParams.height = PixelTool.getDisplayWidth(mContext) * 144 / 360;

        if (!TextUtils.isEmpty(showItem.picUrl)) {
            Glide.with(mContext).load(showItem.picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.color.img_default_bg);
        }

        holder.albumName.setText(showItem.title);
        Observable<Void> observable = RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS);
        observable.subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                reportSectionInnerClick(groupPosition, childPosition, showItem.clickUrl, showItem.title);
            }
        });
        if (showItem.tags != null && showItem.tags.size() > 0) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(showItem.tags.get(0));
        } else {
            holder.tag.setVisibility(View.GONE);
        }

        // Every child except the last in its group gets a 12dp bottom gap.
        if (getChildrenCount(groupPosition) - 1 != childPosition) {
            holder.itemView.setPadding(0, 0, 0, PixelTool.dip2px(mContext, 12));
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(showItem.bottomRightString)) {
            holder.sections.setVisibility(View.VISIBLE);
            holder.sections.setText(showItem.bottomRightString);
        } else {
            holder.sections.setVisibility(View.GONE);
        }
    }

    /**
     * Picks how many label entries go in each header row and hands off to TemplateHelper. A null
     * list gives 0. A list whose size is a multiple of 4, including an empty one, gives 4; any
     * other size gives 3. So 8 entries give 4, and 6 give 3.
     */
    private void initHeadLabelEntryData(LinearLayout mItemContainer, ArrayList<ShowItem> extendList) {
        int num = 0;
        if (null == extendList) {
            num = 0;
        } else {
            if (extendList.size() % 4 != 0) {
                num = 3;
            } else {
                num = 4;
            }
        }
        TemplateHelper.initLabelEntryData(mContext, mItemContainer, extendList, num, true);
    }


    /**
     * Refreshes only the rows whose play state may have changed: the previously current resource
     * if it differs from the player's, the player's current resource, and the pending clicked
     * resource. Rebinding those rows runs setPlayingStatus, which then updates the tracking
     * fields. It does nothing before setData.
     */
    public void notifyDataUpdate(HeaderAndFooterWrapper mWrapperAdapter) {
        if (dataList == null) {
            return;
        }
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if (mediaPlayerStatus != null && mediaPlayerStatus.resId != null) {
            // currentPlayMediaId is compared before any rebind updates it, so the row that stopped
            // playing is still found and redrawn without its animation.
            if (currentPlayMediaId != null && !currentPlayMediaId.equals(mediaPlayerStatus.resId)) {
                getUpdatePosition(mWrapperAdapter, currentPlayMediaId);
            }
            getUpdatePosition(mWrapperAdapter, mediaPlayerStatus.resId);
        }

        // The pending row is refreshed even while the player reports nothing, so its loading view
        // stays in step.
        if (clickPlayMediaId != null) {
            getUpdatePosition(mWrapperAdapter, clickPlayMediaId);
        }

    }

    /**
     * Scans groups and children in order and refreshes only the first child whose clickUrl resid
     * equals updateResId. Later children with the same resid are left as they are. A child whose
     * resid is null never matches.
     */
    private void getUpdatePosition(HeaderAndFooterWrapper mWrapperAdapter, String updateResId) {
        for (int g = 0; g < dataList.size(); g++) {
            ShowItemList itemList = dataList.get(g);
            for (int c = 0; c < itemList.list.size(); c++) {
                ShowItem showItem = itemList.list.get(c);
                String resId = SchemeUtil.getValueFromUrl(showItem.clickUrl, "resid");
                if (updateResId.equals(resId)) {
                    changeRangeChild(mWrapperAdapter, g, c);
                    return;
                }
            }
        }
    }

    /**
     * Converts a group and child index into an adapter position and notifies the wrapper. The
     * group index is checked against the base class's structure list, and a negative position is
     * skipped.
     */
    public void changeRangeChild(HeaderAndFooterWrapper mWrapperAdapter, int group, int child) {
        if (group < mStructures.size()) {
            int position = getPositionForChild(group, child);
            if (position >= 0) {
                // The wrapper's header count is added because the wrapper's own headers come
                // before this adapter's items.
                mWrapperAdapter.notifyItemChanged(mWrapperAdapter.getHeadersCount() + position);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Installs the span-size callback through WrapperUtils; it applies when the RecyclerView
        // uses a GridLayoutManager.
        WrapperUtils.onAttachedToRecyclerView(null, recyclerView, new WrapperUtils.SpanSizeCallback() {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {
                // Positions are shifted down by one before asking this adapter for the view type;
                // position 0 always gets a span of 1.
                if (position < 1) {
                    return 1;
                }
                int viewItemViewType = getItemViewType(position - 1);
                // Header view types (30000, 40000) and child types 302 to 305 take the whole row.
                // Type 301 takes 2 spans and 306 takes 3. Any other type falls back to the
                // previous lookup, or to 1.
                if (viewItemViewType == 30000 || viewItemViewType == 40000
                        || viewItemViewType == 302
                        || viewItemViewType == 303
                        || viewItemViewType == 304
                        || viewItemViewType == 305) {
                    //header占用几列
                    return layoutManager.getSpanCount();
                } else if (viewItemViewType == 301) {
                    return 2;
                } else if (viewItemViewType == 306) {
                    return 3;
                }

                if (oldLookup != null) {
                    return oldLookup.getSpanSize(position - 1);
                }
                return 1;
            }
        });
    }

    /**
     * Header view types 30000 and 40000 are marked full span through WrapperUtils when they
     * attach, so they run across the whole row.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        int type = judgeType(position);
        if (type == 30000 || type == 40000) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * Reports a tap on a group's more button. position is the group index and is sent 1-based as
     * section_rank_id.
     */
    private void reportMoreClick(String name, int position, String url) {

        // The discover page sends click_discover_section_more without a page name; other pages
        // send click_content_page_section_more with the stored title.
        if (findPage) {
            ReportParams params = new ReportParams("click_discover_section_more").add("section_name", name)
                    .add("section_rank_id", position + 1)
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url);
            ReportManager.getInstance().reportEventToBeacon(params);
        } else {
            ReportParams params = new ReportParams("click_content_page_section_more").add("content_page_name", title)
                    .add("section_name", name)
                    .add("section_rank_id", position + 1)
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url);
            ReportManager.getInstance().reportEventToBeacon(params);
        }
    }

    /**
     * Reports a click on a child. position is the group index and innerPosition the child index,
     * both sent 1-based. title here is the item's title; the page title is read through
     * this.title.
     */
    private void reportSectionInnerClick(int position, int innerPosition, String url, String title) {
        String sectionName = null;
        // A bad group index is caught, so the event is still sent with a null section_name.
        try {
            ShowItemList itemList = dataList.get(position);
            sectionName = itemList.name;
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (findPage) {
            // content_id is the url's "id" query value, not the "resid" used for playback.
            ReportParams params = new ReportParams("click_discover_section_picture_browser").add("section_name", sectionName)
                    .add("section_rank_id", position + 1).add("section_inner_position_id", innerPosition + 1).add("content_id", SchemeUtil.getValueFromUrl(url, "id"))
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("content_name", title);
            ReportManager.getInstance().reportEventToBeacon(params);
        } else {
            ReportParams params = new ReportParams("click_content_page_section_picture_browser").add("content_page_name", this.title)
                    .add("section_name", sectionName)
                    .add("section_rank_id", position + 1).add("section_inner_position_id", innerPosition + 1)
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("content_id", SchemeUtil.getValueFromUrl(url, "id"))
                    .add("content_name", title);
            ReportManager.getInstance().reportEventToBeacon(params);
        }
        // Both page kinds also pass through the album check, so one click can send two events.
        reportAlbumClickIfNeed(innerPosition, url, title);


    }

    /**
     * Sends click_album_list only for URLs that start with the music playlist or album detail page
     * scheme. url must be non-null. On the discover page the page name is sent as "findpage".
     */
    private void reportAlbumClickIfNeed(final int innerPosition, String url, final String title) {
        if (url.startsWith("miapage://music/playlist") || url.startsWith("miapage://content/albumdetail")) {
            String resId = SchemeUtil.getValueFromUrl(url, "id");
            ReportParams params = new ReportParams("click_album_list").add("content_page_name", findPage ? "findpage" : this.title)
                    .add("list_rank_id", innerPosition + 1)
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("content_id", resId)
                    .add("list_name", title);
            ReportManager.getInstance().reportEventToBeacon(params);
        }
    }


    /**
     * Square grid holder. It is the only child holder besides SingleViewHolder that fills the
     * SuperViewHolder fields needed for playback.
     */
    class SquareViewHolder extends SuperViewHolder {
        public SquareImageView albumImg;
        public TextView tag;
        public TextView albumName;
        public TextView sections;


        public SquareViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            tag = view.findViewById(R.id.tag);
            albumName = view.findViewById(R.id.album_name);
            sections = view.findViewById(R.id.section_num);
            playIcon = view.findViewById(R.id.play_icon);
            loadingView = view.findViewById(R.id.loading_pb);
            playingAnimationView = view.findViewById(R.id.playing_anim);
        }
    }

    /**
     * Holds the header's title, hint text, more button and label entry container.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView groupTitle;
        public TextView subTitle;
        public TextView moreBtn;
        public LinearLayout entryContainer;


        public HeaderViewHolder(View view) {
            super(view);
            groupTitle = view.findViewById(R.id.group_title);
            subTitle = view.findViewById(R.id.sub_title);
            moreBtn = view.findViewById(R.id.more_btn);
            entryContainer = view.findViewById(R.id.entry_container);
        }
    }

    /**
     * Holder for middle-picture cards, with two description lines.
     */
    static class MiddlePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImg;
        public TextView albumName;
        public TextView albumInfo1;
        public TextView albumInfo2;


        public MiddlePicViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            albumName = view.findViewById(R.id.album_name);
            albumInfo1 = view.findViewById(R.id.album_info1);
            albumInfo2 = view.findViewById(R.id.album_info2);

        }
    }

    /**
     * Holder for big-picture cards (302), with a tag, a bottom-right string and three description
     * lines.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView albumImg;
        public TextView tag;
        public TextView sections;
        public TextView albumName;
        public TextView albumInfo1;
        public TextView albumInfo2;
        public TextView albumInfo3;

        public ViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            tag = view.findViewById(R.id.tag);
            sections = view.findViewById(R.id.section_num);
            albumName = view.findViewById(R.id.album_name);
            albumInfo1 = view.findViewById(R.id.album_info1);
            albumInfo2 = view.findViewById(R.id.album_info2);
            albumInfo3 = view.findViewById(R.id.album_info3);

        }
    }

    /**
     * Holder for full-width cards; the image height is set at bind time.
     */
    static class FulViewHolder extends RecyclerView.ViewHolder {

        public ImageView albumImg;
        public TextView albumName;
        public TextView sections;
        public TextView tag;

        public FulViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            albumName = view.findViewById(R.id.album_name);
            sections = view.findViewById(R.id.section_num);
            tag = view.findViewById(R.id.tag);
        }
    }

    /**
     * Holder for the two-per-row sub-column cards.
     */
    static class SubColViewHolder extends RecyclerView.ViewHolder {

        public ImageView albumImg;
        public TextView sections;
        public TextView albumName;
        public TextView tag;

        public SubColViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            sections = view.findViewById(R.id.section_num);
            albumName = view.findViewById(R.id.album_name);
            tag = view.findViewById(R.id.tag);
        }
    }

    /**
     * Base for playable rows. Its constructor leaves loadingView, playIcon and
     * playingAnimationView null, so each subclass must look them up, because setPlayingStatus and
     * playMedia use them without null checks.
     */
    static class SuperViewHolder extends RecyclerView.ViewHolder {
        public View loadingView;
        public ImageView playIcon;
        public LottieAnimationView playingAnimationView;

        public SuperViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for single-row playable items (304), filling the playback views from its layout.
     */
    static class SingleViewHolder extends SuperViewHolder {
        public ImageView albumImg;
        public TextView albumName;
        public TextView albumInfo;

        public SingleViewHolder(View view) {
            super(view);
            albumImg = view.findViewById(R.id.album_img);
            playIcon = view.findViewById(R.id.play_icon);
            albumName = view.findViewById(R.id.album_name);
            albumInfo = view.findViewById(R.id.info);
            loadingView = view.findViewById(R.id.loading_pb);
            playingAnimationView = view.findViewById(R.id.playing_anim);
        }

    }
}
