/*
 * Defines one shared int constant, 17, through the value field.
 */
package jce.mia.cnst;

public interface EC_CHAT_GROUP_NO_MEMBER {
    public static final int value = 17;
}
