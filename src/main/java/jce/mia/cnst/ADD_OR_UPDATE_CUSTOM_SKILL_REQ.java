/*
 * Defines one shared int constant, 28001, through the value field.
 */
package jce.mia.cnst;

public interface ADD_OR_UPDATE_CUSTOM_SKILL_REQ {
    public static final int value = 28001;
}
