/*
 * Defines one shared int constant, 9, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_SONGLIST_TYPE {
    public static final int value = 9;
}
