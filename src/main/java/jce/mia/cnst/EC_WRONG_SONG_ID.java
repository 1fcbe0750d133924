/*
 * Defines one shared int constant, 6, through the value field.
 */
package jce.mia.cnst;

public interface EC_WRONG_SONG_ID {
    public static final int value = 6;
}
