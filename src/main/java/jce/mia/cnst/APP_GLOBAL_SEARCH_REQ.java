/*
 * Defines one shared int constant, 25005, through the value field.
 */
package jce.mia.cnst;

public interface APP_GLOBAL_SEARCH_REQ {
    public static final int value = 25005;
}
