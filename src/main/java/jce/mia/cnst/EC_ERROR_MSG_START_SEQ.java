/*
 * Defines one shared int constant, 4, through the value field.
 */
package jce.mia.cnst;

public interface EC_ERROR_MSG_START_SEQ {
    public static final int value = 4;
}
