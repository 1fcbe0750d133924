/*
 * Holds a list of ShowItemList groups with an error code and a contentType. The two integers sit
 * next to each other in the constructor, so swapping them still compiles.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ShowItemList;

public class AppContentTemplateEvent extends AbstractEvent {
    public ArrayList<ShowItemList> contentList;
    public int errorCode;
    public int contentType;

    public AppContentTemplateEvent(ArrayList<ShowItemList> contentList,
                              int errorCode, int contentType) {
        this.contentList = contentList;
        this.errorCode = errorCode;
        this.contentType = contentType;
    }
}
