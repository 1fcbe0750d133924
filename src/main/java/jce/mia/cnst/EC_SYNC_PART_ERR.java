/*
 * Defines one shared int constant, 25, through the value field.
 */
package jce.mia.cnst;

public interface EC_SYNC_PART_ERR {
    public static final int value = 25;
}
