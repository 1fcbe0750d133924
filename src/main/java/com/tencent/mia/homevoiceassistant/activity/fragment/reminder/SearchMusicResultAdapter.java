/*
 * Shows music search results as a grouped list and lets the user audition a record as a ring or
 * add it as a bell. Each DomainSearchResult is one group, with a header, its records as child
 * rows, and a footer after every group but the last. Binding and click handling turn each record
 * into a Bell with resourceInfoToBell, then read the auditioning ring and playState from the
 * AlarmRingManager singleton. The fields clickPlayMediaId and lastClickItemHolder track which row
 * is waiting for playback to start: auditionBell's startPlay callback sets them, and a later bind
 * clears the id once that ring reaches playState 2. setDataList must supply a list before any
 * count or bind method runs.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Bell;
import jce.mia.DomainSearchResult;
import jce.mia.ResourceInfo;

/**
 * 搜索音乐结果列表,适配器
 */
public class SearchMusicResultAdapter extends GroupedRecyclerViewAdapter {
    private final static String TAG = SearchMusicResultAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Id of the bell whose play icon was tapped and whose audition has not yet reached playState
     * 2. While it is set, the row with that id shows the spinner instead of the play icon.
     */
    private String clickPlayMediaId;
    /**
     * Holder of the row last put into loading state. The next startPlay callback uses it to reset
     * that row to a plain play icon before marking the new one.
     */
    private MusicViewHolder lastClickItemHolder;
    private ArrayList<DomainSearchResult> dataList;

    SearchMusicResultAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Drops the pending-click id, so the next bind shows no row as loading. lastClickItemHolder is
     * left unchanged.
     */
    public void clearClickStatus() {
        this.clickPlayMediaId = null;
    }

