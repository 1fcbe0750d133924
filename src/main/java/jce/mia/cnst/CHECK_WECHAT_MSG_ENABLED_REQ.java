/*
 * Defines one shared int constant, 11025, through the value field.
 */
package jce.mia.cnst;

public interface CHECK_WECHAT_MSG_ENABLED_REQ {
    public static final int value = 11025;
}
