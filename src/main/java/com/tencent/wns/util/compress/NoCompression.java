/*
 * Identity compression: both calls return the same array object they receive, null included,
 * without copying it.
 */
package com.tencent.wns.util.compress;

/**
 * Leaves the data as it is.
 */
public class NoCompression implements ICompression {
    @Override
    public byte[] compress(byte[] rawData) {
        return rawData;
    }

    @Override
    public byte[] decompress(byte[] compressData) {
        return compressData;
    }
}
