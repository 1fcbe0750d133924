/*
 * Defines one shared int constant, 16043, through the value field.
 */
package jce.mia.cnst;

public interface APP_FORCE_UPGRADE_CHECK_REQ {
    public static final int value = 16043;
}
