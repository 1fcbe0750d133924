/*
 * Checks a buffer's first bytes against fixed prefixes and searches for the end of an HTTP head;
 * every method takes null and then returns false or -1.
 */
package com.tencent.wns.util;

/**
 * Recognises what a receive buffer starts with: an HTTP response head (frames that came over the
 * HTTP channel) or a WNS frame head ("wns\0").
 */
public final class BufferUtil {
    private static final byte[] HTTP = {'H', 'T', 'T', 'P', '/'};
    private static final byte[] WNS = {'w', 'n', 's', 0};

    private BufferUtil() {
    }

    private static boolean startsWith(byte[] buf, byte[] prefix) {
        if (buf == null || buf.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (buf[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isHttpHead(byte[] buf) {
        return startsWith(buf, HTTP);
    }

    public static boolean isWNSHead(byte[] buf) {
        return startsWith(buf, WNS);
    }

    /**
     * Where the body starts after the HTTP head's blank line, counted from 1 (so the body's
     * first byte is at the returned value - 1); -1 while the blank line has not arrived.
     */
    public static int findHttpHeaderEndFromByte(byte[] buf) {
        if (buf == null) {
            return -1;
        }
        // The bound i + 3 < buf.length keeps all four reads in range, so a buffer shorter than 4
        // bytes returns -1.
        for (int i = 0; i + 3 < buf.length; i++) {
            if (buf[i] == '\r' && buf[i + 1] == '\n' && buf[i + 2] == '\r' && buf[i + 3] == '\n') {
                // Example: for "H\r\n\r\nX" the match starts at i = 1 and 1 + 4 + 1 = 6 is
                // returned; the body byte X sits at index 5.
                return i + 4 + 1;
            }
        }
        return -1;
    }
}
