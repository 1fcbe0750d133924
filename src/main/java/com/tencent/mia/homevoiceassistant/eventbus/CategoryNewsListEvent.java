/*
 * Carries one news category's list: an error code, the category id, name and image URL, a list id
 * and MediaInfoVO items.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;

import java.util.ArrayList;

/**
 * category news list
 */
public class CategoryNewsListEvent extends AbstractEvent {
    public int errorCode;
    public String categoryId;
    public String categoryName;
    public String categoryImgUrl;
    public String listId;
    public ArrayList<MediaInfoVO> newsList;

    /**
     * Four String arguments sit side by side in the same order as the fields, so swapping two of
     * them still compiles and has to be caught by eye.
     */
    public CategoryNewsListEvent(int errorCode,
                                 String categoryId,
                                 String categoryName,
                                 String categoryImgUrl,
                                 String listId,
                                 ArrayList<MediaInfoVO> newsList) {
        this.errorCode = errorCode;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.categoryImgUrl = categoryImgUrl;
        this.listId = listId;
        this.newsList = newsList;
    }
}
