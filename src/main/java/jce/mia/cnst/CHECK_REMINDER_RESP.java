/*
 * Defines int constant 13028, one above CHECK_REMINDER_REQ's 13027.
 */
package jce.mia.cnst;

public interface CHECK_REMINDER_RESP {
    public static final int value = 13028;
}
