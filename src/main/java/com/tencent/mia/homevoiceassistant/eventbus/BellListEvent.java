/*
 * Reports a bell list fetch using RESULT_OK, NO_DATA or NET_ERROR and, when one is supplied, a
 * list of BellList entries.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import java.util.ArrayList;

import jce.mia.BellList;

public class BellListEvent extends AbstractEvent {

    /**
     * Success
     */
    public static final int RESULT_OK = 0;

    /**
     * No data
     */
    public static final int NO_DATA = -1;

    /**
     * Network error
     */
    public static final int NET_ERROR = -2;

    public int errorCode;

    public ArrayList<BellList> bellList;

    /**
     * Leaves bellList null, so receivers get null here rather than an empty list.
     */
    public BellListEvent(int errorCode) {
        this.errorCode = errorCode;

    }

    public BellListEvent(int errorCode, ArrayList<BellList> bellList) {
        this.errorCode = errorCode;
        this.bellList = bellList;
    }

}
