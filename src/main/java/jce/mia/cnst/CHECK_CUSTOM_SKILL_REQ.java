/*
 * Defines one shared int constant, 28007, through the value field.
 */
package jce.mia.cnst;

public interface CHECK_CUSTOM_SKILL_REQ {
    public static final int value = 28007;
}
