/*
 * Defines one shared int constant, 13022, through the value field.
 */
package jce.mia.cnst;

public interface DEL_NOTEBOOK_NOTIFY {
    public static final int value = 13022;
}
