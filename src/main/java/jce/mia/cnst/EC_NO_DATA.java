/*
 * Defines one shared int constant, 14, through the value field.
 */
package jce.mia.cnst;

public interface EC_NO_DATA {
    public static final int value = 14;
}
