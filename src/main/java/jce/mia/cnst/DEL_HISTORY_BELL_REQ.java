/*
 * Defines one shared int constant, 13038, through the value field.
 */
package jce.mia.cnst;

public interface DEL_HISTORY_BELL_REQ {
    public static final int value = 13038;
}
