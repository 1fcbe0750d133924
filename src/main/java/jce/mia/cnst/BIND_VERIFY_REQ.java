/*
 * Defines one shared int constant, 10009, through the value field.
 */
package jce.mia.cnst;

public interface BIND_VERIFY_REQ {
    public static final int value = 10009;
}
