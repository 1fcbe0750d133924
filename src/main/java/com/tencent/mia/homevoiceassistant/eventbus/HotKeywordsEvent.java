/*
 * Pairs an error code with a list of keyword strings, both stored exactly as passed to the
 * constructor.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

public class HotKeywordsEvent extends AbstractEvent {

    public int errorCode;
    public ArrayList<String> list;

    public HotKeywordsEvent(int errorCode, ArrayList<String> list) {
        this.errorCode = errorCode;
        this.list = list;
    }
}
