/*
 * Carries one content list page: its items, filter info, switch items, the category id and name, a
 * location string and an error code.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.FilterInfo;
import jce.mia.ShowItem;
import jce.mia.ShowItemList;

public class AppContentListTemplateEvent extends AbstractEvent {
    public ShowItemList showItemList;
    public FilterInfo filterInfo;
    public String categoryId;
    public String categoryName;
    public int errorCode;
    public ArrayList<ShowItem> switchinfos;
    public  String location;

    /**
     * Argument order differs from field order. The third argument, infos, lands in switchinfos,
     * location comes sixth and errorCode last, so a mix-up among the String arguments still
     * compiles.
     */
    public AppContentListTemplateEvent(ShowItemList showItemList,
                                       FilterInfo filterInfo,
                                       ArrayList<ShowItem> infos,
                                       final String categoryId,
                                       final String categoryName,
                                       final String location,
                                       final int errorCode) {
        this.showItemList = showItemList;
        this.filterInfo = filterInfo;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.errorCode = errorCode;
        this.switchinfos = infos;
        this.location = location;
    }
}
