/*
 * Backs a grouped RecyclerView with two fixed groups: group 0 for prints whose owner is "mine" and
 * group 1 for "others". setDataMap keeps the flat list and splits it by VPSpec.owner into a map;
 * the groups read only those two keys, so items with any other owner value are stored but never
 * shown. Each group gets a header with an add row, and only group 1 gets a footer. Child rows are
 * swipe views that report to this adapter, which keeps one menu open at a time. Deletion goes
 * through a confirmation dialog, and the row is removed later by deleteVoicePrint.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jce.mia.VPSpec;

public class VoicePrintListFragmentAdapter extends GroupedRecyclerViewAdapter implements SlidingButtonView.IonSlidingButtonListener {

    private static final String TAG = VoicePrintListFragmentAdapter.class.getSimpleName();
    /**
     * The caller's own list, stored by reference; deleteVoicePrint removes entries from it
     * directly.
     */
    private ArrayList<VPSpec> dataList;
    /**
     * Maps an owner value to its prints, in their order in dataList; it is rebuilt on every
     * setDataMap call.
     */
    private HashMap<String, ArrayList<VPSpec>> dataMap;
    private View.OnClickListener addVoicePrintListener;
    private View.OnClickListener itemClickListener;

    /**
     * The swipe row touched most recently; it is closed when another row is touched or a delete
     * dialog is answered.
     */
    protected SlidingButtonView currentSlidingButton;



    public VoicePrintListFragmentAdapter(@NonNull Context context) {
        super(context);
    }

    public void setDataMap(ArrayList<VPSpec> dataList) {
        isDataChanged = true;
        this.dataList = dataList;
        // Never leaves dataMap null, because getDataMap returns an empty map for null or empty
        // input.
        this.dataMap = getDataMap(dataList);
    }

    public void setAddVoicePrintListener(@NonNull View.OnClickListener vl) {
        this.addVoicePrintListener = vl;
    }

    public void setItemClickListener(@NonNull View.OnClickListener vl) {
        this.itemClickListener = vl;
    }

    @Override
    public int getGroupCount() {
        // Fixed at two, so both headers are shown even before any data arrives.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives 0 both before setDataMap and when no print has that group's owner key.
        ArrayList<VPSpec> dataList = getDataList(groupPosition);
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    private ArrayList<VPSpec> getDataList(int groupPosition) {
        if (dataMap == null) {
            return null;
        }
        ArrayList<VPSpec> list;
        // Every position except 0 reads the "others" list.
        if (groupPosition == 0) {
            list = dataMap.get(VoicePrintListFragment.VOICE_PRINT_OWNER);
        } else {
            list = dataMap.get(VoicePrintListFragment.VOICE_PRINT_OTHER);
        }
        return list;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
       // Only the second, last group has a footer.
       return groupPosition != 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_voice_print_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_print_foot_view, parent, false);
        return new FooterHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_voice_print_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        HeaderHolder viewHolder = (HeaderHolder) holder;
        // The fragment's add listener reads this tag to choose the owner for a new print.
        viewHolder.addItemView.setTag(groupPosition);
        viewHolder.addItemView.setOnClickListener(addVoicePrintListener);
        // In group 0 the add row is visible only while the group is empty; with one "mine" print
        // it is hidden. In group 1 it is always visible.
        if (groupPosition == 0) {
            if (getChildrenCount(groupPosition) == 0) {
                viewHolder.addItemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.addItemView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.addItemView.setVisibility(View.VISIBLE);
        }

        if (groupPosition == 0) {
            viewHolder.title.setText(R.string.my_voice_print);
            viewHolder.addTitle.setText(R.string.add_my_voice_print);
        } else {
            viewHolder.title.setText(R.string.other_voice_print);
            viewHolder.addTitle.setText(R.string.add_other_voice_print);
        }
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final ArrayList<VPSpec> dataList = getDataList(groupPosition);
        if (dataList == null) {
            return;
        }

        // Relies on childPosition being below getChildrenCount for this group.
        final VPSpec vpSpec = dataList.get(childPosition);

        viewHolder.frameView.setTag(vpSpec);
        viewHolder.titleView.setText(vpSpec.vid.nickname);
        viewHolder.frameView.setTag(vpSpec);
        // The fragment's item listener casts the view's tag back to VPSpec.
        viewHolder.frameView.setOnClickListener(itemClickListener);

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVoicePrintDialog(vpSpec);
            }
        });

        // The cast requires the bottom line's parent in the item layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.bottomLine
                .getLayoutParams();

        // The last row of a group gets a full-width divider and the others are inset 20dp on each
        // side. With 3 children, childPosition 2 gives 3 == 3, so the margins are zero.
        if (childPosition + 1 == getChildrenCount(groupPosition)) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(PixelTool.dip2px(mContext, 20), 0, PixelTool.dip2px(mContext, 20), 0);
        }

    }

    /**
     * Called from the swipe delete button and from the fragment's action menu. Cancelling only
     * closes the open swipe menu.
     */
    public void deleteVoicePrintDialog(@NonNull final VPSpec vpSpec) {
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext).content(mContext.getString(
                R.string.delete_voice_print,vpSpec.vid.nickname))
                .leftButton(R.string.dialog_cancel).rightButton(R.string.dialog_confirm_delete).build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSlidingButton != null) {
                    currentSlidingButton.closeMenu();
                }
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sends the request; the row stays until the fragment receives a successful
                // DeleteVoiceprintEvent and calls deleteVoicePrint.
                VoicePrintManager.getSingleton().deleteVoiceprint(vpSpec.vid.nickname, vpSpec.ssid);
                if (currentSlidingButton != null) {
                    currentSlidingButton.closeMenu();
                }
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    /**
     * Removes the first print whose nickname equals name, from both its group list and the shared
     * flat list. The adapter position is computed after the removal, because rows before index i
     * keep their positions.
     */
    public void deleteVoicePrint(String name) {
        if (dataMap != null && dataMap.size() > 0) {
            Set<String> key = dataMap.keySet();
            Iterator<String> it = key.iterator();
            while (it.hasNext()){
                String keyString = it.next();
                ArrayList<VPSpec> list = dataMap.get(keyString);
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        VPSpec vpSpec = list.get(i);
                        if (vpSpec.vid.nickname.equals(name)) {
                            list.remove(vpSpec);
                            dataList.remove(vpSpec);
                            int index = 0;
                            if (VoicePrintListFragment.VOICE_PRINT_OWNER.equals(keyString)) {
                                // Rebinds the "mine" header; if that group becomes empty, its add
                                // row becomes visible again.
                                changeHeader(0);
                                index =getPositionForChild(0, i);
                            } else if (VoicePrintListFragment.VOICE_PRINT_OTHER.equals(keyString)) {
                                index =getPositionForChild(1, i);
                            } else {
                                return;
                            }
                            notifyItemRemoved(index);
                            return;
                        }
                    }
                }
            }
        }
    }

    private HashMap<String, ArrayList<VPSpec>> getDataMap(ArrayList<VPSpec> dataList) {
        // Keys are the raw owner strings; a null or empty input returns an empty map rather than
        // null.
        HashMap<String, ArrayList<VPSpec>> map = new HashMap<>();
        if (dataList == null || dataList.size() <= 0) {
            return map;
        }
        ArrayList<VPSpec> list;
        for(VPSpec item: dataList) {
            list =  map.get(item.owner);
            if (list == null) {
                list =  new ArrayList<>();
                map.put(item.owner, list);
            }
            list.add(item);
        }
        return map;
    }


    @Override
    public void onMenuIsOpen(SlidingButtonView view) {

    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // When a different row is touched, the previously open row is closed, so at most one
        // delete menu stays open.
        if (currentSlidingButton != null && currentSlidingButton != slidingButtonView) {
            currentSlidingButton.closeMenu();
        }
        currentSlidingButton = slidingButtonView;
    }

    @Override
    public SlidingButtonView getSlideButtonView() {
        return null;
    }

    /**
     * Holds the group title, the add row and the add row's label.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View addItemView;
        public TextView addTitle;
        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            addItemView = itemView.findViewById(R.id.add_item);
            addTitle = itemView.findViewById(R.id.add_title);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public View frameView;
        public TextView titleView;
        public View bottomLine;
        public View deleteButton;
        public SlidingButtonView slidingButtonView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a SlidingButtonView. Registering this adapter as its
            // listener is what makes onDownOrMove track the open row.
            slidingButtonView = (SlidingButtonView) itemView;
            slidingButtonView.setSlidingButtonListener(VoicePrintListFragmentAdapter.this);
            frameView = itemView.findViewById(R.id.voice_print_item);
            titleView = itemView.findViewById(R.id.title);
            deleteButton = itemView.findViewById(R.id.delete_button);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Has nothing to bind; it only inflates the footer layout for group 1.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
