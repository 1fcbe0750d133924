/*
 * Defines int constant 10060, one above CLEAR_EXCHANGE_MATCH_DATA_REQ's 10059.
 */
package jce.mia.cnst;

public interface CLEAR_EXCHANGE_MATCH_DATA_RESP {
    public static final int value = 10060;
}
