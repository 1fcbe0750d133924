/*
 * Defines int constant 16025, one above ECHO_REQ's 16024.
 */
package jce.mia.cnst;

public interface ECHO_RESP {
    public static final int value = 16025;
}
