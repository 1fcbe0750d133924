/*
 * Wraps Java serialization to and from byte arrays, MD5 hashing and quiet closing; both
 * serialization helpers close their stream through closeDataObject whether or not the call
 * succeeds.
 */
package com.tencent.base.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;

/**
 * Serialization, hashing and closing helpers.
 */
public final class DataUtils {
    private DataUtils() {
    }

    /**
     * The Java serialization of obj.
     */
    public static byte[] toBytes(Serializable obj) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        try {
            out.writeObject(obj);
            // Flush pushes the stream's buffered block data into bos before the bytes are copied
            // out; without it the array could come out short.
            out.flush();
            return bos.toByteArray();
        } finally {
            closeDataObject(out);
        }
    }

    /**
     * The object serialized in data, or null for null.
     */
    public static Object fromBytes(byte[] data) throws IOException, ClassNotFoundException {
        if (data == null) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            // Data that is not a complete serialized object throws instead of returning null; only
            // a null array gives null.
            return in.readObject();
        } finally {
            closeDataObject(in);
        }
    }

    /**
     * The 16-byte MD5 digest of data, or null when data is null or MD5 cannot be obtained.
     */
    public static byte[] bytesToMd5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Closes a stream or similar object, ignoring null and errors.
     */
    public static void closeDataObject(Object obj) {
        // Objects that are not Closeable are left untouched.
        if (obj instanceof Closeable) {
            try {
                ((Closeable) obj).close();
            } catch (Exception ignored) {
            }
        }
    }
}
