/*
 * Reports a bell deletion either by code (RESULT_OK, SERVER_ERROR or NET_ERROR) or by a message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * The remote bell deletion event
 */
public class DelBellEvent  extends  AbstractEvent{

    /**
     * Success
     */
    public static final int RESULT_OK = 0;

    /**
     * Server error
     */
    public static final int SERVER_ERROR = -1;

    /**
     * Network error
     */
    public static final int NET_ERROR = -2;

    public int errorCode;

    public String errorMessage;
    public DelBellEvent(int errorCode){
        this.errorCode = errorCode;
    }

    /**
     * Leaves errorCode at its default of 0, which equals RESULT_OK, so only a non-null
     * errorMessage tells this case apart.
     */
    public DelBellEvent(String errorMessage){
        this.errorMessage = errorMessage;
    }
}
