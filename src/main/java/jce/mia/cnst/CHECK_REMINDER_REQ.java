/*
 * Defines one shared int constant, 13027, through the value field.
 */
package jce.mia.cnst;

public interface CHECK_REMINDER_REQ {
    public static final int value = 13027;
}
