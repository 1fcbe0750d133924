/*
 * Defines int constant 16005, one above APP_USER_FEEDBACK_REQ's 16004.
 */
package jce.mia.cnst;

public interface APP_USER_FEEDBACK_RESP {
    public static final int value = 16005;
}
