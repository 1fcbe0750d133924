/*
 * Defines int constant 13032, one above AUDITION_BELL_REQ's 13031.
 */
package jce.mia.cnst;

public interface AUDITION_BELL_RESP {
    public static final int value = 13032;
}
