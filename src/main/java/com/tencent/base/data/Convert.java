/*
 * Static helpers that the framing code uses to turn numbers into bytes and back, bytes into hex or
 * 7-bit text, and IPv4 addresses into text and back. Numbers use big-endian order, most
 * significant byte first. The text helpers return null for null or malformed input. The byte
 * readers need enough bytes from the offset and otherwise throw ArrayIndexOutOfBoundsException.
 * readBytes fills a buffer from a stream and keeps reading after short reads.
 */
package com.tencent.base.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte, number and text conversions used by the WNS framing code. Multi-byte numbers are
 * big-endian (network order).
 */
public final class Convert {

    /**
     * Upper-case digit table, indexed by the value of a 4-bit nibble.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Convert() {
    }

    public static byte[] intToBytes(int value) {
        // Each cast keeps the low 8 bits of the shifted value; for example, 0x01020304 becomes {1,
        // 2, 3, 4}.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    public static byte[] longToBytes(long value) {
        byte[] re = new byte[8];
        // Fills the array from the last index backwards, shifting out one byte at a time; for
        // example, 0x0102 ends as {0,0,0,0,0,0,1,2}.
        for (int i = 7; i >= 0; i--) {
            re[i] = (byte) value;
            value >>>= 8;
        }
        return re;
    }

    public static int bytesToInt(byte[] buf) {
        return bytesToInt(buf, 0);
    }

    public static int bytesToInt(byte[] buf, int offset) {
        // Each byte is masked with & 0xFF so a negative byte is not sign-extended over the higher
        // bits; for example, {0x00,0x00,0x00,0x80} gives 128, not -128.
        return ((buf[offset] & 0xFF) << 24) | ((buf[offset + 1] & 0xFF) << 16)
                | ((buf[offset + 2] & 0xFF) << 8) | (buf[offset + 3] & 0xFF);
    }

    /**
     * The 4 bytes at offset as an unsigned number.
     */
    public static long bytesToUint(byte[] buf, int offset) {
        // The long mask keeps all 32 bits as a positive value; for example, FF FF FF FF gives
        // 4294967295 instead of -1.
        return bytesToInt(buf, offset) & 0xFFFFFFFFL;
    }

    public static short bytesToShort(byte[] buf, int offset) {
        return (short) (((buf[offset] & 0xFF) << 8) | (buf[offset + 1] & 0xFF));
    }

    public static int bytesToUshort(byte[] buf) {
        // Reads only index 0 and 1 and returns them as an int from 0 to 65535; for example, FF FF
        // gives 65535.
        return ((buf[0] & 0xFF) << 8) | (buf[1] & 0xFF);
    }

    public static long bytesToLong(byte[] buf) {
        long re = 0;
        // Reads the first 8 bytes only, shifting earlier bytes up; a shorter array throws.
        for (int i = 0; i < 8; i++) {
            re = (re << 8) | (buf[i] & 0xFF);
        }
        return re;
    }

    public static String bytesToHexStr(byte[] buf) {
        return buf == null ? null : bytesToHexStr(buf, buf.length);
    }

    /**
     * The first len bytes (at most the whole array) as upper-case hex.
     */
    public static String bytesToHexStr(byte[] buf, int len) {
        if (buf == null) {
            return null;
        }
        // Clamps len to between 0 and the array length, so a negative len gives an empty string
        // and a len that is too large gives the whole array.
        int n = Math.max(0, Math.min(len, buf.length));
        char[] out = new char[n * 2];
        for (int i = 0; i < n; i++) {
            // The high nibble is masked after the shift so that sign extension of negative bytes
            // is dropped; for example, 0xAB gives "AB".
            out[i * 2] = HEX[(buf[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[buf[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] hexStrToBytes(String str) {
        // Odd-length text cannot be read as whole bytes, so it gives null rather than a partial
        // result.
        if (str == null || (str.length() % 2) != 0) {
            return null;
        }
        byte[] re = new byte[str.length() / 2];
        for (int i = 0; i < re.length; i++) {
            // Character.digit accepts both upper- and lower-case hex digits and returns -1 for any
            // other character, which is rejected below.
            int hi = Character.digit(str.charAt(i * 2), 16);
            int lo = Character.digit(str.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            re[i] = (byte) ((hi << 4) | lo);
        }
        return re;
    }

    public static String bytesToASCIIString(byte[] buf) {
        return buf == null ? null : bytesToASCIIString(buf, buf.length);
    }

    public static String bytesToASCIIString(byte[] buf, int len) {
        if (buf == null) {
            return null;
        }
        int n = Math.max(0, Math.min(len, buf.length));
        char[] out = new char[n];
        for (int i = 0; i < n; i++) {
            // Clears the high bit, so each byte maps into the ASCII range; for example, 0xC1
            // becomes 'A' (0x41).
            out[i] = (char) (buf[i] & 0x7F);
        }
        return new String(out);
    }

    /**
     * Dotted text of the 4 bytes of an IPv4 address.
     */
    public static String IPv4ToStr(byte[] ip) {
        if (ip == null || ip.length != 4) {
            return null;
        }
        return (ip[0] & 0xFF) + "." + (ip[1] & 0xFF) + "." + (ip[2] & 0xFF) + "." + (ip[3] & 0xFF);
    }

    /**
     * The 4 bytes of a dotted IPv4 address, or null when the text is not one.
     */
    public static byte[] strToIPv4(String ip) {
        if (ip == null) {
            return null;
        }
        // String.split drops trailing empty strings, so "1.2.3." gives 3 parts and is rejected;
        // "1..2.3" keeps an empty part, which fails to parse.
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return null;
        }
        byte[] re = new byte[4];
        for (int i = 0; i < 4; i++) {
            // The -1 default makes any unparsable part fail the range check. Integer.parseInt
            // accepts a leading '+', so "+1" counts as 1.
            int v = strToInt(parts[i], -1);
            if (v < 0 || v > 255) {
                return null;
            }
            re[i] = (byte) v;
        }
        return re;
    }

    public static int strToInt(String str, int defValue) {
        try {
            // Any failure, including null or text out of the int range, gives defValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static boolean compare(byte[] a, byte[] b) {
        // Two null arrays are equal; a null and a non-null array are not.
        return java.util.Arrays.equals(a, b);
    }

    /**
     * Reads exactly len bytes; a short stream leaves the rest zero.
     */
    public static byte[] readByte(InputStream in, int len) throws IOException {
        // A negative len throws NegativeArraySizeException; the count read is not returned, so a
        // short stream cannot be told apart from real zeros.
        byte[] re = new byte[len];
        readBytes(in, re, 0, len);
        return re;
    }

    public static int readBytes(InputStream in, byte[] buf, int offset, int len) throws IOException {
        int total = 0;
        // InputStream.read may return fewer bytes than asked, so it is called until len bytes
        // arrive or the stream ends.
        while (total < len) {
            int n = in.read(buf, offset + total, len - total);
            // End of stream stops the loop early; the returned total is then below len.
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
