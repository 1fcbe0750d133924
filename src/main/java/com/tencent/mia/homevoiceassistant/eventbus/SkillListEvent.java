/*
 * Carries an error code together with banner items and skill categories, kept as two separate
 * lists.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ShowItem;
import jce.mia.SkillCategory;

public class SkillListEvent extends AbstractEvent {
    /**
     * Stores the given list references directly, so later changes to either list show through the
     * event.
     */
    public SkillListEvent(int errorCode, ArrayList<ShowItem> bannerList, ArrayList<SkillCategory> categoryList) {
        this.errorCode = errorCode;
        this.bannerList = bannerList;
        this.categoryList = categoryList;
    }

    public int errorCode;
    public ArrayList<ShowItem> bannerList;
    public ArrayList<SkillCategory> categoryList;
}
