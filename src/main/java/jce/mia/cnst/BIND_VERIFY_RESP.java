/*
 * Defines int constant 10010, one above BIND_VERIFY_REQ's 10009.
 */
package jce.mia.cnst;

public interface BIND_VERIFY_RESP {
    public static final int value = 10010;
}
