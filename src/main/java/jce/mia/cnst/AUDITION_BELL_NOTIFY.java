/*
 * Defines one shared int constant, 13033, through the value field.
 */
package jce.mia.cnst;

public interface AUDITION_BELL_NOTIFY {
    public static final int value = 13033;
}
