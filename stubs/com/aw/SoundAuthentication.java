/*
 * Stand-in for the speaker vendor's sound-pairing encoder (a native library that turns a text
 * into an audio clip the speaker decodes). Plain stand-in: there is no encoder here, so
 * nativeEncodeStrToPcm gives null, which the caller treats as an encoding failure.
 */
package com.aw;

public class SoundAuthentication {
    public void setDebugFlag(boolean debug) {
    }

    public void setEnDecoderParameters(int maxStrLen, int sampleRate, int freqType, int errorCorrect,
                                       int errorCorrectNum, int groupSymbolNum) {
    }

    public short[] nativeEncodeStrToPcm(String text) {
        return null;
    }
}
