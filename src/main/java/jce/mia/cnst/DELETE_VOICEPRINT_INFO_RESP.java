/*
 * Defines int constant 27008, one above DELETE_VOICEPRINT_INFO_REQ's 27007.
 */
package jce.mia.cnst;

public interface DELETE_VOICEPRINT_INFO_RESP {
    public static final int value = 27008;
}
