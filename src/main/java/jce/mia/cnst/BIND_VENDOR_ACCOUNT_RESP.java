/*
 * Defines int constant 10019, one above BIND_VENDOR_ACCOUNT_REQ's 10018.
 */
package jce.mia.cnst;

public interface BIND_VENDOR_ACCOUNT_RESP {
    public static final int value = 10019;
}
