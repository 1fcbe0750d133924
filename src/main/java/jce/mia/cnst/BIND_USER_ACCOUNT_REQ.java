/*
 * Defines one shared int constant, 10014, through the value field.
 */
package jce.mia.cnst;

public interface BIND_USER_ACCOUNT_REQ {
    public static final int value = 10014;
}
