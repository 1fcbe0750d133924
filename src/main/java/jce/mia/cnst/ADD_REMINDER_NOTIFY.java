/*
 * Defines one shared int constant, 13009, through the value field.
 */
package jce.mia.cnst;

public interface ADD_REMINDER_NOTIFY {
    public static final int value = 13009;
}
