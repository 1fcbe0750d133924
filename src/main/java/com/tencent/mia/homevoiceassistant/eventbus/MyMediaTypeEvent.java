/*
 * Delivers per-type selected list totals for one list type with an error code; the constructor
 * stores the list and both integers unchanged.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.SelectedListTotal;

public class MyMediaTypeEvent extends AbstractEvent {

    public int errorCode;
    public int listType;
    public ArrayList<SelectedListTotal> mediaTypeList;

    public MyMediaTypeEvent(int errorCode, int listType, ArrayList<SelectedListTotal> mediaTypeList) {
        this.errorCode = errorCode;
        this.mediaTypeList = mediaTypeList;
        this.listType = listType;
    }
}
