/*
 * Defines int constant 13004, one above DEL_REMINDER_REQ's 13003.
 */
package jce.mia.cnst;

public interface DEL_REMINDER_RESP {
    public static final int value = 13004;
}
