/*
 * Defines two int constants, 0 and 1, for the order in which TTS and media play.
 */
package jce.mia;

import java.io.Serializable;

public final class TTSMediaPlayOrder implements Serializable
{
    public static final int _TTS_MEDIA_PLAY_ORDER_TTS_FIRST = 0;
    public static final int _TTS_MEDIA_PLAY_ORDER_CONCURRENT = 1;
}
