/*
 * Defines one shared int constant, 25027, through the value field.
 */
package jce.mia.cnst;

public interface APP_OPENING_ADVERTISING_REQ {
    public static final int value = 25027;
}
