/*
 * Delivers music preference choices: a list of genres, singers grouped under string keys, and a
 * hot singer list, alongside an error code. The constructor overwrites the null initializers, so
 * every field reflects its argument, null included.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;
import java.util.Map;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

public class MusicPreferenceEvent extends AbstractEvent {

    public int errorCode;
    public ArrayList<Genre> musicStyleList = null;
    public Map<String, ArrayList<SimpleSingerInfo>> singersList = null;
    public ArrayList<SimpleSingerInfo> hotSingerList;

    public MusicPreferenceEvent(int errorCode, ArrayList<Genre> musicStyleList, Map<String, ArrayList<SimpleSingerInfo>> singersList, ArrayList<SimpleSingerInfo> hotSingerList) {
        this.errorCode = errorCode;
        this.musicStyleList = musicStyleList;
        this.singersList = singersList;
        this.hotSingerList = hotSingerList;
    }
}
