/*
 * Defines int constant 25022, one above APP_CONTENT_CATEGORIES_NEW_REQ's 25021.
 */
package jce.mia.cnst;

public interface APP_CONTENT_CATEGORIES_NEW_RESP {
    public static final int value = 25022;
}
