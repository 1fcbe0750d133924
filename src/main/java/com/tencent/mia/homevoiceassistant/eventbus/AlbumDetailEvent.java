/*
 * Pairs an integer error code with an AlbumVO, both stored exactly as passed to the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.AlbumVO;

public class AlbumDetailEvent extends AbstractEvent {

    public int errorCode;
    public AlbumVO albumVO;

    public AlbumDetailEvent(int errorCode, AlbumVO albumVO) {
        this.errorCode = errorCode;
        this.albumVO = albumVO;
    }

}
