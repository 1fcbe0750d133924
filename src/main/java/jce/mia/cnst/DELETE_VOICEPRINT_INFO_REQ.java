/*
 * Defines one shared int constant, 27007, through the value field.
 */
package jce.mia.cnst;

public interface DELETE_VOICEPRINT_INFO_REQ {
    public static final int value = 27007;
}
