/*
 * Defines one shared int constant, 24, through the value field.
 */
package jce.mia.cnst;

public interface EC_REQ_CONFLICT {
    public static final int value = 24;
}
