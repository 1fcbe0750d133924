/*
 * Defines int constant 13057, one above DEL_REMIND_OBJECT_REQ's 13056.
 */
package jce.mia.cnst;

public interface DEL_REMIND_OBJECT_RESP {
    public static final int value = 13057;
}
