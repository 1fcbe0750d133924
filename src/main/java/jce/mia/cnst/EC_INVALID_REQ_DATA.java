/*
 * Defines one shared int constant, 16, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_REQ_DATA {
    public static final int value = 16;
}
