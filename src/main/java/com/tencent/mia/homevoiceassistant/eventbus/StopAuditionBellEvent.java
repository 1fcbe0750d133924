/*
 * Reports how stopping a bell audition ended; neither constructor sets errorCode, so it stays 0
 * unless assigned later.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

public class StopAuditionBellEvent extends AbstractEvent {

    /**
     * RESULT_OK matches errorCode's default of zero.
     */
    public static final int RESULT_OK = 0;
    public static final int SERVER_ERROR = -1;
    public static final int NET_ERROR = -2;

    public int errorCode;
    public String errorMessage;

    public StopAuditionBellEvent() {
    }

    public StopAuditionBellEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
