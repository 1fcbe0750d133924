/*
 * Integer codes for music operations (play, stop, continue, next and volume), numbered 0 to 4.
 */
package jce.mia;

import java.io.Serializable;

public final class MusicOpType implements Serializable {

    public static final int _PLAY = 0;
    public static final int _STOP = 1;
    public static final int _CONTINUE = 2;
    public static final int _NEXT = 3;
    public static final int _VOLUME = 4;
}
