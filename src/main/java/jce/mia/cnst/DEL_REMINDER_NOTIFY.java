/*
 * Defines one shared int constant, 13011, through the value field.
 */
package jce.mia.cnst;

public interface DEL_REMINDER_NOTIFY {
    public static final int value = 13011;
}
