/*
 * Defines int constant 10006, one above BIND_SPEAKER_REQ's 10005.
 */
package jce.mia.cnst;

public interface BIND_SPEAKER_RESP {
    public static final int value = 10006;
}
