/*
 * Defines int constant 25030, one above APP_VOICE_COMMAND_THIRD_REQ's 25029.
 */
package jce.mia.cnst;

public interface APP_VOICE_COMMAND_THIRD_RESP {
    public static final int value = 25030;
}
