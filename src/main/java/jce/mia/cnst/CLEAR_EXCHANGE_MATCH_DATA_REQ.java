/*
 * Defines one shared int constant, 10059, through the value field.
 */
package jce.mia.cnst;

public interface CLEAR_EXCHANGE_MATCH_DATA_REQ {
    public static final int value = 10059;
}
