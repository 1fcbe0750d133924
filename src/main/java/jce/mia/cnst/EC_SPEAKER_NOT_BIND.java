/*
 * Defines one shared int constant, 19, through the value field.
 */
package jce.mia.cnst;

public interface EC_SPEAKER_NOT_BIND {
    public static final int value = 19;
}
