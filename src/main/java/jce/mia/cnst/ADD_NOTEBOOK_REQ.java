/*
 * Defines one shared int constant, 13012, through the value field.
 */
package jce.mia.cnst;

public interface ADD_NOTEBOOK_REQ {
    public static final int value = 13012;
}
