/*
 * Holds a Category list and an error code. The constructor takes the list first, the reverse of
 * AlbumListEvent.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.Category;

public class AppContentCategoriesEvent extends AbstractEvent {
    public ArrayList<Category> list;
    public int errorCode;

    public AppContentCategoriesEvent(ArrayList<Category> list, int errorCode) {
        this.list = list;
        this.errorCode = errorCode;
    }
}
