/*
 * Defines one shared int constant, 2, through the value field.
 */
package jce.mia.cnst;

public interface EC_NOTIFY_FAIL_OFF_LINE {
    public static final int value = 2;
}
