/*
 * Defines int constant 28017, one above CHECK_RANK_CUSTOM_SKILL_REQ's 28016.
 */
package jce.mia.cnst;

public interface CHECK_RANK_CUSTOM_SKILL_RESP {
    public static final int value = 28017;
}
