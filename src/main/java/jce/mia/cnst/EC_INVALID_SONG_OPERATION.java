/*
 * Defines one shared int constant, 8, through the value field.
 */
package jce.mia.cnst;

public interface EC_INVALID_SONG_OPERATION {
    public static final int value = 8;
}
