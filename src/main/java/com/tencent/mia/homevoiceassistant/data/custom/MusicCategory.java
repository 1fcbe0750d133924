/*
 * Integer codes 1 to 10 that name music category kinds: rank, chosen, style, scene, language,
 * crowd, emotion, instrument, motif and nature.
 */
package com.tencent.mia.homevoiceassistant.data.custom;

public class MusicCategory {
    public static final int RANK = 1;
    public static final int CHOSEN = 2;
    public static final int MUSIC_STYLE = 3;
    public static final int SCENE = 4;
    public static final int LANGUAGE = 5;
    //人群
    public static final int CROWD = 6;
    public static final int EMOTION = 7;
    public static final int INSTRUMENT = 8;
    public static final int MOTIF = 9;
    //天气自然
    public static final int NATURE = 10;
}
