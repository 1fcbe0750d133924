/*
 * Wraps a SkillFragmentAdapter in the shared header/footer wrapper and keeps its own reference to
 * the same category list, which it reads to decide where divider lines go. Rows are counted as one
 * leading row, then, for each category, a first row followed by one row per skill.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.SkillCategory;
import jce.mia.SkillInfo;

/**
 * 技能列表最外层的adapter类
 */
public class SkillHeaderAndFooterWrapper<T> extends HeaderAndFooterWrapper<T> {
    private SkillFragmentAdapter adapter;

    private static final String TAG = SkillHeaderAndFooterWrapper.class.getSimpleName();
    /**
     * The same list the inner adapter holds; setDataList updates both, so the line checks below
     * match what is shown.
     */
    private ArrayList<SkillCategory> dataList;

    public SkillHeaderAndFooterWrapper(SkillFragmentAdapter adapter) {
        super(adapter);

        this.adapter = adapter;
        this.dataList = adapter.getDataList();
    }

    /**
     * 设置拉取的新数据
     *
     * @param dataList 新拉取的数据
     */
    public void setDataList(ArrayList<SkillCategory> dataList) {
        this.dataList = dataList;
        adapter.setDataList(dataList);
    }

    /**
     * Row 0 never gets a line; any other row gets one unless it is the first or last row of a
     * category.
     */
    public boolean isDrawLine(int position) {
        Log.d("isDrawLine", "position = " + position);
        if (position == 0) {
            return false;
        }

        return !isGroupCategoryOrFoot(position);
    }

    //判断当前位置是否是分组的头或者尾
    public boolean isGroupCategoryOrFoot(int position) {
        // With no data every row counts as a boundary, so no lines are drawn.
        if (dataList == null)
            return true;
        int count = dataList.size();
        int groupFirstPosition = 1;
        int groupEndPosition = 0;
        for (int i = 0;i < count;i++ ) {
            SkillCategory skillCategory = dataList.get(i);
            ArrayList<SkillInfo> skillInfos = skillCategory.stSkillInfos;
            // Each category starts one row after the previous one's last row. Example with sizes 3
            // and 2: category 0 spans 1 to 4, and category 1 starts at 1+3+1=5 and ends at 7.
            groupFirstPosition = groupFirstPosition + groupEndPosition + (i == 0 ? 0 : 1);
            groupEndPosition = skillInfos.size();

            if (position <= groupFirstPosition + groupEndPosition) {
                if (position == (groupFirstPosition)) {
                    return true;
                }

                if (position == (groupFirstPosition + groupEndPosition)) {
                    return true;
                }
            }
        }

        return false;
    }
}
