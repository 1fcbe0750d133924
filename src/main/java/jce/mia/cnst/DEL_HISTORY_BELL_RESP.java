/*
 * Defines int constant 13039, one above DEL_HISTORY_BELL_REQ's 13038.
 */
package jce.mia.cnst;

public interface DEL_HISTORY_BELL_RESP {
    public static final int value = 13039;
}
