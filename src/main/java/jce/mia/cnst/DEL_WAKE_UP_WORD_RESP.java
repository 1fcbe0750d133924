/*
 * Defines int constant 16040, one above DEL_WAKE_UP_WORD_REQ's 16039.
 */
package jce.mia.cnst;

public interface DEL_WAKE_UP_WORD_RESP {
    public static final int value = 16040;
}
