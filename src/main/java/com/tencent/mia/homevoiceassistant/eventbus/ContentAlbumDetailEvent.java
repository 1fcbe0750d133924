/*
 * Holds an Album, a list of ProgramBriefVO items stored in the field albumList, and an error code,
 * all kept exactly as passed to the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;

import java.util.ArrayList;

import jce.mia.Album;

/**
 * album
 */
public class ContentAlbumDetailEvent extends AbstractEvent {
    public Album album;
    public ArrayList<ProgramBriefVO> albumList;
    public int errorCode;

    public ContentAlbumDetailEvent(Album album,
                                   final ArrayList<ProgramBriefVO> albumList,
                                   int errorCode) {
        this.album = album;
        this.albumList = albumList;
        this.errorCode = errorCode;
    }
}
