/*
 * Describes one display row: an integer type tag drawn from the four constants, plus fields for a
 * resource record and an artist search result.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import jce.mia.ArtistSearchResult;
import jce.mia.ResourceInfo;

class Item {
    static final int NORMAL = 1;
    static final int NEWS = 2;
    static final int ARTIST = 3;
    static final int ALBUM = 4;
    int type;
    ResourceInfo resourceInfo;
    ArtistSearchResult artistSearchResult;
}
