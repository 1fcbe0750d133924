package com.tencent.mia.homevoiceassistant.eventbus;

/**
 * <li>Set the remote bell event
 */
public class AddBellEvent extends AbstractEvent {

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

    /**
     * Meant to hold RESULT_OK, SERVER_ERROR or NET_ERROR. The constructor stores any int without
     * checking.
     */
    public int errorCode;

    public AddBellEvent(int errorCode) {
        this.errorCode = errorCode;

    }
}
