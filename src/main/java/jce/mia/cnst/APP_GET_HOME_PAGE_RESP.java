/*
 * Defines int constant 16042, one above APP_GET_HOME_PAGE_REQ's 16041.
 */
package jce.mia.cnst;

public interface APP_GET_HOME_PAGE_RESP {
    public static final int value = 16042;
}
