/*
 * Defines one shared int constant, 15007, through the value field.
 */
package jce.mia.cnst;

public interface DEL_NEWS_REQ {
    public static final int value = 15007;
}
