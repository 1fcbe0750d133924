/*
 * Reports a bell audition outcome using the RESULT_OK, NO_DATA and NET_ERROR codes, plus an
 * optional message.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * Remote bell audition event
 */
public class AuditionBellEvent extends AbstractEvent {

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

    /**
     * Defaults to RESULT_OK, so the no-argument constructor describes a success.
     */
    public int errorCode = 0;

    public String errorMessage;

    public AuditionBellEvent(){

    }

    public AuditionBellEvent(int errorCode) {
        this.errorCode = errorCode;

    }
}
