/*
 * Bundles a player status with the playlist it refers to; the constructor takes status first and
 * playlist second and assigns both fields directly.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;

import java.util.List;

import jce.mia.MediaPlayerStatus;

public class MediaPlayStatusEvent extends AbstractEvent {

    public MediaPlayerStatus mediaStatus;
    public List<MediaInfoVO> mediaPlayList;

    public MediaPlayStatusEvent(MediaPlayerStatus mediaStatus, List<MediaInfoVO> playlist) {
        this.mediaPlayList = playlist;
        this.mediaStatus = mediaStatus;
    }

}
