/*
 * Defines int constant 11026, one above CHECK_WECHAT_MSG_ENABLED_REQ's 11025.
 */
package jce.mia.cnst;

public interface CHECK_WECHAT_MSG_ENABLED_RESP {
    public static final int value = 11026;
}
