/*
 * Defines one shared int constant, 13014, through the value field.
 */
package jce.mia.cnst;

public interface DEL_NOTEBOOK_REQ {
    public static final int value = 13014;
}
