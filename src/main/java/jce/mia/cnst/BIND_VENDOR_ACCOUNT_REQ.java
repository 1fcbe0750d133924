/*
 * Defines one shared int constant, 10018, through the value field.
 */
package jce.mia.cnst;

public interface BIND_VENDOR_ACCOUNT_REQ {
    public static final int value = 10018;
}
