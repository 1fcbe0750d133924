/*
 * Shows one custom voice command as two groups in a grouped RecyclerView: group 0 holds the
 * phrases from question and group 1 the replies from answer. setData splits each "|"-joined string
 * into a list and update edits one list in place. getAsks and getAnswers join the lists back, and
 * showRepeatWarning stores phrases to flag and redraws every row. The getters, update and the
 * binders all index groups 0 and 1 directly, so setData must run first.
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
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jce.mia.Custom;

public class CmdDetailAdapter extends GroupedRecyclerViewAdapter {

    private static final String TAG = CmdDetailAdapter.class.getSimpleName();

    /**
     * Empty until setData, then exactly two entries: index 0 for questions and index 1 for
     * answers.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Phrases flagged as duplicates; a child row shows its note when its text is in this list.
     */
    private List<String> repeatList = new ArrayList<>();
    /**
     * Together with childPosition, picks the item that update edits; both must index an existing
     * group and item before update runs.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    private long id;

    CmdDetailAdapter(Context context) {
        super(context);
    }

    public void setData(Custom cmd) {
        groups.clear();
        // A null command yields id 0 and two empty groups.
        id = cmd == null ? 0 : cmd.id;
        groups.add(new Group(R.drawable.cmd_group_icon_ask, R.string.cmd_say_to_device, cmd == null ? null : cmd.question));
        groups.add(new Group(R.drawable.cmd_group_icon_answer, R.string.cmd_say_to_me, cmd == null ? null : cmd.answer));
    }

    /**
     * An empty deleteKey inserts newKey just before the last item, so [a, b] becomes [a, newKey,
     * b], and on an empty group the index -1 throws. Otherwise the item at childPosition is
     * replaced by newKey in the same place.
     */
    public void update(String deleteKey, String newKey) {
        if (TextUtils.isEmpty(deleteKey)) {
            groups.get(groupPosition).data.add(groups.get(groupPosition).data.size() - 1, newKey);
        } else {
            groups.get(groupPosition).data.remove(childPosition);
            groups.get(groupPosition).data.add(childPosition, newKey);
        }
    }

    /**
     * A null or empty list is ignored, so earlier warnings stay; otherwise the list is replaced
     * and every row is rebound to show or hide its note.
     */
    public void showRepeatWarning(List<String> repeatList) {
        if (repeatList != null && repeatList.size() > 0) {
            this.repeatList.clear();
            this.repeatList.addAll(repeatList);
            this.notifyDataSetChanged();
        }
    }

    public String getAnswers() {
        return getString(groups.get(1).data);
    }

    public String getAsks() {
        return getString(groups.get(0).data);
    }

    /**
     * Needs more than one item because getString leaves out the last item, so a single item gives
     * empty text.
     */
    public boolean hasAskCmd() {
        return groups.get(0).data.size() > 1;
    }

    public boolean hasAnswerCmd() {
        return groups.get(1).data.size() > 1;
    }

    /**
     * Joins every item but the last with "|": [a, b, c] gives "a|b", and zero or one item gives
     * the empty string.
     */
    private String getString(List<String> data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size() - 1; i++) {
            if (i == 0) {
                stringBuilder.append(data.get(i));
            } else {
                stringBuilder.append("|");
                stringBuilder.append(data.get(i));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).data.size();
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
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmd_add_group_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chosen_cmd_child_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        Group group = groups.get(groupPosition);
        groupViewHolder.textView.setText(group.groupTitle);
        groupViewHolder.groupIcon.setImageResource(group.groupIcon);
        // The group line shows once the group has any item; the anyOne label needs at least two.
        groupViewHolder.groupLine.setVisibility(group.data.size() >= 1 ? View.VISIBLE : View.GONE);
        groupViewHolder.anyOne.setVisibility(group.data.size() < 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Group group = groups.get(groupPosition);
        // An exact string match against the repeat list marks this row as a duplicate.
        boolean isRepeated = repeatList.size() > 0 && repeatList.contains(group.data.get(childPosition));
        viewHolder.note.setVisibility(isRepeated ? View.VISIBLE : View.GONE);
        viewHolder.say.setVisibility(View.VISIBLE);
        viewHolder.lineUp.setVisibility(View.VISIBLE);
        viewHolder.point.setVisibility(View.VISIBLE);
        // The first row hides the or mark and the last row hides the line below it.
        viewHolder.or.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);
        viewHolder.lineDown.setVisibility(childPosition < group.data.size() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.say.setText(group.data.get(childPosition));
        // Shows only for a repeated row whose index is below size minus 2; with four items, rows 0
        // and 1 can show it, rows 2 and 3 never do.
        viewHolder.left2Line.setVisibility(isRepeated && childPosition < group.data.size() - 2 ? View.VISIBLE : View.GONE);
        // The group and child indexes are stored as tags on the right view, so code reading that
        // view can find this item.
        viewHolder.right.setTag(R.id.tag_group_position, groupPosition);
        viewHolder.right.setTag(R.id.tag_child_position, childPosition);
        viewHolder.right.setEnabled(true);
    }

    static class Group {

        int groupIcon;
        int groupTitle;
        ArrayList<String> data = new ArrayList<>();

        /**
         * Splits on a literal "|", escaped because split takes a regex; null or empty text gives
         * an empty list, and split drops trailing empty pieces, so "a|b|" gives [a, b].
         */
        Group(int groupIcon, int groupTitle, String data) {
            this.groupIcon = groupIcon;
            this.groupTitle = groupTitle;
            List<String> tmp = new ArrayList<>();
            if (!TextUtils.isEmpty(data)) {
                tmp.addAll(Arrays.asList(data.split("\\|")));
            }
            this.data.addAll(tmp);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView point;
        ImageView or;
        View right;
        View lineUp;
        View lineDown;
        View left2Line;
        TextView say;
        TextView note;

        public ViewHolder(View itemView) {
            super(itemView);
            lineUp = itemView.findViewById(R.id.line_up);
            lineDown = itemView.findViewById(R.id.line_down);
            point = (ImageView) itemView.findViewById(R.id.point);
            or = (ImageView) itemView.findViewById(R.id.or);
            say = (TextView) itemView.findViewById(R.id.text);
            right = itemView.findViewById(R.id.right);
            left2Line = itemView.findViewById(R.id.left2);
            note = (TextView) itemView.findViewById(R.id.note);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView anyOne;
        TextView textView;
        ImageView groupIcon;
        View groupLine;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
            textView = (TextView) itemView.findViewById(R.id.say_to);
            anyOne = (TextView) itemView.findViewById(R.id.any_one);
            groupLine = itemView.findViewById(R.id.group_line);
        }
    }
}
