/*
 * Defines one shared int constant, 26, through the value field.
 */
package jce.mia.cnst;

public interface EC_RESOURCE_UNPLAYABLE {
    public static final int value = 26;
}
