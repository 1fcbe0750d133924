/*
 * Defines int constant 16044, one above APP_FORCE_UPGRADE_CHECK_REQ's 16043.
 */
package jce.mia.cnst;

public interface APP_FORCE_UPGRADE_CHECK_RESP {
    public static final int value = 16044;
}
