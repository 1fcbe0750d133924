/*
 * Shows the notebook entries kept in the shared ReminderDataManager list as swipe-to-reveal rows;
 * the adapter keeps no copy and reads that list again on every bind and every count. Each bound
 * row gets three click handlers. Delete checks that the app is online, removes the entry locally,
 * refreshes the list and asks the manager to delete it on the server. Tapping the row reports the
 * click and opens the detail screen through MainActivity. The check button flips the entry's check
 * flag, restyles the row, notifies the manager and marks a first-checked entry as read.
 * setAgendaStatus sets each row's initial style from the entry's check and read flags.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.notebook;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;

/**
 * Rows are SlidingButtonView items, and each ViewHolder registers this adapter as their sliding
 * listener through BaseSlideAdapter.
 */
public class NotebookAdapter extends BaseSlideAdapter<NotebookAdapter.ViewHolder> {
    private static final String TAG = NotebookAdapter.class.getSimpleName();

    /**
     * Used to inflate rows and resolve colours. When it is a MainActivity, it is also used to open
     * the detail screen.
     */
    private final Context context;

    public NotebookAdapter(Context context) {
        this.context = context;
    }

    @Override
    public NotebookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the root of notebook_slide_item to be a SlidingButtonView, or row
        // creation throws ClassCastException.
        SlidingButtonView view = (SlidingButtonView) LayoutInflater.from(context).inflate(R.layout.notebook_slide_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position indexes straight into the shared list, so the list must not change size
        // without a notify call before the next bind.
        final AgendaVO notebookVO = ReminderDataManager.getSingleton().getNotebookArrayList().get(position);
        // A recycled holder may still have its delete menu slid open from the item it showed
        // before, so the menu is closed on every bind.
        setAgendaStatus(holder, notebookVO);
        ((SlidingButtonView)holder.itemView).closeMenuImmediately();

        holder.notebookEvent.setText(notebookVO.event);
        // The handlers capture the entry object rather than the position, so removing it by object
        // still hits the right item after earlier rows have been deleted.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkOnline fails, the click returns without touching the list or the
                // server.
                if (!StatusManager.getSingleton().checkOnline(App.getStackTopActivityObject())) {
                    return;
                }
                // The entry leaves the local list and the view before the delete request is
                // issued.
                ReminderDataManager.getSingleton().getNotebookArrayList().remove(notebookVO);
                // notifyDataSetChanged fires the onChanged observer in NotebookFragment, which
                // switches to the empty tip once the count reaches 0.
                notifyDataSetChanged();
                // reminder type 5 is the notebook
                ReminderDataManager.getSingleton().delReminder(5, notebookVO.id);
                reportDelete();
            }
        });
        holder.notebookItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportEdit();
                gotoNotebookDetail(notebookVO);
            }
        });
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a value of 1 counts as checked; any other value is treated as unchecked and
                // becomes 1. Example: with check 0 and read 0, a click sets check to 1, shows the
                // checked icon and colour c2, calls checkReminder, then sets read to 1 and calls
                // readReminder.
                if (notebookVO.check == 1) {
                    notebookVO.check = 0;
                    holder.checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                    holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                    ReminderDataManager.getSingleton().unCheckReminder(5, notebookVO.id);
                } else {
                    notebookVO.check = 1;
                    holder.checkBtn.setImageResource(R.drawable.btn_remind_checked);
                    holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
                    ReminderDataManager.getSingleton().checkReminder(5, notebookVO.id);
                    // Checking marks an unread entry as read. Unchecking never changes read.
                    if (notebookVO.read == 0) {
                        notebookVO.read = 1;
                        ReminderDataManager.getSingleton().readReminder(5, notebookVO.id);
                    }
                }
            }
        });
    }

    /**
     * Looks up the row's child views once when the holder is created, so binding only sets their
     * contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView notebookEvent;

        final View deleteButton;
        final View notebookItem;
        final ImageView checkBtn;

        public ViewHolder(SlidingButtonView itemView) {
            super(itemView);
            itemView.setSlidingButtonListener(NotebookAdapter.this);

            notebookEvent = (TextView) itemView.findViewById(R.id.text_notebook_event);
            deleteButton = itemView.findViewById(R.id.delete_button);
            notebookItem = itemView.findViewById(R.id.notebook_item);
            checkBtn=(ImageView) itemView.findViewById(R.id.checkbox_agenda);
            // The check button is made visible in code for every row.
            checkBtn.setVisibility(View.VISIBLE);
        }

    }
    private void reportDelete(){
        ReportManager.getInstance().reportEventToBeacon("click_notebook_delete");
    }
    private void reportEdit(){
        ReportManager.getInstance().reportEventToBeacon("click_notebook_edit");
    }

    /**
     * A checked entry gets the checked icon and colour c2, and its typeface is left untouched. An
     * unchecked entry gets the unchecked icon and colour c1, in bold when unread and normal when
     * read. Example: check 0 with read 0 gives the unchecked icon, c1 and bold.
     */
    private void setAgendaStatus(ViewHolder holder, AgendaVO agendaVO)
    {
        if(agendaVO.status == 1)
        {
            if(agendaVO.check == 1)
            {
                holder.checkBtn.setImageResource(R.drawable.btn_remind_checked);
                holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
            }
            else
            {
                holder.checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                if(agendaVO.read == 0)
                {
                    holder.notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                else
                {
                    holder.notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        }
        else
        {
            if(agendaVO.check == 1)
            {
                holder.checkBtn.setImageResource(R.drawable.btn_remind_checked);
                holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c2));
            }
            else
            {
                holder.checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                holder.notebookEvent.setTextColor(context.getResources().getColor(R.color.color_c1));
                if(agendaVO.read == 0)
                {
                    holder.notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                else
                {
                    holder.notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes live from the shared list, so it changes as soon as the manager or a
        // delete changes that list.
        return ReminderDataManager.getSingleton().getNotebookArrayList().size();
    }

    /**
     * If the context is not a MainActivity, a row tap only sends the edit report.
     */
    private void gotoNotebookDetail(AgendaVO notebookVO) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).gotoNotebookDetailFragment(notebookVO);
        }
    }
}
