/*
 * Defines one shared int constant, 25029, through the value field.
 */
package jce.mia.cnst;

public interface APP_VOICE_COMMAND_THIRD_REQ {
    public static final int value = 25029;
}
