/*
 * Defines int constant 28002, one above ADD_OR_UPDATE_CUSTOM_SKILL_REQ's 28001.
 */
package jce.mia.cnst;

public interface ADD_OR_UPDATE_CUSTOM_SKILL_RESP {
    public static final int value = 28002;
}
