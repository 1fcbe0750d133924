/*
 * Defines one shared int constant, 13, through the value field.
 */
package jce.mia.cnst;

public interface EC_USER_INFO_NOT_EXIST {
    public static final int value = 13;
}
