/*
 * Carries a list of song sheet list items and the error code from loading them.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.ListItems;

public class MusicSongSheetListEvent extends AbstractEvent {
    public int errorCode;
    public ArrayList<ListItems> list;

    public MusicSongSheetListEvent(int errorCode, ArrayList<ListItems> list) {
        this.errorCode = errorCode;
        this.list = list;
    }
}
