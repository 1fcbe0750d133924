/*
 * Defines int constant 13002, one above ADD_REMINDER_REQ's 13001.
 */
package jce.mia.cnst;

public interface ADD_REMINDER_RESP {
    public static final int value = 13002;
}
