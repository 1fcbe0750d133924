/*
 * Holds an error code and a ShowItem list. The caller's list reference is kept, so later changes
 * to that list show here.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ShowItem;

public class AlbumListEvent extends AbstractEvent {
    public int errorCode;
    public ArrayList<ShowItem> albumList;

    public AlbumListEvent(int errorCode, ArrayList<ShowItem> list) {
        this.albumList = list;
        this.errorCode = errorCode;
    }
}
