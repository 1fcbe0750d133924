/*
 * Defines one shared int constant, 5, through the value field.
 */
package jce.mia.cnst;

public interface EC_EXCEED_FAVOURITE_SIZE {
    public static final int value = 5;
}
