/*
 * Adapts a list of SkillCategory objects to GroupedRecyclerViewAdapter. Each category becomes a
 * group with a name header, one child row per SkillInfo, and no footer. A child row shows the
 * skill's name, its icon, and the first line of its introduction with the wake-up placeholder
 * filled in. A click on a row opens that skill's detail through MainActivity.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedRecyclerViewAdapter;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.SkillCategory;
import jce.mia.SkillInfo;

public class SkillFragmentAdapter extends GroupedRecyclerViewAdapter {
    private final static String TAG = SkillFragmentAdapter.class.getSimpleName();

    private String wakeupWord;
    private Context mContext;

    private ArrayList<SkillCategory> dataList;

    public SkillFragmentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public void setDataList(ArrayList<SkillCategory> dataList) {
        // Raises the inherited isDataChanged flag along with the new list; redrawing is left to
        // the caller.
        isDataChanged = true;
        this.dataList = dataList;
    }

    public void setWakeupWord(String wakeupWord) {
        this.wakeupWord = wakeupWord;
    }

    public ArrayList<SkillCategory> getDataList() {
        return dataList;
    }

    @Override
    public int getGroupCount() {
        if (dataList == null) return 0;
        else return dataList.size();
    }

    /**
     * A null category counts as an empty group; a non-null one must have a non-null stSkillInfos.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        SkillCategory contentSummary = dataList.get(groupPosition);
        if (contentSummary == null) return 0;
        else {
            Log.d(TAG, "contentSummary.items = " + contentSummary.stSkillInfos.size());
            return contentSummary.stSkillInfos.size();
        }
    }

    /**
     * Every group has a header and no group has a footer, which matches onCreateFooterViewHolder
     * returning null and onBindFooterViewHolder being empty.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public CategoryViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_group_category, parent, false);
        return new CategoryViewHolder(headerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_group_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        CategoryViewHolder headerViewHolder = (CategoryViewHolder) holder;
        final SkillCategory skillCategory = dataList.get(groupPosition);
        Log.d(TAG, "contentSummary.title = " + skillCategory.sName + " groupPosition = " + groupPosition);
        headerViewHolder.categoryName.setText(skillCategory.sName);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, final int groupPosition, int childPosition) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final SkillCategory skillCategory = dataList.get(groupPosition);
        final SkillInfo skillInfo = skillCategory.stSkillInfos.get(childPosition);

        viewHolder.skillName.setText(skillInfo.sName);
        // Keeps only the text before the first newline, so "Ask weather\nTry it" shows "Ask
        // weather". A newline at index 0, or no newline, keeps the whole text.
        int introIndex = skillInfo.sIntroduce.indexOf("\n");
        String introduce = skillInfo.sIntroduce;
        if (introIndex > 0) introduce = skillInfo.sIntroduce.substring(0, introIndex);
        // An empty wake-up word makes the placeholder fall back to a fixed literal.
        if (!TextUtils.isEmpty(wakeupWord))
            viewHolder.skillDesc.setText(introduce.replace("${WAKE_UP_WORD}", wakeupWord));
        else
            viewHolder.skillDesc.setText(introduce.replace("${WAKE_UP_WORD}", "9420"));
        Glide.with(mContext).load(skillInfo.sIconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(viewHolder.skillImg);
        // The click casts mContext to MainActivity and passes the skill's sPkgId to
        // gotoSkillDetail.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).gotoSkillDetail(skillInfo.sPkgId);
            }
        });


    }

    /**
     * Views of a child row: name, first line of the introduction, and icon.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public final TextView skillName;
        public final TextView skillDesc;
        public final ImageView skillImg;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            skillName = (TextView) view.findViewById(R.id.skill_name);
            skillDesc = (TextView) view.findViewById(R.id.skill_desc);
            skillImg = (ImageView) view.findViewById(R.id.skill_img);
        }

    }

    /**
     * Group header holding the category name.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final View categoryView;
        public final TextView categoryName;

        public CategoryViewHolder(View view) {
            super(view);
            categoryView = view;
            categoryName = (TextView) view.findViewById(R.id.category_name);
        }
    }

}
