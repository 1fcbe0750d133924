/*
 * Defines one shared int constant, 13060, through the value field.
 */
package jce.mia.cnst;

public interface DEL_HISTORY_BELL_NOTIFY {
    public static final int value = 13060;
}
