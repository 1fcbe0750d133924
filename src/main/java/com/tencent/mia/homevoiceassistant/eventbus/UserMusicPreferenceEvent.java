/*
 * Reports a user's music preferences: an error code plus one list of genres and one list of
 * singers.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

public class UserMusicPreferenceEvent extends AbstractEvent {
    /**
     * Both lists are stored by reference with no checks, so either may be null.
     */
    public UserMusicPreferenceEvent(int errorCode, ArrayList<Genre> musicStyleList, ArrayList<SimpleSingerInfo> musicSingerList) {
        this.errorCode = errorCode;
        this.musicStyleList = musicStyleList;
        this.musicSingerList = musicSingerList;
    }

    public int errorCode;
    public ArrayList<Genre> musicStyleList;
    public ArrayList<SimpleSingerInfo> musicSingerList;
}
