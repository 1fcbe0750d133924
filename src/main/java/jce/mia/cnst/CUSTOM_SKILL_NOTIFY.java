/*
 * Defines one shared int constant, 28009, through the value field.
 */
package jce.mia.cnst;

public interface CUSTOM_SKILL_NOTIFY {
    public static final int value = 28009;
}
