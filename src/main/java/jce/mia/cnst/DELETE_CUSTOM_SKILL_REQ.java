/*
 * Defines one shared int constant, 28003, through the value field.
 */
package jce.mia.cnst;

public interface DELETE_CUSTOM_SKILL_REQ {
    public static final int value = 28003;
}
