/*
 * Holds audiobook CategoryVO entries and an error code. The constructor takes the error code first
 * and stores the list in categoryList.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.CategoryVO;

import java.util.ArrayList;

public class AudiobookCategoryEvent extends AbstractEvent {

    public ArrayList<CategoryVO> categoryList;

    public int errorCode;

    public AudiobookCategoryEvent(int errorCode, ArrayList<CategoryVO> list) {
        this.errorCode = errorCode;
        categoryList = list;
    }
}
