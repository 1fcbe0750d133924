/*
 * Defines one shared int constant, 16041, through the value field.
 */
package jce.mia.cnst;

public interface APP_GET_HOME_PAGE_REQ {
    public static final int value = 16041;
}
