/*
 * Defines int constant 25026, one above APP_VOICE_COMMAND_REQ's 25025.
 */
package jce.mia.cnst;

public interface APP_VOICE_COMMAND_RESP {
    public static final int value = 25026;
}