    /**
     * Stores the caller's list by reference and raises the inherited isDataChanged flag. No notify
     * call is made here.
     */
    public void setDataList(ArrayList<DomainSearchResult> dataList) {
        this.dataList = dataList;
        isDataChanged = true;
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the loading view keeps its layout space.
     */
    public void showLoading(View loadingView, boolean show) {
        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getGroupCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.d(TAG, "dataList.size = " + dataList.size() );
        // When there is more than one group, each group shows at most its first three records. For
        // example, groups of 5 and 2 records give 3 and 2 rows. A single group shows all of its
        // records.
        if (dataList.size() > 1){
            DomainSearchResult searchResult = dataList.get(groupPosition);
            if (searchResult.records.size() > 3) {
                return 3;
            } else {
                return searchResult.records.size();
            }
        } else {
            DomainSearchResult searchResult = dataList.get(groupPosition);
            return searchResult.records.size();
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Every group except the last gets a footer. With 3 groups, positions 0 and 1 have one and
        // position 2 does not.
        return getGroupCount() - 1 != groupPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateHeaderViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_music_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_footer_group_view_item, parent, false);
        return new FooterGroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateChildViewHolder");

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_music, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        DomainSearchResult domainSearchResult = dataList.get(groupPosition);

        int totalCount = domainSearchResult.records.size();
        viewHolder.titleView.setText(domainSearchResult.title);
        // The format string is chosen by how many records were loaded (under 20 or not). The
        // number filled in is the result's count field, not records.size().
        if (totalCount < 20) {
            viewHolder.subTitleView.setText(mContext.getString(R.string.search_result_totals, domainSearchResult.count));
        } else {
            viewHolder.subTitleView.setText(mContext.getString(R.string.search_result_total, domainSearchResult.count));
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, final int childPosition) {
        final MusicViewHolder holder = (MusicViewHolder) viewHolder;
        DomainSearchResult domainSearchResult = dataList.get(groupPosition);
        final ResourceInfo info = domainSearchResult.records.get(childPosition);
        holder.title.setText(info.res.resTitle);
        // The subtitle joins artist and album with a bullet when both are present and falls back
        // to whichever one is non-empty. Otherwise it is set to empty text, so a recycled row
        // keeps none of its old text.
        if (!TextUtils.isEmpty(info.res.artist) && !TextUtils.isEmpty(info.res.albumName))
            holder.subTitle.setText(info.res.artist + " • " + info.res.albumName);
        else if (!TextUtils.isEmpty(info.res.artist))
            holder.subTitle.setText(info.res.artist);
        else if (!TextUtils.isEmpty(info.res.albumName))
            holder.subTitle.setText(info.res.albumName);
        else holder.subTitle.setText("");

        // A fresh Bell is built on every bind. Its id is the record's resId, and that is what the
        // playing ring's id and clickPlayMediaId are compared with.
        final Bell bell = resourceInfoToBell(info);
        Bell playingRing = AlarmRingManager.getSingleton().getAuditioningRing();

        Log.d(TAG, " bell.title = " + bell.title + "  bell.id = " + bell.id + " clickPlayMediaId = " + clickPlayMediaId + " playingRing= " + playingRing);
        if (playingRing != null) {
            Log.d(TAG, " playingRing.title = " + playingRing.title + " playingRing.id =  = " + playingRing.id + " playState = " + AlarmRingManager.getSingleton().playState);
        }


        // playState 2: the auditioned ring is playing
        if (clickPlayMediaId != null && playingRing != null) {
            if (playingRing.id.equals(clickPlayMediaId)) {
                if (AlarmRingManager.getSingleton().playState == 2) {
                    // the clicked ring has started, so it no longer shows as loading
                    clickPlayMediaId = null;
                }
            }
        }

        // The row matching the pending id shows the spinner and becomes lastClickItemHolder. Other
        // rows show the icon: pause for the ring currently auditioning in playState 2, play for
        // every other case.
        if (bell.id.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
            lastClickItemHolder = holder;
        } else {
            holder.loadingView.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            if (playingRing != null && playingRing.id.equals(bell.id)) {
                if (AlarmRingManager.getSingleton().playState == 2)
                    holder.playIcon.setImageResource(R.drawable.audition_pause_selector);
                else holder.playIcon.setImageResource(R.drawable.try_play_selector);
            } else {
                holder.playIcon.setImageResource(R.drawable.try_play_selector);
            }
        }

        // Tapping the icon of the ring that is auditioning in playState 2 stops that audition and
        // returns. Any other tap, once the control-status check passes, starts an audition of this
        // row's bell.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bell playingRing = AlarmRingManager.getSingleton().getAuditioningRing();

                Log.d(TAG, "playingRing = " + playingRing);
                if (playingRing != null) {
                    if (AlarmRingManager.getSingleton().playState == 2) {
                        if (playingRing.id.equals(bell.id)) {
                            if (playingRing.id.equals(bell.id)) {
                                if (AlarmRingManager.getSingleton().playState == 2) {
                                    AlarmRingManager.getSingleton().stopAuditionBell();
                                }
                            }
                            return;
                        }
                    }
                }
                // If checkControlStatus against the top activity returns false, nothing is played.
                if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) return;
                if (bell == null) return;
                AlarmRingManager.getSingleton().auditionBell(mContext, bell, 0,  new MediaPlayerManager.PlayCallBack() {
                    @Override
                    public void startPlay() {
                        // startPlay first resets the previously loading row to a visible play
                        // icon. It then puts this row into loading state and records its bell id,
                        // so the spinner moves from the old row to this one until a later bind
                        // sees playState 2.
                        if (lastClickItemHolder != null) {
                            lastClickItemHolder.loadingView.setVisibility(View.GONE);
                            lastClickItemHolder.playIcon.setVisibility(View.VISIBLE);
                            lastClickItemHolder.playIcon.setImageResource(R.drawable.try_play_selector);
                        }
                        holder.loadingView.setVisibility(View.VISIBLE);
                        holder.playIcon.setVisibility(View.GONE);
                        lastClickItemHolder = holder;
                        clickPlayMediaId = bell.id;
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row itself, rather than its icon, hands the bell to
                // AlarmRingManager.addBell.
                AlarmRingManager.getSingleton().addBell(bell);
            }
        });
    }

    /**
     * Maps a search record onto a Bell with type 1, copying album name, artist as singer, resource
     * id as id, and title. It returns null only for a null record.
     */
    public Bell resourceInfoToBell(ResourceInfo resourceInfo) {
        if (resourceInfo == null) {
            return null;
        }
        Bell bell = new Bell();
        bell.type = 1;
        bell.albumName = resourceInfo.res.albumName;
        bell.singer = resourceInfo.res.artist;
        bell.id = resourceInfo.res.resId;
        bell.title = resourceInfo.res.resTitle;
        return bell;
    }

    /**
     * Child row views. The play icon and the loading spinner swap visibility while an audition is
     * pending.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subTitle;
        ImageView playIcon;
        ProgressBar loadingView;

        MusicViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text_music_name);
            subTitle = itemView.findViewById(R.id.text_music_desc);
            playIcon = itemView.findViewById(R.id.icon_play_music);
            loadingView = itemView.findViewById(R.id.loading_pb);
        }
    }

    /**
     * Group header views: the group title and the text showing the result count.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;

        GroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subTitleView = itemView.findViewById(R.id.search_result);
        }
    }

    /**
     * The footer holder looks up no views, and onBindFooterViewHolder leaves it untouched.
     */
    class FooterGroupViewHolder extends RecyclerView.ViewHolder {
        FooterGroupViewHolder(View itemView) {
            super(itemView);
        }
    }
}
