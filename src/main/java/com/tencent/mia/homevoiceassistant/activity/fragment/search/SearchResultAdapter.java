/*
 * Turns a list of domain search results into grouped RecyclerView rows: each result becomes a
 * group with a header, an optional leading artist row, one row per record, and an empty footer
 * after every group but the last. setDataList converts the input into Group/Item pairs, the
 * grouped base adapter asks for counts and view types, and the bind methods fill rows and wire
 * throttled clicks that start playback, open album details, pass a click URL to the scheme manager
 * or open a second-level search. Row colours, animations and loading spinners come from the media
 * player singleton's status plus the shared fields currentPlayMediaId, clickPlayMediaId and
 * lastClickItem. Clicks also send report events whose ids depend on the group title and on
 * searchAll.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.audiobook.AlbumDetailsFragment;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.ArtistSearchResult;
import jce.mia.DomainSearchResult;
import jce.mia.MediaPlayerStatus;
import jce.mia.ResourceInfo;

public class SearchResultAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = SearchResultAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Groups currently displayed; replaced as a whole by setDataList, and every count, view type
     * and bind reads positions from it.
     */
    private ArrayList<Group> dataList = new ArrayList<>();
    /**
     * Search text used by highlightKeyword and by the report events; it is set together with the
     * data in setDataList.
     */
    private String keyword;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * resId last seen as playing. It is seeded from the player status here and updated whenever a
     * row for the playing item is bound, so a change of playing item can be detected by comparing
     * against it.
     */
    private String currentPlayMediaId;
    /**
     * resId whose play request was accepted and whose row shows a loading spinner; it is set by
     * the play callbacks and cleared once that id becomes the playing one.
     */
    private String clickPlayMediaId;
    /**
     * Spinner view shown most recently, kept so a newer click or the start of playback can hide it
     * even after its row has been rebound elsewhere.
     */
    private View lastClickItem;
    /**
     * Chooses between the two event names in the artist and children report methods.
     */
    private boolean searchAll;
    /**
     * Supplies the fragmentManager and container into which SecondSearchFragment and
     * AlbumDetailsFragment are attached.
     */
    private BackHandleFragment backHandleFragment;

    public SearchResultAdapter(Context context, BackHandleFragment backHandleFragment, boolean searchAll) {
        super(context);
        mContext = context;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
        this.backHandleFragment = backHandleFragment;
        // Reads the player status once, so the row already playing when the adapter is built is
        // not treated as a change of playing item on its first bind.
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
        if(mediaPlayerStatus != null){
            currentPlayMediaId = mediaPlayerStatus.resId;
        }
        this.searchAll = searchAll;
    }

    /**
     * Only builds the groups and raises the base adapter's isDataChanged flag; no notify call is
     * made here.
     */
    public void setDataList(ArrayList<DomainSearchResult> data, String keyword) {
        this.dataList = resultToItem(data);
        this.isDataChanged = true;
        this.keyword = keyword;
    }


    /**
     * Builds one Group per result, in input order. Example: a result of type 2 with an artistInfo
     * carrying an artistId and records [album, track] yields items of types [3, 4, 1]. A group
     * that ends up with no items is dropped, so its header never appears.
     */
    private ArrayList<Group> resultToItem(ArrayList<DomainSearchResult> data) {
        ArrayList<Group> groups = new ArrayList<>();
        for (DomainSearchResult domainSearchResult : data) {
            Group group = new Group();
            group.domainSearchResult = domainSearchResult;
            // An artist row is added only when artistInfo exists and has a non-empty artistId, and
            // it is always the group's first item, which the click offset in
            // bindOtherMediaViewHolder relies on.
            if( domainSearchResult.artistInfo != null && !TextUtils.isEmpty(domainSearchResult.artistInfo.artistId)){
                Item itemA = new Item();
                itemA.type = 3; //歌手
                itemA.artistSearchResult = domainSearchResult.artistInfo;
                group.items.add(itemA);
            }

            for (ResourceInfo record : domainSearchResult.records) {
                Item item = new Item();
                // Row type follows the result's domain type: domain 8 gives type 2, domain 2 gives
                // 4 for album records and 1 otherwise, and every other domain gives 1.
                switch (domainSearchResult.type){
                    case 8:
                        item.type = 2; //新闻
                        break;
                    case 2 :
                        item.type = record.isAlbum ? 4 : 1;
                        break;
                    default:
                        item.type = 1; //其他条目都归为一类
                        break;
                }
                item.resourceInfo = record;
                group.items.add(item);
            }
            if (!group.items.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }


    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.d(TAG, "dataList.size = " + dataList.size());
        if (dataList.size() > 1) {
            Group group = dataList.get(groupPosition);
            return Math.min(group.items.size(), 3);
        } else {
            return dataList.get(groupPosition).items.size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, which onBindHeaderViewHolder fills.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Every group except the last has a footer; its holder holds no views and its bind method
        // does nothing.
        return (getGroupCount() - 1) != groupPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateHeaderViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_group_view_item,
                parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_footer_group_view_item,
                parent, false);
        return new FooterGroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateChildViewHolder");
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_category_list_item,
                    parent, false);
            return new NewsViewHolder(view);
        } else if(viewType == 3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_artist_item, parent, false);
            return new ArtistViewHolder(view);
        } else if(viewType == 4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_children_content_list_item, parent, false);
            return new ChildrenContentListViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list_item,
                    parent, false);
            return new ViewHolder(view);
        }


    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int groupPosition) {
        GroupViewHolder gviewHolder = (GroupViewHolder) holder;
        Group group = dataList.get(groupPosition);
        int totalCount = group.items.size();
        final DomainSearchResult domainSearchResult = group.domainSearchResult;
        gviewHolder.titleView.setText(domainSearchResult.title);
        if(totalCount < 20){
            gviewHolder.subTitleView.setText(mContext.getString(R.string.search_result_totals, domainSearchResult.count));
        }else{
            gviewHolder.subTitleView.setText(mContext.getString(R.string.search_result_total, domainSearchResult.count));

        }

        // The more button is hidden when getChildrenCount already shows every row: a single group,
        // or three items or fewer. Example: two groups, one with 5 items, shows 3 rows and the
        // button.
        if (getGroupCount() == 1 || totalCount <= 3) {
            gviewHolder.moreBtn.setVisibility(View.GONE);
        } else {
            gviewHolder.moreBtn.setVisibility(View.VISIBLE);
        }


        // Opens a SecondSearchFragment for this domain with the current keyword, attached into the
        // back-handle fragment's container, then reports the click with the group's content type
        // id.
        gviewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentTypeID = getContentTypeID(domainSearchResult.title);
                SecondSearchFragment secondSearchFragment = SecondSearchFragment.newInstance(domainSearchResult.type,
                        keyword, domainSearchResult, contentTypeID);
                secondSearchFragment.attach(backHandleFragment.fragmentManager,
                        backHandleFragment.container);
                ReportManager.getInstance().reportEventToBeacon(
                        new ReportParams("click_search_more").add("contenttype_id", contentTypeID));
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).items.get(childPosition).type;

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, final int groupPosition, final int childPosition) {
        Log.d(TAG, "groupPosition = " + groupPosition + " childPosition = " + childPosition);
        Group group = dataList.get(groupPosition);
        final Item item = group.items.get(childPosition);

        if (item.type == 2) {
            final NewsViewHolder holder = (NewsViewHolder) viewHolder;
            final ResourceInfo resourceInfo = item.resourceInfo;
            bindNewsViewHolder(holder, childPosition, resourceInfo);
        }else if(item.type == 3){
            bindArtistViewHolder((ArtistViewHolder) viewHolder, item.artistSearchResult, group.domainSearchResult.title);
        }else    if(item.type == 4){
            bindChildrenContentListViewHolder((ChildrenContentListViewHolder) viewHolder, item.resourceInfo, group.domainSearchResult.title);
        }else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final ResourceInfo resourceInfo = item.resourceInfo;
            final int mediaType = group.domainSearchResult.type;

            bindOtherMediaViewHolder(holder, groupPosition, childPosition, resourceInfo, mediaType);

        }
    }

    /**
     * Binds a song, album or other media row: play state first, then spinner, divider, quality
     * tags, title and subtitle, and finally the click handler that opens an album or starts
     * playback.
     */
    private void bindOtherMediaViewHolder(final ViewHolder viewHolder, final int groupPosition,
                                          final int childPosition, final ResourceInfo info, final int mediaType) {
        // setPlayingStatus may update currentPlayMediaId; once it equals the pending clicked id,
        // the request has reached playback and the pending id is cleared so its spinner is not
        // restored.
        setPlayingStatus(info, viewHolder);
        if (clickPlayMediaId != null && currentPlayMediaId != null) {
            if (currentPlayMediaId.equals(clickPlayMediaId)) {
                clickPlayMediaId = null;
            }
        }
        // Holders are recycled, so the spinner is restored on whichever view now shows the pending
        // item, and lastClickItem is moved to that view.
        if (info.res.resId.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = viewHolder.loadingView;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }

        // The divider is hidden on the last visible row of every group except the final one.
        // Example: two groups of three rows hide it at group 0 row 2 and keep it at group 1 row 2.
        if (childPosition == getChildrenCount(groupPosition) - 1 && groupPosition != getGroupCount() - 1) {
            viewHolder.footerLine.setVisibility(View.GONE);
        } else {
            viewHolder.footerLine.setVisibility(View.VISIBLE);
        }

        // Tag icons are rebuilt on each bind because the holder may carry tags from another item.
        // A tag other than the three listed still adds an ImageView with no image and the 3dp side
        // margins.
        viewHolder.tagContainer.removeAllViews();
        if(info.tags != null){
            for(String tag : info.tags){
                ImageView tagView = new ImageView(mContext) ;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if(tag.equals("mono")){
                    tagView.setImageResource(R.drawable.ic_music_mono);
                }else if(tag.equals("sq")){
                    tagView.setImageResource(R.drawable.ic_music_sq);
                }else if(tag.equals("hq")){
                    tagView.setImageResource(R.drawable.ic_music_hq);
                }
                layoutParams.setMargins(PixelTool.dip2px(mContext,3),0,PixelTool.dip2px(mContext,3),0);
                viewHolder.tagContainer.addView(tagView, layoutParams);
            }
        }

        // Album rows show the album name and a section count; other rows show the title and an
        // artist/album subtitle.
        if (info.isAlbum) {
            viewHolder.titleView.setText(highlightKeyword(info.res.albumName));
            viewHolder.subTitleView.setText(mContext.getString(R.string.search_section_num, info.res.totalSections));
        } else {
            viewHolder.titleView.setText(highlightKeyword(info.res.resTitle));
            // For domain types other than 4 and 7 the subtitle prefers "artist • album", then
            // either one alone; for 4 and 7 it shows the album name, else the artist, never both.
            // Blank when neither is set.
            if (mediaType != 4 && mediaType != 7) {
                if(!TextUtils.isEmpty(info.res.albumName) && !TextUtils.isEmpty(info.res.artist)){
                    viewHolder.subTitleView.setText(highlightKeyword(info.res.artist + " • " +info.res.albumName));
                }else if(!TextUtils.isEmpty(info.res.artist)){
                    viewHolder.subTitleView.setText(highlightKeyword(info.res.artist));
                }else if(!TextUtils.isEmpty(info.res.albumName)){
                    viewHolder.subTitleView.setText(highlightKeyword(info.res.albumName));
                }else{
                    viewHolder.subTitleView.setText("");
                }
            } else {
                if(!TextUtils.isEmpty(info.res.albumName)){
                    viewHolder.subTitleView.setText(highlightKeyword(info.res.albumName));
                }else if(!TextUtils.isEmpty(info.res.artist)){
                    viewHolder.subTitleView.setText(highlightKeyword(info.res.artist));
                }else{
                    viewHolder.subTitleView.setText("");
                }
            }

        }


        // Caps the title at the display width minus 96dp.
        viewHolder.titleView.setMaxWidth(PixelTool.getDisplayWidth(mContext) - PixelTool.dip2px(mContext, 96));

        // Only the first click in each second is handled. Each click reports the event and hides
        // the soft keyboard; albums open AlbumDetailsFragment, and other rows start playback only
        // when the control status check passes and the record is playable.
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    DomainSearchResult domainSearchResult = dataList.get(groupPosition).domainSearchResult;
                    String contentId = getContentTypeID(domainSearchResult.title);
                    reportEventToBeacon(contentId, childPosition);
                    hideSystemKeyBoard(viewHolder.itemView);
                    if (info.isAlbum) {
                        AlbumDetailsFragment albumDetailsFragment = AlbumDetailsFragment.newInstance(info.res.albumId, mediaType);
                        albumDetailsFragment.attach(backHandleFragment.fragmentManager, backHandleFragment.container);

                    } else {
                        if (StatusManager.getSingleton().checkControlStatus((Activity) mContext) && info.playable) {
                            MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
                            // When this item is already the playing one with status 2, the click
                            // only runs the alpha animation on the playing indicator instead of
                            // requesting playback again.
                            if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && info.res.resId.equals(mediaPlayerStatus.resId)) {
                                AnimatorUtils.startAlphaAnim(viewHolder.playingAnimView);
                            } else {
                                // Runs when the player accepts the request: unless this item is
                                // already pending, it hides the previous spinner, shows this row's
                                // spinner and records the item as pending.
                                MediaPlayerManager.PlayCallBack playCallBack = () -> {
                                    if (!info.res.resId.equals(clickPlayMediaId)) {
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        viewHolder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = viewHolder.loadingView;
                                        clickPlayMediaId = info.res.resId;
                                    }
                                };
                                // Only item 0 is checked because resultToItem places an artist row
                                // only first. Example: childPosition 2 in a group [artist, song,
                                // song] gives offset 1.
                                Group group = dataList.get(groupPosition);
                                Item item = group.items.get(0);
                                boolean isArtist = false;
                                if (item.type == 3 || item.type == 4) {
                                    isArtist = true;
                                }
                                // the leading artist/album row is not part of the playable list
                                int offset = isArtist ? childPosition - 1 : childPosition;
                                mediaPlayerManager.playMediaList(mContext, 4, mediaType, info.res.resId,
                                        "", 0, 20, offset, -1, playCallBack);
                            }
                        }

                    }
                });

    }


    /**
     * Binds a news row the same way as bindOtherMediaViewHolder, except that the subtitle is the
     * publish time followed by the first tag, and the news icon has its own click.
     */
    private void bindNewsViewHolder(final NewsViewHolder viewHolder, final int childPosition, final ResourceInfo info) {
        setNewsPlayingStatus(info, viewHolder);
        viewHolder.titleView.setText(highlightKeyword(info.res.resTitle));
        if (info.tags != null && info.tags.size() > 0) {
            viewHolder.timeView.setText(TimeUtils.getNewsDisplayTime(info.res.publishTime) + " • " + info.tags.get(0));
        } else {
            viewHolder.timeView.setText(TimeUtils.getNewsDisplayTime(info.res.publishTime));
        }

        // Restores the spinner for the pending item on this recycled view; for news,
        // clickPlayMediaId is cleared in setNewsPlayingStatus rather than here.
        if (info.res.resId.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = viewHolder.loadingView;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
        }

        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // A click does nothing when the control status check fails; unlike song rows
                    // there is no playable check here, but setNewsPlayingStatus disables
                    // unplayable rows.
                    if (!StatusManager.getSingleton().checkControlStatus((Activity) mContext)) {
                        return;
                    }

                    MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();
                    if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && info.res.resId.equals(mediaPlayerStatus.resId)) {
                        AnimatorUtils.startAlphaAnim(viewHolder.playingAnimView);
                    } else {
                        MediaPlayerManager.PlayCallBack playCallBack = () -> {
                            if (!info.res.resId.equals(clickPlayMediaId)) {
                                if (lastClickItem != null) {
                                    lastClickItem.setVisibility(View.GONE);
                                }
                                viewHolder.loadingView.setVisibility(View.VISIBLE);
                                lastClickItem = viewHolder.loadingView;
                                clickPlayMediaId = info.res.resId;
                            }
                        };
                        // Requests playback with domain 8 and childPosition passed unadjusted as
                        // the start offset.
                        mediaPlayerManager.playMediaList(mContext, 4, 8,
                                info.res.resId, "", 0, 20, childPosition, -1, playCallBack);

                    }
                });

        // Opens the news detail through MainActivity, so mContext must be a MainActivity or the
        // cast throws ClassCastException.
        RxView.clicks(viewHolder.newsIcon)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> ((MainActivity) mContext).launchNewsFragment(MediaInfoVO.getMediaInfoVO(info)));
    }


    /**
     * Loads the artist image cropped by GlideCircleTransform, falling back to a drawable on error.
     * The click hands the artist's clickUrl to SchemeTaskManager and reports it with the content
     * id from getContentIDStoryAndSinger.
     */
    private void bindArtistViewHolder(final ArtistViewHolder viewHolder, final ArtistSearchResult info, String groupTitle) {
        Glide.with(mContext)
                .load(info.artistImage)
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.cmd_group_icon_ask)
                .into(viewHolder.ivPic);
        viewHolder.tvName.setText(highlightKeyword(String.format("歌手：%s", info.artist)));
        viewHolder.tvData.setText(String.format("单曲：%d 专辑：%d", info.songNum, info.albumNum));
        // item点击
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    SchemeTaskManager.getInstance().handleScheme(mContext, info.clickUrl);
                    reportArtistDetailClick(getContentIDStoryAndSinger(groupTitle), info.artist);
                });

    }

    /**
     * Shows the album cover and name; a click passes the record's clickUrl to SchemeTaskManager
     * and reports the album's artist.
     */
    private void bindChildrenContentListViewHolder(final ChildrenContentListViewHolder viewHolder, final ResourceInfo info, String groupTitle) {
        Glide.with(mContext)
                .load(info.res.albumImageUrl)
                .into(viewHolder.ivCover);
        viewHolder.tvName.setText(highlightKeyword(info.res.albumName));
        // item点击
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    SchemeTaskManager.getInstance().handleScheme(mContext, info.clickUrl);
                    reportChildrenAlbumDetailClick(getContentIDStoryAndSinger(groupTitle), info.res.artist);
                });

    }

    /**
     * Three states: the playing item (status 2 and same resId) gets the highlight colour and
     * running animation with its spinner hidden; a playable item gets the normal colour; an
     * unplayable one gets a dimmer colour and is disabled so it ignores taps.
     */
    private void setNewsPlayingStatus(ResourceInfo resourceInfo, NewsViewHolder viewHolder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();

        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && resourceInfo.res.resId.equals(mediaPlayerStatus.resId)) {
            viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_b1));
            viewHolder.playingAnimView.setVisibility(View.VISIBLE);
            if (!viewHolder.playingAnimView.isAnimating()) {
                viewHolder.playingAnimView.playAnimation();
            }
            viewHolder.loadingView.setVisibility(View.GONE);

            // A playing id different from the last one seen means playback moved on, so the old
            // spinner is hidden and the pending id cleared before currentPlayMediaId is updated.
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
                clickPlayMediaId = null;
            }
            viewHolder.itemView.setEnabled(true);
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            if (resourceInfo.playable) {
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                if (viewHolder.playingAnimView.isAnimating()) {
                    viewHolder.playingAnimView.pauseAnimation();
                }
                viewHolder.playingAnimView.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(true);
            } else {
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c2));
                if (viewHolder.playingAnimView.isAnimating()) {
                    viewHolder.playingAnimView.pauseAnimation();
                }
                viewHolder.playingAnimView.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(false);
            }
        }


    }

    /**
     * Hides the soft keyboard for the window holding the given view.
     */
    public void hideSystemKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Same three states as setNewsPlayingStatus, but it also colours the subtitle, and on a change
     * of playing item it only hides the old spinner; clearing clickPlayMediaId is left to
     * bindOtherMediaViewHolder.
     */
    private void setPlayingStatus(ResourceInfo resourceInfo, ViewHolder viewHolder) {
        MediaPlayerStatus mediaPlayerStatus = mediaPlayerManager.getMediaPlayerStatus();

        if (mediaPlayerStatus != null && mediaPlayerStatus.stat == 2 && resourceInfo.res.resId.equals(mediaPlayerStatus.resId)) {
            viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_b1));
            viewHolder.subTitleView.setTextColor(mContext.getResources().getColor(R.color.color_b1));
            viewHolder.playingAnimView.setVisibility(View.VISIBLE);
            if (!viewHolder.playingAnimView.isAnimating()) {
                viewHolder.playingAnimView.playAnimation();
            }
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.itemView.setEnabled(true);
            if (!mediaPlayerStatus.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                lastClickItem.setVisibility(View.GONE);
            }
            currentPlayMediaId = mediaPlayerStatus.resId;
        } else {
            if (resourceInfo.playable) {
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                viewHolder.subTitleView.setTextColor(mContext.getResources().getColor(R.color.color_c2));
                if (viewHolder.playingAnimView.isAnimating()) {
                    viewHolder.playingAnimView.pauseAnimation();
                }
                viewHolder.playingAnimView.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(true);
            } else {
                viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c3));
                viewHolder.subTitleView.setTextColor(mContext.getResources().getColor(R.color.color_c3));
                if (viewHolder.playingAnimView.isAnimating()) {
                    viewHolder.playingAnimView.pauseAnimation();
                }
                viewHolder.playingAnimView.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(false);
            }
        }

    }

    /**
     * Colours every occurrence of keyword in target. Each search restarts one character past the
     * previous match's start, so overlapping matches count. Example: "abcab" with keyword "ab"
     * gets spans [0,2) and [3,5); "aaa" with "aa" gets spans at 0 and 1.
     */
    private SpannableString highlightKeyword(String target) {
        SpannableString spannableString = new SpannableString(target);
        int index = 0;
        int offset = -1;
        while ((index = target.indexOf(keyword, offset + 1)) != -1) {
            offset = index;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_highlight));
            spannableString.setSpan(colorSpan, index, index + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * Header views: group title, result count text and the more button.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView moreBtn;

        public GroupViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            subTitleView = (TextView) itemView.findViewById(R.id.search_result);
            moreBtn = (TextView) itemView.findViewById(R.id.more_btn);
        }
    }


    /**
     * Song list row; its itemView field holds the same view passed to the base constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final LottieAnimationView playingAnimView;
        public final ProgressBar loadingView;
        public final View footerLine;
        public final LinearLayout tagContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.song_name);
            subTitleView = (TextView) itemView.findViewById(R.id.singer_album);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);

            footerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    /**
     * News row; loadingView is a plain View here, and it is what bindNewsViewHolder stores in
     * lastClickItem.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView categoryView;
        public ImageView newsIcon;
        public final LottieAnimationView playingAnimView;
        public View loadingView;


        public NewsViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            categoryView = (TextView) itemView.findViewById(R.id.category_name);
            newsIcon = (ImageView) itemView.findViewById(R.id.ic_news);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = itemView.findViewById(R.id.loading_pb);

        }
    }

    /**
     * Footer holder holding no views; onBindFooterViewHolder leaves it as inflated.
     */
    class FooterGroupViewHolder extends RecyclerView.ViewHolder {

        public FooterGroupViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Artist row: picture, name line and song/album counts.
     */
    class ArtistViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvData;

        ArtistViewHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvName = itemView.findViewById(R.id.tv_name);
            tvData = itemView.findViewById(R.id.tv_data);
        }
    }

    /**
     * Children content row: album cover and album name.
     */
    class ChildrenContentListViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivCover;
        private TextView tvName;
        ChildrenContentListViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    // 歌手item点击上报
    private void reportArtistDetailClick(String contentID, String singerName) {
        // searchAll true picks the top-result event name and false the all-result one; the content
        // id, singer name and keyword travel as parameters.
        ReportParams params;
        if (searchAll) {
            params = new ReportParams("click_search_music_topresult_singer_detail");
        } else {
            params = new ReportParams("click_search_music_allresult_singer_detail");
        }
        params.add("contenttypeid", contentID);
        params.add("singer_name", singerName);
        params.add("query", keyword);
        ReportManager.getInstance().reportEventToBeacon(params);
    }


    // 儿童item点击上报
    private void reportChildrenAlbumDetailClick(String contentID, String singerName) {
        // Uses the same event names and keys as the artist report, with singer_name filled from
        // the album's artist.
        ReportParams params;
        if (searchAll) {
            params = new ReportParams("click_search_music_topresult_singer_detail");
        } else {
            params = new ReportParams("click_search_music_allresult_singer_detail");
        }
        params.add("contenttypeid", contentID);
        params.add("singer_name", singerName);
        params.add("query", keyword);
        ReportManager.getInstance().reportEventToBeacon(params);
    }

    private void reportEventToBeacon(String contentID, int childPosition) {
        // The event depends on the fragment MainActivity reports as current: SearchFragment with
        // childPosition under 3 gives the top-result event, SecondSearchFragment the all-result
        // event; anything else, or no current fragment, sends nothing.
        BackHandleFragment fragment = ((MainActivity) mContext).getCurrentFragment();
        if (fragment == null) {
            return;
        }
        String eventID = "";
        if (fragment instanceof SearchFragment && childPosition < 3) {
            eventID = "click_search_topresult";
        } else if (fragment instanceof SecondSearchFragment) {
            eventID = "click_search_allresult";
        }
        if (!TextUtils.isEmpty(eventID)) {
            ReportManager.getInstance().reportEventToBeacon(
                    new ReportParams(eventID).add("contenttype_id", contentID));
        }
    }

    private String getContentTypeID(String title) {
        // Titles are matched exactly, including the trailing space most of them carry, and an
        // unmatched title is returned as its own id.
        if ("音乐 ".equals(title)) {
            return "music";
        } else if ("儿童故事 ".equals(title)) {
            return "children_story";
        } else if ("有声书 ".equals(title)) {
            return "audiobook";
        } else if ("相声 ".equals(title)) {
            return "crosstalk";
        } else if ("评书".equals(title)) {
            return "storytelling";
        } else if ("小品".equals(title)) {
            return "piece";
        } else if ("新闻 ".equals(title)) {
            return "news";
        } else if ("广播 ".equals(title)) {
            return "broadcast";
        } else if ("戏曲 ".equals(title)) {
            return "chinese_opera";
        } else if ("儿歌 ".equals(title)) {
            return "kidssong";
        } else if ("电台 ".equals(title)) {
            return "radio";
        } else {
            return title;
        }

    }
    /**
     * Same mapping as getContentTypeID except the children story id has no underscore and one more
     * title maps to "podcast"; it is used only by the artist and children content reports.
     */
    private String getContentIDStoryAndSinger(String title){
        if ("音乐 ".equals(title)) {
            return "music";
        } else if ("儿童故事 ".equals(title)) {
            return "childrenstory";
        } else if ("有声书 ".equals(title)) {
            return "audiobook";
        } else if ("相声 ".equals(title)) {
            return "crosstalk";
        } else if ("评书".equals(title)) {
            return "storytelling";
        } else if ("小品".equals(title)) {
            return "piece";
        } else if ("新闻 ".equals(title)) {
            return "news";
        } else if ("广播 ".equals(title)) {
            return "broadcast";
        } else if ("戏曲 ".equals(title)) {
            return "chinese_opera";
        } else if ("儿歌 ".equals(title)) {
            return "kidssong";
        } else if ("电台 ".equals(title)) {
            return "radio";
        }else  if("播客".equals(title)){
            return "podcast";
        }else {
            return title;
        }


    }


}
