/*
 * Defines one shared int constant, 20, through the value field.
 */
package jce.mia.cnst;

public interface EC_HAS_IN_GROUP {
    public static final int value = 20;
}
