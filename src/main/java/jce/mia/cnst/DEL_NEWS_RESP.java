/*
 * Defines int constant 15008, one above DEL_NEWS_REQ's 15007.
 */
package jce.mia.cnst;

public interface DEL_NEWS_RESP {
    public static final int value = 15008;
}
