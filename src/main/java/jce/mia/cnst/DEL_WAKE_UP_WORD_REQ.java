/*
 * Defines one shared int constant, 16039, through the value field.
 */
package jce.mia.cnst;

public interface DEL_WAKE_UP_WORD_REQ {
    public static final int value = 16039;
}
