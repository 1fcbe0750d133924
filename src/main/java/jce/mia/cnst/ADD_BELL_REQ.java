/*
 * Defines one shared int constant, 13036, through the value field.
 */
package jce.mia.cnst;

public interface ADD_BELL_REQ {
    public static final int value = 13036;
}
