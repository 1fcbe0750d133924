/*
 * Defines one shared int constant, 13056, through the value field.
 */
package jce.mia.cnst;

public interface DEL_REMIND_OBJECT_REQ {
    public static final int value = 13056;
}
