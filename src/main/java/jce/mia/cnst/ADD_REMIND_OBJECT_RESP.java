/*
 * Defines int constant 13053, one above ADD_REMIND_OBJECT_REQ's 13052.
 */
package jce.mia.cnst;

public interface ADD_REMIND_OBJECT_RESP {
    public static final int value = 13053;
}
