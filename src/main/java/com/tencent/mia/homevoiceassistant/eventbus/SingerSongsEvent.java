/*
 * Carries only a total count for a singer's song page.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * Class: SingerSongsEvent<br>
 * Description:歌手某页的歌曲列表事件
 */

public class SingerSongsEvent extends AbstractEvent {
    public SingerSongsEvent(int total){
        this.total = total;
    }
    public int total;
}
