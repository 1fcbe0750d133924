/*
 * Static helpers that convert ints, shorts and longs to and from byte arrays. getBytes(int) and
 * getInt use little-endian order, the BE methods big-endian, and the long pair big-endian over
 * eight bytes.
 */
package com.tencent.voice.deviceconnector.utils;

public class ByteUtils {
    public static byte[] getBytes(int data)
    {
        byte[] bytes = new byte[4];
        // Least significant byte first, so 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        bytes[0] = (byte) (data & 0xff);
        bytes[1] = (byte) ((data & 0xff00) >> 8);
        bytes[2] = (byte) ((data & 0xff0000) >> 16);
        bytes[3] = (byte) ((data & 0xff000000) >> 24);
        return bytes;
    }
    public static int getInt(byte[] bytes)
    {
        // Each byte is masked after shifting so a negative byte's sign extension cannot set higher
        // bits. The array must hold at least four bytes.
        return (bytes[0] &0xff) | (bytes[1] << 8 & 0xff00) | (bytes[2] << 16 & 0xff0000) | (bytes[3] << 24 & 0xff000000);
    }

    // big endian的int to byte
    public static byte[] int2ByteBE(int data) {
        byte[] bytes = new byte[4];
        // Most significant byte first, so 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
        bytes[0] = (byte) ((data & 0xff000000) >> 24);
        bytes[1] = (byte) ((data & 0xff0000) >> 16);
        bytes[2] = (byte) ((data & 0xff00) >> 8);
        bytes[3] = (byte) (data & 0xff);
        return bytes;
    }

    // big endian的short to byte
    public static byte[] short2ByteBE(short data) {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) ((data & 0xff00) >> 8);
        bytes[1] = (byte) (data & 0xff);
        return bytes;
    }

    // big endian byte数组转int
    public static int byte2IntBE(byte[] bytes) {
        return (bytes[3] & 0xff) | (bytes[2] << 8 & 0xff00) | (bytes[1] << 16 & 0xff0000)
                | (bytes[0] << 24 & 0xff000000);
    }

    // big endian byte数组转short
    public static short byte2ShortBE(byte[] bytes) {
        // Bytes {0xFF, 0xFE} give 0xFFFE, which the short cast turns into -2.
        return (short) ((bytes[1] & 0xff) | (bytes[0] << 8 & 0xff00));
    }

    public static long getLong(byte[] bytes)
    {
        long res = 0;
        for (int i = 0; i < 8; i++)
        {
            res = res << 8;
            // Masking with 0xff stops a negative byte from filling res with ones.
            long temp = bytes[i] & 0xff;
            res = res | temp;
        }
        return res;
    }
    public static byte[] getBytes(long num)
    {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
        {
            // The unsigned shift puts bits 56-8i of num into slot i, so index 0 holds the most
            // significant byte.
            bytes[i] = (byte) (num >>> (56 - i * 8));
        }
        return bytes;
    }


}
