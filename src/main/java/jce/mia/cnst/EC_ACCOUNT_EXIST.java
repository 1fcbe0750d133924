/*
 * Defines one shared int constant, 12, through the value field.
 */
package jce.mia.cnst;

public interface EC_ACCOUNT_EXIST {
    public static final int value = 12;
}
