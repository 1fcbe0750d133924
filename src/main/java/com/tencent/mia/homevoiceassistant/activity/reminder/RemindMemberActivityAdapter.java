/*
 * Shows the reminder members held by the CalendarDataManager singleton in a RecyclerView, with one
 * extra row at the end for adding a member. The adapter works from its own copy of the manager's
 * list, which the constructor and reloadData fill; reloadData does not redraw the list. In select
 * mode, tapping a row stores that member's id in currentSelectObjectId and redraws every row so
 * that only the match is highlighted. In edit mode, each row except one with id 0 can slide open
 * to a delete button and shows an edit mark. Delete and edit both call back into
 * RemindMemberActivity, so the Context passed in must be that activity.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.widget.MiaDialog;

import java.util.ArrayList;

import jce.mia.RemindObject;

public class RemindMemberActivityAdapter extends BaseSlideAdapter<RecyclerView.ViewHolder> {

    /**
     * Chooses between select mode (false) and edit mode (true); it is read only while binding, so
     * a change appears only after the list is redrawn.
     */
    private boolean isEnableEdit = false;

    private Context mContext;

    /**
     * Id of the highlighted member in select mode. It starts at 0, so a member whose id is 0 is
     * highlighted until another id is set.
     */
    private long currentSelectObjectId;

    /**
     * Local snapshot of the manager's member list; positions in the RecyclerView index into it
     * directly.
     */
    private ArrayList<RemindObject> dataList = new ArrayList<>();

    private View.OnClickListener addItemClickListener;

    private CalendarDataManager calendarDataManager;

    /**
     * View type of the trailing add row; the row is picked by position, not by its content.
     */
    private static final int ADD_ITEM_TYPE = 10000;    //添加条目的type

    public RemindMemberActivityAdapter(Context context) {
        this.mContext = context;
        calendarDataManager = CalendarDataManager.getSingleton();
        dataList.addAll(calendarDataManager.getRemindMemberList());
    }

    public void reloadData() {
        dataList.clear();
        dataList.addAll(calendarDataManager.getRemindMemberList());
    }

    public void setAddItemClickListener(View.OnClickListener listener) {
        this.addItemClickListener = listener;
    }

    public long getCurrentSelectObjectId() {
        return currentSelectObjectId;
    }

    public void setCurrentSelectObjectId(long currentSelectObjectId) {
        this.currentSelectObjectId = currentSelectObjectId;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.isEnableEdit = enableEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // The add row is always the last position because getItemCount adds one. With 3 members
        // the count is 4 and position 3 is the add row; with no members, position 0 is the add
        // row.
        if (position == getItemCount() - 1) {
            return ADD_ITEM_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADD_ITEM_TYPE) {
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item, parent, false);
            AddViewHolder holder = new AddViewHolder(addView);
            return holder;
        } else {
            // The cast requires the root of remind_member_slide_item to be a SlidingButtonView.
            SlidingButtonView view = (SlidingButtonView) LayoutInflater.from(parent.getContext()).inflate(R.layout.remind_member_slide_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same last-position test as getItemViewType, so each cast below matches the
        // holder that onCreateViewHolder made for that position.
        if (position != getItemCount() - 1) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final RemindObject remindObject = dataList.get(position);

            if (isEnableEdit) {
                // A member with id 0 never slides and, below, never shows the edit mark, so it
                // cannot be deleted or edited from this list.
                if (remindObject.id == 0) {
                    holder.itemView.setEnableSliding(false);
                } else {
                    holder.itemView.setEnableSliding(true);
                }
            } else {
                holder.itemView.setEnableSliding(false);
            }


            holder.memberName.setText(remindObject.nickname);
            // Closes whatever sliding button the base adapter currently holds, without animation,
            // on every bind, so a redraw never leaves a menu open.
            if (currentSlidingButton != null) {
                currentSlidingButton.closeMenuImmediately();
            }
            if (!isEnableEdit) {
                handleUnableEdit(holder, remindObject);
            } else {
                // In edit mode the mark image acts as the edit button; select mode sets it back to
                // the choose icon in handleUnableEdit.
                holder.markBtn.setImageResource(R.drawable.ic_member_edit);
                if (remindObject.id == 0) {
                    holder.markBtn.setVisibility(View.GONE);
                } else {
                    holder.markBtn.setVisibility(View.VISIBLE);
                }
                // Listeners are set again on every bind because holders are recycled, and each
                // listener must capture the member at this position.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteTip(remindObject.id);
                    }
                });
                holder.markBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RemindMemberActivity) mContext).gotoAddMember(remindObject.id);
                    }
                });
            }

        } else {
            AddViewHolder holder = (AddViewHolder) viewHolder;
            // Clicks on the add row go to the listener passed to setAddItemClickListener; if none
            // was set, null is passed here.
            holder.itemView.setOnClickListener(addItemClickListener);
        }
    }

    /**
     * Asks for confirmation first. Cancel only closes the dialog, and only the right button
     * deletes the member with this id.
     */
    private void showDeleteTip(final long objectId) {
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
                .leftButton(R.string.cancel)
                .rightButton(R.string.sure_delete)
                .rightButtonTextColor(R.color.color_c1_selector)
                .content(R.string.delete_remind_object)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the open slide menu before deleting, so the row is not left open when the
                // activity updates the list.
                if (currentSlidingButton != null) {
                    currentSlidingButton.closeMenu();
                }
                ((RemindMemberActivity) mContext).deleteRemindMember(objectId);
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    /**
     * Select-mode binding: the row whose id equals currentSelectObjectId gets blue text and a
     * visible mark, and every other row gets the normal colour and a hidden mark.
     */
    private void handleUnableEdit(final ViewHolder holder, final RemindObject remindObject) {
        //handle enable edit false
        if (currentSelectObjectId == remindObject.id) {
            holder.memberName.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.markBtn.setVisibility(View.VISIBLE);
        } else {
            holder.memberName.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            holder.markBtn.setVisibility(View.GONE);
        }
        // Selecting a row redraws every row, which is what clears the highlight on the previously
        // selected member.
        holder.frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectObjectId = remindObject.id;
                notifyDataSetChanged();
            }
        });
        holder.markBtn.setImageResource(R.drawable.icon_choose);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final SlidingButtonView itemView;

        final ImageView memberPic;

        final ImageView markBtn;

        final TextView memberName;

        final View deleteButton;

        final View frameView;

        public ViewHolder(SlidingButtonView itemView) {
            super(itemView);
            this.itemView = itemView;
            // Registers this adapter as the row's sliding listener, so the base adapter receives
            // that row's sliding callbacks.
            itemView.setSlidingButtonListener(RemindMemberActivityAdapter.this);
            memberPic = (ImageView) itemView.findViewById(R.id.member_pic);
            deleteButton = itemView.findViewById(R.id.delete_button);
            frameView = itemView.findViewById(R.id.remind_member_frame);
            memberName = (TextView) itemView.findViewById(R.id.title);
            markBtn = (ImageView) itemView.findViewById(R.id.mark);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {

        final View itemView;

        public AddViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            TextView textView = (TextView) itemView.findViewById(R.id.add_title);
            // The add row's label is set once, when the holder is created, and is not changed
            // during binding.
            textView.setText(R.string.add_remind_member);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the member count, to make room for the add row.
        return dataList.size() + 1;
    }
}
