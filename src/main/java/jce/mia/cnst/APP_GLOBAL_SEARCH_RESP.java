/*
 * Defines int constant 25006, one above APP_GLOBAL_SEARCH_REQ's 25005.
 */
package jce.mia.cnst;

public interface APP_GLOBAL_SEARCH_RESP {
    public static final int value = 25006;
}
