/*
 * Defines one shared int constant, 15, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_SN {
    public static final int value = 15;
}
