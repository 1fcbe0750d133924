/*
 * Backs a two-section list editor for one custom question-and-answer entry: section 0 holds the
 * phrases said to the device and section 1 holds the replies. setData splits each '|'-joined
 * string into rows and appends an empty row that is drawn as the add button. Tapping a row or the
 * add button opens CmdEditorFragment and records which row it was, so a later update() knows where
 * to insert or replace the edited text. getAsks/getAnswers join the rows back with '|', skipping
 * the add row. The share checkbox footer and the duplicate warnings feed back into the save flow.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jce.mia.Custom;

public class CmdAddAdapter extends GroupedRecyclerViewAdapter {
    private static final String TAG = CmdAddAdapter.class.getSimpleName();
    /**
     * Entry id passed to the editor; 0 when a new entry is being created.
     */
    private long id;

    /**
     * Always two groups after setData: index 0 questions, index 1 answers. Methods index them
     * directly, so calling them before setData throws.
     */
    private List<Group> groups = new ArrayList<>();

    /**
     * Texts the server reported as duplicates; matching rows show a note until the list is
     * replaced.
     */
    private List<String> repeatList = new ArrayList<>();

    /**
     * Row last opened in the editor, set by rightListener; update() depends on these, and with the
     * initial -1 it would throw.
     */
    private int groupPosition = -1;
    private int childPosition = -1;   // when editor

    // default value : false
    private boolean enableShare = false;

    /**
     * True when the entry was copied from someone else's share, which hides the share footer and
     * forces isShare to 0 on save.
     */
    private boolean isFromChosen = false;

    public CmdAddAdapter(Context context) {
        super(context);
    }

    /**
     * Rebuilds both groups and the share state; a null custom means add mode, so id is 0 and
     * sharing defaults to the stored preference.
     */
    public void setData(Custom custom) {
        groups.clear();
        groups.add(new Group(R.drawable.cmd_group_icon_ask,R.string.cmd_say_to_device,
                custom == null ? null : custom.question));
        groups.add(new Group(R.drawable.cmd_group_icon_answer,R.string.cmd_say_to_me,
                custom == null ? null : custom.answer));

        if(custom == null){
            id = 0;
            enableShare = CmdUtils.isCmdShareEnable();
        }else {
            // 修改enableShare的值为上次已设置的值
            enableShare = custom.isShare == 1;
            id = custom.id;
        }

        // 是否从他人分享来的Q-A
        isFromChosen = custom != null && !TextUtils.isEmpty(custom.sourceId);
    }

    /**
     * An empty oldTxt means the add row was tapped, so newTxt goes just before the trailing add
     * row; e.g. ["a",""] becomes ["a","b",""]. Otherwise the row at childPosition is replaced in
     * place. Callers must notify the adapter afterwards.
     */
    public void update(String oldTxt,String newTxt){
        if(TextUtils.isEmpty(oldTxt)) {
            groups.get(groupPosition).data.add(groups.get(groupPosition).data.size() - 1, newTxt);
        }else {
            groups.get(groupPosition).data.remove(childPosition);
            groups.get(groupPosition).data.add(childPosition,newTxt);
        }
    }

    /**
     * Ignores null or empty lists, so earlier warnings stay visible when no new duplicates arrive.
     */
    public void showRepeatWarning(List<String> repeatList){
        if(repeatList != null && repeatList.size() > 0) {
            this.repeatList.clear();
            this.repeatList.addAll(repeatList);
            notifyDataSetChanged();
        }
    }

    public String getAnswers(){
        return getString(groups.get(1).data);
    }

    public String getAsks(){
        return getString(groups.get(0).data);
    }

    /**
     * Greater than 1 because the last row is always the empty add row, so size 1 means no real
     * phrase yet.
     */
    public boolean hasAskCmd(){
        return groups.get(0).data.size() > 1;
    }

    public boolean hasAnswerCmd() {
        return groups.get(1).data.size() > 1;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public boolean isFromChosen() {
        return isFromChosen;
    }

    /**
     * Joins every row except the last (the add row) with '|'; e.g. ["hi","hello",""] gives
     * "hi|hello", and a group holding only the add row gives "".
     */
    private String getString(List<String> strings){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < strings.size() - 1; i++){
            if(i == 0) {
                sb.append(strings.get(i));
            }else {
                sb.append("|");
                sb.append(strings.get(i));
            }
        }

        return sb.toString();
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

    /**
     * Only the answer group gets the share footer, and not at all for entries copied from another
     * user's share.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        // 首先判断该问答是不是从他人分享来的，如果是不允许用户修改是否共享，
        // 默认是共享
        return !isFromChosen() && groupPosition != 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmd_add_group_item,parent,false);
        return new GroupViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.enable_share_cmd_item,parent,false);
        return new CheckboxViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmd_add_child_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {

        final GroupViewHolder viewHolder = (GroupViewHolder) holder;

        Group group = groups.get(groupPosition);
        viewHolder.textView.setText(group.groupTitle);
        viewHolder.groupIcon.setImageResource(group.groupIcon);

        // The connector line needs at least one real row and the "any one" label at least two, the
        // add row always being counted in size.
        viewHolder.groupLine.setVisibility(group.data.size() > 1 ? View.VISIBLE : View.GONE);
        viewHolder.anyOne.setVisibility(group.data.size() > 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        // The checkbox is set before the listener is attached, and the listener writes straight
        // into enableShare, which saveCmd later reads.
        CheckboxViewHolder viewHolder = (CheckboxViewHolder) holder;
        viewHolder.cbShare.setChecked(enableShare);
        viewHolder.cbShare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableShare = isChecked;
            }
        });
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition,
                                      final int childPosition) {
        // 最后一行为添加按钮，其余行为已有的问法/回法
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Group group = groups.get(groupPosition);

        // The last row is the add row: it hides the phrase widgets and picks its label from
        // whether the group already has entries (size 1 means empty).
        if(childPosition == group.data.size() - 1){
            // add 块
            viewHolder.add.setVisibility(View.VISIBLE);
            viewHolder.say.setVisibility(View.GONE);
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.lineUp.setVisibility(View.GONE);
            viewHolder.lineDown.setVisibility(View.GONE);
            viewHolder.point.setVisibility(View.GONE);
            viewHolder.or.setVisibility(View.GONE);

            if(groupPosition == 0){
                // 问法
                viewHolder.add.setText(group.data.size() == 1 ? "添加说法" : "相似说法");
            }else {
                // 回法
                viewHolder.add.setText(group.data.size() == 1 ? "添加回复" : "相似回复");
            }
        }else {
            // say 块
            boolean isRepeatList = repeatList.size() > 0 && repeatList.contains(group.data.get(childPosition));
            viewHolder.note.setVisibility(isRepeatList ? View.VISIBLE : View.GONE);
            viewHolder.add.setVisibility(View.GONE);
            viewHolder.say.setVisibility(View.VISIBLE);
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.lineUp.setVisibility(View.VISIBLE);
            viewHolder.point.setVisibility(View.VISIBLE);
            viewHolder.or.setVisibility(childPosition == 0 ? View.GONE : View.VISIBLE);

            // The lower line joins to the next phrase, so it is hidden on the last real row (index
            // size-2).
            viewHolder.lineDown.setVisibility(childPosition < group.data.size() - 2 ? View.VISIBLE : View.GONE);

            viewHolder.say.setText(group.data.get(childPosition));

            viewHolder.left2Line.setVisibility(isRepeatList && childPosition < group.data.size() - 2 ?
                    View.VISIBLE : View.GONE);

            // 点击删除键删除个性问答某句问法/回法
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the positions captured at bind time; notifyDataSetChanged rebinds every
                    // row so later clicks see updated indexes.
                    reportDelete(groupPosition == 0,group.data.get(childPosition));
                    group.data.remove(childPosition);
                    notifyDataSetChanged();
                }
            });
        }

        // click add or 一句句的say 添加或修改个性问答
        viewHolder.right.setOnClickListener(rightListener);
        // Positions travel as view tags because one shared listener serves every row.
        viewHolder.right.setTag(R.id.tag_group_position,groupPosition);
        viewHolder.right.setTag(R.id.tag_child_position,childPosition);

        // 判断是否超过上限，超过就置为灰色 不可点击
        CmdManager.Config config = CmdManager.getInstance().getConfig();
        int max = groupPosition == 0 ? config.questMaxNum : config.answerMaxNum;
        // Only the add row can be disabled: its index equals the phrase count, so with a max of 5
        // and 5 phrases the add row at index 5 is greyed out, while existing rows stay editable.
        boolean isEnable = !(childPosition == group.data.size() - 1 &&
                childPosition >= max);

        viewHolder.right.setEnabled(isEnable);
        viewHolder.add.setAlpha(isEnable ? 1.0f : 0.5f);
    }
    
    /**
     * Saves the tapped row for update(), then opens the editor; only the question group's list,
     * add row included, is handed over. mContext must be an AppCompatActivity for the casts to
     * succeed.
     */
    private View.OnClickListener rightListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            groupPosition = ( int ) v.getTag(R.id.tag_group_position);
            childPosition = ( int ) v.getTag(R.id.tag_child_position);
            String say = groups.get(groupPosition).data.get(childPosition);
            CmdEditorFragment fragment = CmdEditorFragment.newInstance(id, say, groupPosition == 0,
                            groupPosition == 0 ? groups.get(0).data : null);
            fragment.attachWithTransAnim((Activity) mContext,
                    ((AppCompatActivity)mContext).getSupportFragmentManager(),R.id.fragment_container,true);
        }
    };

    static class GroupViewHolder extends RecyclerView.ViewHolder{

        ImageView groupIcon;
        TextView textView;
        View groupLine;
        TextView anyOne;        // 随便说

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupIcon = ( ImageView ) itemView.findViewById(R.id.group_icon);
            textView = ( TextView ) itemView.findViewById(R.id.say_to);
            anyOne = ( TextView ) itemView.findViewById(R.id.any_one);
            groupLine = itemView.findViewById(R.id.group_line);
        }
    }

    static class CheckboxViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbShare;
        private LinearLayout llShare;

        /**
         * The checkbox itself is not clickable; taps on the surrounding layout toggle it, which
         * still fires the adapter's change listener.
         */
        CheckboxViewHolder(View itemView) {
            super(itemView);

            cbShare = (CheckBox) itemView.findViewById(R.id.cb_share);
            llShare = (LinearLayout) itemView.findViewById(R.id.ll_share);
            cbShare.setClickable(false);
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbShare.setChecked(!cbShare.isChecked());
                }
            });

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View lineUp;
        View lineDown;
        ImageView point;
        ImageView or;
        TextView say;
        TextView add;
        ImageView delete;
        View right;
        View left2Line;
        TextView note;

        public ViewHolder(View view){
            super(view);

            lineUp = view.findViewById(R.id.line_up);
            lineDown = view.findViewById(R.id.line_down);
            point = ( ImageView ) view.findViewById(R.id.point);
            or = ( ImageView ) view.findViewById(R.id.or);
            say = ( TextView ) view.findViewById(R.id.text);
            add = ( TextView ) view.findViewById(R.id.add);
            delete = ( ImageView ) view.findViewById(R.id.delete);
            right = view.findViewById(R.id.right);
            left2Line = view.findViewById(R.id.left2);
            note = ( TextView ) view.findViewById(R.id.note);
        }

    }

    static class Group {

        ArrayList<String> data = new ArrayList<>();

        int groupIcon;
        int groupTitle;

        /**
         * Splits the stored text on '|' (the same separator getString uses) and always appends ""
         * as the add row; null or empty text yields just the add row.
         */
        Group(int groupIcon,int groupTitle,String text){
            this.groupIcon = groupIcon;
            this.groupTitle = groupTitle;

            List<String> tmp = new ArrayList<>();
            if(!TextUtils.isEmpty(text))
                tmp.addAll(Arrays.asList(text.split("\\|")));
            tmp.add("");

            data.addAll(tmp);
        }
    }

    /**
     * Sends a separate report event for deleted questions and deleted answers, carrying the
     * removed text.
     */
    private void reportDelete(boolean isQuestion,String content){

        //  click_qa_list_editadd_q_delete  content_q
        //  click_qa_list_editadd_a_delete  content_a

        if(isQuestion){
            // Question
            ReportManager.getInstance().reportEventToBeacon(
                    new ReportParams("click_qa_list_editadd_q_delete")
                            .add("content_q",content));

        }else {
            // Answer
            ReportManager.getInstance().reportEventToBeacon(
                    new ReportParams("click_qa_list_editadd_a_delete")
                            .add("content_a",content));
        }
    }

}
