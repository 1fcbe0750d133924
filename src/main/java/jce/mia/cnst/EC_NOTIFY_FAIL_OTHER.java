/*
 * Defines one shared int constant, 3, through the value field.
 */
package jce.mia.cnst;

public interface EC_NOTIFY_FAIL_OTHER {
    public static final int value = 3;
}
