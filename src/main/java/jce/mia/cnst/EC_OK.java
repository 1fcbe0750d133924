/*
 * Defines one shared int constant, 0, through the value field.
 */
package jce.mia.cnst;

public interface EC_OK {
    public static final int value = 0;
}
