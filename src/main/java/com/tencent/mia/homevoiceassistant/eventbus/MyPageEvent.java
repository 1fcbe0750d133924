/*
 * Delivers the three show item lists of the personal page, header, tips and main list, plus an
 * error code; the constructor replaces the null initializers with its arguments.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import jce.mia.ShowItemList;

public class MyPageEvent extends AbstractEvent {

    public ShowItemList myHeader = null;
    public ShowItemList myTips = null;
    public ShowItemList myList = null;
    public int errorCode;

    public MyPageEvent(int errorCode, ShowItemList myHeader, ShowItemList myTips, ShowItemList myList) {
        this.errorCode = errorCode;
        this.myHeader = myHeader;
        this.myTips = myTips;
        this.myList = myList;
    }
}
