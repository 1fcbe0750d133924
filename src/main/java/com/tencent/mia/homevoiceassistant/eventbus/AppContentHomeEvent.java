/*
 * Bundles the parts of a content home result: banner items, categories, one recommended list,
 * per-category recommended lists and an error code.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.Category;
import jce.mia.ShowItem;
import jce.mia.ShowItemList;

public class AppContentHomeEvent extends AbstractEvent {
    public ArrayList<ShowItem> bannerList;
    public ArrayList<Category> categoryList;
    public ShowItemList recommendList;
    public ArrayList<ShowItemList> categoryRecommendList;
    public int errorCode;

    /**
     * The final modifiers only stop reassignment inside this constructor. The lists are stored by
     * reference and stay mutable, and the bannersList argument fills the field bannerList.
     */
    public AppContentHomeEvent(ArrayList<ShowItem> bannersList,
                               final ArrayList<Category> categoryList,
                               final ShowItemList recommendList,
                               final ArrayList<ShowItemList> categoryRecommendList,
                               int errorCode) {
        this.bannerList = bannersList;
        this.categoryList = categoryList;
        this.recommendList = recommendList;
        this.categoryRecommendList = categoryRecommendList;
        this.errorCode = errorCode;
    }
}
