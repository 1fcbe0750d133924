/*
 * Defines one shared int constant, 23, through the value field.
 */
package jce.mia.cnst;

public interface EC_REMINDER_VERSION_MISMATCH {
    public static final int value = 23;
}
