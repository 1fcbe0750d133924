/*
 * Carries only a total count for a singer's album page.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * Class: SingerAlbumsEvent<br>
 * Description:歌手某页的专辑列表事件
 */

public class SingerAlbumsEvent extends AbstractEvent {
    public SingerAlbumsEvent(int total){
        this.total = total;
    }
    public int total;
}
