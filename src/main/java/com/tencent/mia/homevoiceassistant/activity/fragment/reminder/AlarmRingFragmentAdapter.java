/*
 * Feeds a grouped RecyclerView with alarm-ring lists, showing each BellList as a header row
 * followed by one sliding child row per Bell, with no footers. Binding reads the chosen ring and
 * the auditioning ring from the AlarmRingManager singleton, so each row shows its selected mark,
 * loading spinner or play/pause icon from that shared state. Child clicks change that state by
 * auditioning, stopping, selecting or deleting a bell, then redraw everything through
 * notifyDataSetChanged. clickPlayMediaId and lastClickItemHolder carry the pending-audition row
 * across rebinds, and the adapter also listens to every row's SlidingButtonView so only the last
 * touched row keeps its menu open.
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
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Bell;
import jce.mia.BellList;

public class AlarmRingFragmentAdapter extends GroupedRecyclerViewAdapter implements SlidingButtonView.IonSlidingButtonListener {
    private static final String TAG = AlarmRingFragmentAdapter.class.getSimpleName();

    /**
     * Groups in display order; null until setData is called, and getGroupCount reports zero while
     * it is null.
     */
    private ArrayList<BellList> bellLists;
    private View.OnClickListener mAddItemListener;
    /**
     * Holder that last showed the loading spinner; startPlay resets it to the play icon before
     * moving the spinner, and because holders are recycled it may by then display a different
     * bell.
     */
    private ViewHolder lastClickItemHolder;

    /**
     * Row that last received a down or move event; it is closed when another row is touched.
     */
    protected SlidingButtonView currentSlidingButton;

    /**
     * Id of the bell whose audition was requested but not yet seen playing; its row shows a
     * spinner until the auditioning ring matches it with playState 2, or until clearClickStatus
     * resets it.
     */
    private String clickPlayMediaId;

    public AlarmRingFragmentAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given list itself, so the delete handler later removes bells from these same
     * BellList objects; the inherited isDataChanged flag is raised before the redraw.
     */
    public void setData(ArrayList<BellList> listMap) {
        this.bellLists = listMap;
        isDataChanged = true;
        notifyDataSetChanged();
    }

    public void clearClickStatus() {
        clickPlayMediaId = null;
    }

    public void setAddItemListener(View.OnClickListener l) {
        mAddItemListener = l;
    }

    /**
     * Direct ArrayList lookup, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public BellList getGroupData(int groupPosition) {
        BellList bellList = bellLists.get(groupPosition);
        return bellList;
    }

    @Override
    public int getGroupCount() {
        if (this.bellLists == null) {
            return 0;
        }
        return this.bellLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        BellList bellList = bellLists.get(groupPosition);
        if (bellList == null) {
            return 0;
        }
        return bellList.list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_ring_group_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(final ViewGroup parent, final int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(final ViewGroup parent, final int viewType) {
        // The child layout's root must be a SlidingButtonView or this cast throws.
        SlidingButtonView itemView = (SlidingButtonView) LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_ring_slide_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        BellList bellList = bellLists.get(groupPosition);
        headerViewHolder.groupTitle.setText(bellList.name);

        headerViewHolder.addItem.setVisibility(View.VISIBLE);
        // Button label is the text 添加 followed by the group name; the visibility set just above is
        // replaced by the type check below.
        headerViewHolder.addItem.setText("添加" + bellList.name);

        // Groups of type 3 get no add button and their rows cannot slide open, so their bells
        // cannot be deleted here; getDafaultRing also draws its fallback from these groups.
        if (bellList.type == 3) {
            headerViewHolder.addItem.setVisibility(View.GONE);
        } else {
            headerViewHolder.addItem.setVisibility(View.VISIBLE);
        }

        // The tag carries the group position so the single shared mAddItemListener can tell which
        // group was tapped; with no listener set, any listener already on the recycled view stays.
        headerViewHolder.addItem.setTag(groupPosition);
        if (mAddItemListener != null) {
            headerViewHolder.addItem.setOnClickListener(mAddItemListener);
        }
    }

    @Override
    public void onBindFooterViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final BellList bellList = bellLists.get(groupPosition);
        final Bell bell = bellList.list.get(childPosition);

        viewHolder.title.setText(bell.title);

        if(! TextUtils.isEmpty(bell.singer)){
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(bell.singer);
        }else{
            viewHolder.subTitle.setVisibility(View.GONE);
        }

        if (bellList.type == 3) {
            viewHolder.itemView.setEnableSliding(false);
        } else {
            viewHolder.itemView.setEnableSliding(true);
        }
        // Hides the divider under the last child of every group except the final group. Example:
        // three groups of four bells each, child 3 in groups 0 and 1 has no divider, while child 3
        // in group 2 keeps it.
        if (getChildrenCount(groupPosition) - 1 == childPosition && groupPosition != getGroupCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Captured once at bind time; the click handlers below compare against this snapshot, not
        // the manager's value at click time.
        final Bell selectedRing = AlarmRingManager.getSingleton().getCurrentAlarmRing();
        if (selectedRing != null && selectedRing.id.equals(bell.id)) {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.blue));
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            viewHolder.selectedMark.setVisibility(View.GONE);
        }

        Bell playingRing = AlarmRingManager.getSingleton().getAuditioningRing();
        // Once the auditioning ring is the clicked one and playState is 2, the pending id is
        // dropped, so this row and all later binds show the play/pause icon instead of the
        // spinner.
        if (clickPlayMediaId != null && playingRing != null) {
            if (playingRing.id.equals(clickPlayMediaId) && AlarmRingManager.getSingleton().playState == 2) {
                clickPlayMediaId = null;
            }
        }

        if (bell.id.equals(clickPlayMediaId)) {
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setVisibility(View.GONE);
            lastClickItemHolder = viewHolder;
        } else {
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            // Pause icon only for the bell that is auditioning with playState 2; every other row
            // gets the try-play icon.
            if (playingRing != null && playingRing.id.equals(bell.id) && AlarmRingManager.getSingleton().playState == 2) {
                viewHolder.playIcon.setImageResource(R.drawable.audition_pause_selector);
            } else {
                viewHolder.playIcon.setImageResource(R.drawable.try_play_selector);
            }
        }

        viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bell playingRing = AlarmRingManager.getSingleton().getAuditioningRing();
                Log.d(TAG, "playingRing = " + playingRing);
                if (playingRing != null) {
                    Log.d(TAG, "playingRing.id = " + playingRing.id + " bell.id = " + bell.id);
                }
                // Starts a new audition unless this same bell is auditioning with playState 2,
                // which falls to the else branch and stops it; a failed control-status check
                // returns before any playback.
                if (playingRing == null || !(AlarmRingManager.getSingleton().playState == 2
                        && playingRing.id.equals(bell.id))) {
                    if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
                        return;
                    }
                    // The spinner moves only when the manager calls startPlay, so a request that
                    // never reaches it leaves the row's icon unchanged.
                    AlarmRingManager.getSingleton().auditionBell(mContext, bell, 0, new MediaPlayerManager.PlayCallBack() {
                        @Override
                        public void startPlay() {
                            if (lastClickItemHolder != null) {
                                lastClickItemHolder.loadingView.setVisibility(View.GONE);
                                lastClickItemHolder.playIcon.setVisibility(View.VISIBLE);
                                lastClickItemHolder.playIcon.setImageResource(R.drawable.try_play_selector);
                            }
                            viewHolder.loadingView.setVisibility(View.VISIBLE);
                            viewHolder.playIcon.setVisibility(View.GONE);
                            lastClickItemHolder = viewHolder;

                            // Recording the id lets later rebinds keep the spinner on this bell
                            // even after its holder is recycled.
                            clickPlayMediaId = bell.id;
                        }
                    });
                } else {
                    if (playingRing.id.equals(bell.id) && AlarmRingManager.getSingleton().playState == 2) {
                        AlarmRingManager.getSingleton().stopAuditionBell();
                    }
                }
            }
        });

        viewHolder.musicItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the ring that was selected at bind time does nothing.
                if (selectedRing != null && selectedRing.id.equals(bell.id)) {
                    return;
                }

                Log.d(TAG, "viewHolder.musicItem");

                AlarmRingManager.getSingleton().setCurrentAlarmRing(bell);
                // Full redraw moves the blue title and the selected mark to the new ring.
                notifyDataSetChanged();
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The manager is told first, then the bell is removed from the shared list so
                // getChildrenCount is already smaller when the redraw runs.
                AlarmRingManager.getSingleton().deleteBell(bell);
                bellList.list.remove(bell);

                // Deleting the selected ring switches the selection to getDafaultRing, which is
                // null when no type-3 group has bells.
                if (selectedRing != null && bell.id.equals(selectedRing.id)) {
                    AlarmRingManager.getSingleton().setCurrentAlarmRing(getDafaultRing());
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Scans groups in order and returns the first bell of the first non-empty type-3 group,
     * skipping empty ones.
     */
    private Bell getDafaultRing(){
        for (BellList bellList : bellLists) {
            if (bellList.type == 3 && bellList.list.size() > 0) {
                return bellList.list.get(0);
            }
        }

        return null;
    }

    @Override
    public void onMenuIsOpen(SlidingButtonView view) {

    }

    /**
     * Closing the previous row when a different one is touched keeps at most one delete menu open
     * at a time.
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        if (null != currentSlidingButton && currentSlidingButton != slidingButtonView) {
            currentSlidingButton.closeMenu();
        }
        currentSlidingButton = slidingButtonView;
    }

    /**
     * Returns the row last touched, or null before any row has been touched.
     */
    @Override
    public SlidingButtonView getSlideButtonView(){
        return currentSlidingButton;
    }

    /**
     * Header row with the group title and the add button whose tag is set at bind time.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView groupTitle;
        final TextView addItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            groupTitle = (TextView) itemView.findViewById(R.id.group_title);
            addItem = (TextView) itemView.findViewById(R.id.add_item);
        }
    }

    /**
     * Child row views; the itemView field hides the base class field with the SlidingButtonView
     * type so setEnableSliding needs no cast.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView subTitle;
        final SlidingButtonView itemView;
        final View deleteButton;
        final View musicItem;
        final ProgressBar loadingView;
        final ImageView selectedMark;
        final ImageView playIcon;
        final View divider;

        public ViewHolder(SlidingButtonView itemView) {
            super(itemView);
            // Registering the adapter here lets onDownOrMove see touches from every row.
            itemView.setSlidingButtonListener(AlarmRingFragmentAdapter.this);

            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            deleteButton = itemView.findViewById(R.id.delete_button);
            musicItem = itemView.findViewById(R.id.item_container);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            selectedMark = (ImageView) itemView.findViewById(R.id.choose_arrow);
            divider = itemView.findViewById(R.id.divider);
            playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
        }
    }
}
