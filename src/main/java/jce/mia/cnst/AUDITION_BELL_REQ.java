/*
 * Defines one shared int constant, 13031, through the value field.
 */
package jce.mia.cnst;

public interface AUDITION_BELL_REQ {
    public static final int value = 13031;
}
