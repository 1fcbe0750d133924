/*
 * Paired byte transforms: decompress applied to the output of the same implementation's compress
 * gives back the input.
 */
package com.tencent.wns.util.compress;

/**
 * A compression method for frame bodies; both calls return null on failure.
 */
public interface ICompression {
    byte[] compress(byte[] rawData);

    byte[] decompress(byte[] compressData);
}
