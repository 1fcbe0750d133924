/*
 * Carries lyric text with an error code, both assigned as passed to the constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class MusicLyricEvent extends AbstractEvent {

    public int errorCode;
    public String lyric;

    public MusicLyricEvent(int errorCode, String lyric) {
        this.errorCode = errorCode;
        this.lyric = lyric;
    }
}
