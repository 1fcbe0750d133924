/*
 * Defines one shared int constant, 13059, through the value field.
 */
package jce.mia.cnst;

public interface ADD_BELL_NOTIFY {
    public static final int value = 13059;
}
