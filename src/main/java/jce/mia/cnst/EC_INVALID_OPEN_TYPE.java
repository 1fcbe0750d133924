/*
 * Defines one shared int constant, 11, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_OPEN_TYPE {
    public static final int value = 11;
}
