/*
 * Defines fifteen int constants numbered 0 through 14 that name session kinds, with no instances
 * or methods. Because they are plain ints, nothing shown here checks that a field holds one of
 * these values.
 */
package jce.mia;

import java.io.Serializable;

public final class SessionType implements Serializable {

    public static final int _ST_ASR = 0;
    public static final int _ST_TTS = 1;
    public static final int _ST_MUSIC = 2;
    public static final int _ST_REMINDER = 3;
    public static final int _ST_NOTEBOOK = 4;
    public static final int _ST_WEATHER = 5;
    public static final int _ST_CALENDAR = 6;
    public static final int _ST_STOCK = 7;
    public static final int _ST_NEWS = 8;
    public static final int _ST_STORY = 9;
    public static final int _ST_SPORT = 10;
    public static final int _ST_NETFM = 11;
    public static final int _ST_TTS_INVALID = 12;
    public static final int _ST_MEDIA = 13;
    public static final int _ST_EMPTY_RESULT = 14;
}
