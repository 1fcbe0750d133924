/*
 * Wraps one AlbumInfo reference, stored as given with no null check.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.domain.music.AlbumInfo;

public class AlbumInfoEvent extends AbstractEvent {

    public AlbumInfo info;

    public AlbumInfoEvent(AlbumInfo info) {
        this.info = info;
    }

}
