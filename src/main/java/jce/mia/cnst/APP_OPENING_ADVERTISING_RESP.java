/*
 * Defines int constant 25028, one above APP_OPENING_ADVERTISING_REQ's 25027.
 */
package jce.mia.cnst;

public interface APP_OPENING_ADVERTISING_RESP {
    public static final int value = 25028;
}
