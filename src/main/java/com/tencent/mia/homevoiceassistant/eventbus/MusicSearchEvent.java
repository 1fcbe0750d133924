/*
 * Returns music search results as a list of per-domain results together with an error code, stored
 * by reference.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.DomainSearchResult;

public class MusicSearchEvent extends AbstractEvent {

    public int errorCode;
    public ArrayList<DomainSearchResult> list;

    public MusicSearchEvent(int errorCode, ArrayList<DomainSearchResult> list) {
        this.errorCode = errorCode;
        this.list = list;
    }


}
