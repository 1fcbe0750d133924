/*
 * Defines int constant 13037, one above ADD_BELL_REQ's 13036.
 */
package jce.mia.cnst;

public interface ADD_BELL_RESP {
    public static final int value = 13037;
}
