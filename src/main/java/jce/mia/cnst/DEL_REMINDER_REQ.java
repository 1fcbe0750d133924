/*
 * Defines one shared int constant, 13003, through the value field.
 */
package jce.mia.cnst;

public interface DEL_REMINDER_REQ {
    public static final int value = 13003;
}
