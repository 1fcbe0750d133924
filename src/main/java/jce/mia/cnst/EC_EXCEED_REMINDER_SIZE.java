/*
 * Defines one shared int constant, 18, through the value field.
 */
package jce.mia.cnst;

public interface EC_EXCEED_REMINDER_SIZE {
    public static final int value = 18;
}
