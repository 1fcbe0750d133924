/*
 * Defines one shared int constant, 1, through the value field.
 */
package jce.mia.cnst;

public interface EC_UNKNOWN {
    public static final int value = 1;
}
