/*
 * Holds two public int constants, 0 and 1, and nothing else.
 */
package jce.mia;

import java.io.Serializable;

public final class ResourceDecoderType implements Serializable {
    public static final int _RESOURCE_DECODER_DEFAULT = 0;
    public static final int _RESOURCE_DECODER_M3U8 = 1;
}
