/*
 * Defines one shared int constant, 7, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_REMINDER_TYPE {
    public static final int value = 7;
}
