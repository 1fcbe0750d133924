/*
 * Defines int constant 25014, one above APP_GET_HOT_KEYWORDS_REQ's 25013.
 */
package jce.mia.cnst;

public interface APP_GET_HOT_KEYWORDS_RESP {
    public static final int value = 25014;
}
