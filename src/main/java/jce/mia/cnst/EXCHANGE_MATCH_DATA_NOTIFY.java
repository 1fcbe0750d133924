/*
 * Defines one shared int constant, 10043, through the value field.
 */
package jce.mia.cnst;

public interface EXCHANGE_MATCH_DATA_NOTIFY {
    public static final int value = 10043;
}
