/*
 * Defines one shared int constant, 21, through the value field.
 */
package jce.mia.cnst;

public interface EC_NO_AUTH {
    public static final int value = 21;
}
