/*
 * Defines one shared int constant, 22, through the value field.
 */
package jce.mia.cnst;

public interface EC_CONTAIN_DIRTY_WORD {
    public static final int value = 22;
}
