/*
 * Defines int constant 10015, one above BIND_USER_ACCOUNT_REQ's 10014.
 */
package jce.mia.cnst;

public interface BIND_USER_ACCOUNT_RESP {
    public static final int value = 10015;
}
