/*
 * Holds two int codes for program kinds, 1 and 2, and carries no state.
 */
package jce.mia;

import java.io.Serializable;

public final class PROGRAM_TYPE implements Serializable {

    public static final int _PROGRAM_AUDIO = 1;
    public static final int _PROGRAM_TXT = 2;

    public PROGRAM_TYPE() {
    }

}
