/*
 * Defines one shared int constant, 25023, through the value field.
 */
package jce.mia.cnst;

public interface APP_SHOW_ITEM_LIST_BY_CATEGORY_NEW_REQ {
    public static final int value = 25023;
}
