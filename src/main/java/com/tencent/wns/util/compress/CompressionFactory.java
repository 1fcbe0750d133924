/*
 * Maps a METHOD value to one of four compressors that are created once when the class loads, so
 * every caller asking for the same method gets the same shared instance.
 */
package com.tencent.wns.util.compress;

public class CompressionFactory {
    private final static String TAG = CompressionFactory.class.getName();
    private static ZLibCompression mZLibCompression = new ZLibCompression();
    private static SnappyCompression mSnappyCompression = new SnappyCompression();
    private static NoCompression mNoCompression = new NoCompression();
    private static GZipCompression mGZipCompression = new GZipCompression();
    public enum  METHOD {NONE, ZIP, SNAPPY, GZIP};

    /**
     * Any value not listed falls to the NONE compressor through default. A null method throws
     * NullPointerException, because switching on an enum dereferences it.
     */
    public static ICompression createCompression(METHOD method) {
        switch(method) {
            case ZIP:
                return mZLibCompression;
            case SNAPPY:
                return mSnappyCompression;
            case NONE:
                return mNoCompression;
            case GZIP:
                return mGZipCompression;
            default:
                return mNoCompression;
        }
    }
}
