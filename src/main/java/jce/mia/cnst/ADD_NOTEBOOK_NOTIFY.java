/*
 * Defines one shared int constant, 13020, through the value field.
 */
package jce.mia.cnst;

public interface ADD_NOTEBOOK_NOTIFY {
    public static final int value = 13020;
}
