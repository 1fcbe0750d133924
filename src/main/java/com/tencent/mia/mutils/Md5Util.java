/*
 * getMD5String hashes the UTF-8 bytes with MessageDigest and formats the 16-byte digest through
 * toHex into 32 lower-case characters.
 */
package com.tencent.mia.mutils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of text as lower-case hex.
 */
public final class Md5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Md5Util() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of s; null gives null. */
    public static String getMD5String(String s) {
        if (s == null) {
            return null;
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide MD5 and UTF-8, so these exceptions are not expected;
            // they are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF undoes sign extension: byte 0xA5 (-91) shifts to -6, masks to 10
            // for the high digit, and the pair gives "a5".
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
