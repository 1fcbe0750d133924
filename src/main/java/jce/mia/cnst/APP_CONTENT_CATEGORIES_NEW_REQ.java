/*
 * Defines one shared int constant, 25021, through the value field.
 */
package jce.mia.cnst;

public interface APP_CONTENT_CATEGORIES_NEW_REQ {
    public static final int value = 25021;
}
