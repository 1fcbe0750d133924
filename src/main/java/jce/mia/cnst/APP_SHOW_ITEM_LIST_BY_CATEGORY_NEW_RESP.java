/*
 * Defines int constant 25024, one above APP_SHOW_ITEM_LIST_BY_CATEGORY_NEW_REQ's 25023.
 */
package jce.mia.cnst;

public interface APP_SHOW_ITEM_LIST_BY_CATEGORY_NEW_RESP {
    public static final int value = 25024;
}
