/*
 * Delivers a list of media items for a given list type and media type together with an error code;
 * the constructor stores the list reference and all three integers unchanged.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;

import java.util.ArrayList;

public class MediaListEvent extends AbstractEvent {
    public int listType;
    public int mediaType;
    public int errorCode;
    public ArrayList<MediaInfoVO> list;

    public MediaListEvent(int listType, int mediaType, int errorCode, ArrayList<MediaInfoVO> list) {
        this.listType = listType;
        this.mediaType = mediaType;
        this.errorCode = errorCode;
        this.list = list;
    }
}
