/*
 * Defines int constant 28004, one above DELETE_CUSTOM_SKILL_REQ's 28003.
 */
package jce.mia.cnst;

public interface DELETE_CUSTOM_SKILL_RESP {
    public static final int value = 28004;
}
