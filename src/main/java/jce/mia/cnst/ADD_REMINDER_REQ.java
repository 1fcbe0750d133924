/*
 * Defines one shared int constant, 13001, through the value field.
 */
package jce.mia.cnst;

public interface ADD_REMINDER_REQ {
    public static final int value = 13001;
}
