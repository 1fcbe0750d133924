/*
 * Wraps java.util.zip Deflater and Inflater at their default settings and drains output through a
 * 4 KB buffer into a growing byte stream. Each call ends its native stream in finally, which
 * releases that memory even when the call fails.
 */
package com.tencent.wns.util.compress;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib (deflate with the zlib header), the "zip" compression of WNS frames.
 */
public class ZLibCompression implements ICompression {
    @Override
    public byte[] compress(byte[] rawData) {
        if (rawData == null) {
            return null;
        }
        Deflater deflater = new Deflater();
        try {
            deflater.setInput(rawData);
            // finish() marks all input as supplied, so deflate keeps producing output until
            // finished() becomes true.
            deflater.finish();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(64, rawData.length / 2));
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                int n = deflater.deflate(buf);
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } finally {
            deflater.end();
        }
    }

    @Override
    public byte[] decompress(byte[] compressData) {
        if (compressData == null) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(compressData);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(compressData.length * 2);
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Stops when inflation stalls: no output, not finished, and either the input is
                // used up (truncated data) or a preset dictionary is required. Without this check
                // the loop would never end.
                if (n == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
