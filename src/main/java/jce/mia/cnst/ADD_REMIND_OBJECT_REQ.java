/*
 * Defines one shared int constant, 13052, through the value field.
 */
package jce.mia.cnst;

public interface ADD_REMIND_OBJECT_REQ {
    public static final int value = 13052;
}
