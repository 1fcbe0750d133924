/*
 * Defines one shared int constant, 25025, through the value field.
 */
package jce.mia.cnst;

public interface APP_VOICE_COMMAND_REQ {
    public static final int value = 25025;
}
