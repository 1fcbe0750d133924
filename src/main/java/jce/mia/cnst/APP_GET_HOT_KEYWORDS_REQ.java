/*
 * Defines one shared int constant, 25013, through the value field.
 */
package jce.mia.cnst;

public interface APP_GET_HOT_KEYWORDS_REQ {
    public static final int value = 25013;
}
