/*
 * Defines int constant 28008, one above CHECK_CUSTOM_SKILL_REQ's 28007.
 */
package jce.mia.cnst;

public interface CHECK_CUSTOM_SKILL_RESP {
    public static final int value = 28008;
}
