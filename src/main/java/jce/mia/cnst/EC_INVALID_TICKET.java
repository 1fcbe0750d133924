/*
 * Defines one shared int constant, 10, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_TICKET {
    public static final int value = 10;
}
