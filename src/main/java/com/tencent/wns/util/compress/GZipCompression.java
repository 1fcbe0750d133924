/*
 * Compresses and decompresses whole byte arrays in memory using the java.util.zip GZIP streams.
 * Both directions catch IOException, print its stack trace and return null, so callers must check
 * for null rather than catch an exception.
 */
package com.tencent.wns.util.compress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipCompression implements ICompression {

    @Override
    public byte[] compress(byte[] rawData) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gs = null;
        try {
            bos = new ByteArrayOutputStream();
            // The BufferedOutputStream sits between the gzip stream and bos, so bytes reach bos
            // only when close flushes the chain; reading bos before that would give a partial
            // result.
            gs = new GZIPOutputStream(new BufferedOutputStream(bos));
            gs.write(rawData);
            // write the gzip trailer and flush everything into bos
            gs.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // This runs after the return value has already been taken, so a second close cannot
            // change the returned array, and any error here is only printed.
            if (gs != null) {
                try {
                    gs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] decompress(byte[] compressData) {
        GZIPInputStream gs = null;
        ByteArrayOutputStream bos = null;
        try {
            gs = new GZIPInputStream(new BufferedInputStream(new ByteArrayInputStream(compressData)));
            // The compressed length is only a starting capacity, and the array grows as needed.
            // For example, 200 compressed bytes that expand to 5,000 just cause several regrowths.
            bos = new ByteArrayOutputStream(compressData.length);
            int readBytes = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream. A bad header or truncated input throws IOException
            // from the constructor or from read, which gives null. A null compressData throws
            // NullPointerException, which is not caught.
            while ((readBytes = gs.read(buffer)) > 0) {
                bos.write(buffer, 0, readBytes);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (gs != null) {
                    gs.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
