/*
 * Delivers music home page data as an error code, a list of show items and a list of content
 * summaries, all held by reference from the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ContentSummary;
import jce.mia.ShowItem;

public class MusicHomePageEvent extends AbstractEvent {

    public int errorCode;
    public ArrayList<ShowItem> itemList;
    public ArrayList<ContentSummary> contentList;

    public MusicHomePageEvent(int errorCode, ArrayList<ShowItem> itemList, ArrayList<ContentSummary> contentList) {
        this.errorCode = errorCode;
        this.itemList = itemList;
        this.contentList = contentList;
    }
}
