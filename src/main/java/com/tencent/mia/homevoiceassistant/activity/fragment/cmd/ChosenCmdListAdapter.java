/*
 * Lists chosen question-and-answer commands and keeps two index-aligned lists: the raw Custom
 * records and ItemBean display copies built by dataToItem. setData replaces both and addData
 * appends to both, so a row position points to the same command in each. A shared click listener
 * reads the record and bean stored as view tags, opens the command detail in MainActivity with the
 * bean's added flag, and logs a report event. updateItems applies queued status changes from
 * CmdUtils.clearStatus to the beans by sourceId.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jce.mia.Custom;

public class ChosenCmdListAdapter extends RecyclerView.Adapter<ChosenCmdListAdapter.QAHolder> {
    /**
     * Must stay the same length and order as items, because onBindViewHolder reads both at the
     * same position.
     */
    private List<Custom> customList = new ArrayList<>();
    private List<ItemBean> items = new ArrayList<>();

    /**
     * A null list is ignored; otherwise the new records are converted first and then appended to
     * both lists.
     */
    public void addData(List<Custom> newCustomList, Map<String, String> addedList ) {
        if (newCustomList != null) {
            List<ChosenCmdListAdapter.ItemBean> newItemBeans = dataToItem(newCustomList, addedList);
            customList.addAll(newCustomList);
            items.addAll(newItemBeans);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears both lists; passing null leaves the adapter empty, which is how the fragment resets
     * it before a refresh.
     */
    public void setData(List<Custom> newCustomList, Map<String, String> addedList) {
        customList.clear();
        items.clear();
        if (newCustomList != null) {
            customList.addAll(newCustomList);
            items.addAll(dataToItem(customList, addedList));
        }
        notifyDataSetChanged();
    }

    /**
     * Each status updates only the first bean with a matching sourceId. The flag is not drawn in
     * the row and is read only when the row is tapped, so no redraw is requested.
     */
    public void updateItems() {
        List<CmdUtils.Status> statusList = CmdUtils.clearStatus();
        for(CmdUtils.Status status : statusList) {
            for(ChosenCmdListAdapter.ItemBean data : items) {
                if(TextUtils.equals(data.sourceId, status.sourceId)) {
                    data.isAdded = status.isAdded;
                    break;
                }
            }
        }
    }

    static class ItemBean {
        long id;
        String ask;
        String answer;
        String username;
        String userPicture;
        String sourceId;
        boolean isAdded;

        ItemBean(long id, String ask, String answer, String username, String userPicture,
                 String sourceId, boolean isAdded) {
            this.id = id;
            this.ask = ask;
            this.answer = answer;
            this.username = username;
            this.userPicture = userPicture;
            this.sourceId = sourceId;
            this.isAdded = isAdded;
        }
    }

    class QAHolder extends RecyclerView.ViewHolder {
        TextView ask;
        TextView answer;
        TextView username;
        ImageView userPicture;
        QAHolder(View itemView) {
            super(itemView);
            this.ask = (TextView) itemView.findViewById(R.id.ask);
            this.answer = (TextView) itemView.findViewById(R.id.answer);
            this.username = (TextView) itemView.findViewById(R.id.username);
            this.userPicture = (ImageView) itemView.findViewById(R.id.user_picture);
        }
    }

    protected Context mContext;

    public ChosenCmdListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Taps do nothing unless the context is a MainActivity.
            if (mContext instanceof MainActivity) {
                Custom custom = (Custom) v.getTag(R.id.tag_cmd_custom);
                ItemBean itemBean = (ItemBean) v.getTag(R.id.tag_cmd_bean);
                ((MainActivity) mContext).gotoCmdDetail(custom, itemBean.isAdded);

                report(custom);
            }
        }
    };

    private List<ItemBean> dataToItem(List<Custom> customs, Map<String, String> addedList) {
        List<ItemBean> temp = new LinkedList<>();
        for (Custom item : customs) {
            boolean isAdd = false;
            // A row is marked added only when the map holds its sourceId with a value that parses
            // to 1: "1" gives true, while "0", "yes" or a null value give false, the parse
            // failures being caught below.
            if (null != addedList && !addedList.isEmpty()
                && addedList.containsKey(item.sourceId)) {
                try {
                    int addCode = Integer.valueOf(addedList.get(item.sourceId));
                    isAdd = (addCode == 1);
                } catch (Exception e) {
                    isAdd = false;
                }
            }
            // The question keeps its text before the first "|" ("play music|put on a song" shows
            // "play music"), and each "|" in the answer becomes "/" ("a|b" shows "a/b"); both
            // fields must be non-null.
            ItemBean use = new ItemBean(item.id,
                    item.question.split("\\|")[0],
                    item.answer.replace("|", "/"),
                    item.nickname,
                    item.headPic,
                    item.sourceId,
                    isAdd
            );
            temp.add(use);
        }
        return temp;
    }

    @Override
    public QAHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cmd_chosen_list_item,
                parent, false);
        return new QAHolder(view);
    }

    @Override
    public void onBindViewHolder(QAHolder viewHolder, int position) {
        ItemBean itemBean = items.get(position);
        viewHolder.ask.setText(itemBean.ask);
        viewHolder.answer.setText(itemBean.answer);
        viewHolder.username.setText(itemBean.username);
        // The tags let the shared listener find its command from the tapped view, without looking
        // up a position.
        viewHolder.itemView.setTag(R.id.tag_cmd_custom, customList.get(position));
        viewHolder.itemView.setTag(R.id.tag_cmd_bean, itemBean);
        viewHolder.itemView.setOnClickListener(onClickListener);
    }

    private void report(Custom report) {
        ReportParams params = new ReportParams("click_select_qa_view")
                .add("content_q_list", report.question)
                .add("content_a_list", report.answer);
        ReportManager.getInstance().reportEventToBeacon(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
