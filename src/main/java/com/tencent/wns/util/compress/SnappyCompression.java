/*
 * Compresses in one greedy pass. Each 4-byte window is hashed into a table that holds the last
 * position seen for that hash, and the encoder emits literals between matches and copies with
 * 2-byte offsets for the matches. To decompress, the code reads the length varint, allocates the
 * output once, then replays the literal and copy tags. decompress returns null for null input, for
 * a copy that reaches before the output start, for any out-of-range read or write, and for a total
 * that differs from the header.
 */
package com.tencent.wns.util.compress;

import java.io.ByteArrayOutputStream;

/**
 * Snappy raw block format (a varint of the uncompressed length, then literal and copy elements),
 * the "snappy" compression of WNS frames. Compression is greedy with a 4-byte hash table.
 */
public class SnappyCompression implements ICompression {
    private static final int HASH_BITS = 14;
    /**
     * Matches farther back than this are not used, because writeCopy stores the offset in two
     * bytes.
     */
    private static final int MAX_OFFSET = 65535;

    @Override
    public byte[] compress(byte[] in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(in.length / 2 + 16);
        writeVarint(out, in.length);
        // The table has 16384 slots. -1 marks an empty slot, because 0 is a valid position.
        int[] table = new int[1 << HASH_BITS];
        java.util.Arrays.fill(table, -1);
        int pos = 0;
        int literalStart = 0;
        // Fewer than 4 remaining bytes cannot start a match, so they go into the final literal.
        while (pos + 4 <= in.length) {
            int h = hash(in, pos);
            int cand = table[h];
            // The newest position always replaces the old one, so only the latest occurrence of a
            // hash can be a candidate.
            table[h] = pos;
            // Hash collisions are ruled out by comparing the four actual bytes.
            if (cand >= 0 && pos - cand <= MAX_OFFSET && same4(in, cand, pos)) {
                writeLiteral(out, in, literalStart, pos - literalStart);
                int len = 4;
                // A match may overlap the current position. For example, offset 1 over "aaaa..."
                // repeats one byte, and the decoder's byte-by-byte copy reproduces that.
                while (pos + len < in.length && in[cand + len] == in[pos + len]) {
                    len++;
                }
                writeCopy(out, pos - cand, len);
                pos += len;
                literalStart = pos;
            } else {
                pos++;
            }
        }
        // Writes whatever follows the last match, including a tail shorter than 4 bytes;
        // writeLiteral writes nothing when the length is zero.
        writeLiteral(out, in, literalStart, in.length - literalStart);
        return out.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] in) {
        if (in == null) {
            return null;
        }
        try {
            int pos = 0;
            int length = 0;
            int shift = 0;
            while (true) {
                // The length uses 7 bits per byte, lowest group first, and a clear top bit ends
                // it. Example: 0xAC 0x02 gives 44 + (2 << 7) = 300.
                int b = in[pos++] & 0xFF;
                length |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
                shift += 7;
            }
            byte[] out = new byte[length];
            int op = 0;
            while (pos < in.length) {
                int tag = in[pos++] & 0xFF;
                int type = tag & 3;
                if (type == 0) {
                    int len = tag >>> 2;
                    // Tag values 60 to 63 mean that length minus 1 follows in 1 to 4 little-endian
                    // bytes.
                    if (len >= 60) {
                        int bytes = len - 59;
                        len = 0;
                        for (int i = 0; i < bytes; i++) {
                            len |= (in[pos++] & 0xFF) << (8 * i);
                        }
                    }
                    len += 1;
                    System.arraycopy(in, pos, out, op, len);
                    pos += len;
                    op += len;
                } else {
                    int len;
                    int offset;
                    if (type == 1) {
                        len = ((tag >>> 2) & 7) + 4;
                        // The top 3 tag bits give bits 8 to 10 of the offset, so this form covers
                        // offsets up to 2047 and lengths 4 to 11.
                        offset = ((tag >>> 5) << 8) | (in[pos++] & 0xFF);
                    } else if (type == 2) {
                        len = (tag >>> 2) + 1;
                        offset = (in[pos] & 0xFF) | ((in[pos + 1] & 0xFF) << 8);
                        pos += 2;
                    } else {
                        len = (tag >>> 2) + 1;
                        offset = (in[pos] & 0xFF) | ((in[pos + 1] & 0xFF) << 8)
                                | ((in[pos + 2] & 0xFF) << 16) | ((in[pos + 3] & 0xFF) << 24);
                        pos += 4;
                    }
                    // Rejects a zero offset and any copy that would read before the first output
                    // byte.
                    if (offset <= 0 || offset > op) {
                        return null;
                    }
                    // Copying one byte at a time lets an offset smaller than len repeat output
                    // that was just written, as overlapping matches need.
                    for (int i = 0; i < len; i++) {
                        out[op] = out[op - offset];
                        op++;
                    }
                }
            }
            return op == length ? out : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int hash(byte[] b, int p) {
        int v = (b[p] & 0xFF) | ((b[p + 1] & 0xFF) << 8) | ((b[p + 2] & 0xFF) << 16) | ((b[p + 3] & 0xFF) << 24);
        // A multiplicative hash that keeps the top 14 bits of the product, which gives an index
        // into the 16384-slot table.
        return (v * 0x1E35A7BD) >>> (32 - HASH_BITS);
    }

    private static boolean same4(byte[] b, int a, int c) {
        return b[a] == b[c] && b[a + 1] == b[c + 1] && b[a + 2] == b[c + 2] && b[a + 3] == b[c + 3];
    }

    private static void writeVarint(ByteArrayOutputStream out, int v) {
        while ((v & ~0x7F) != 0) {
            out.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    private static void writeLiteral(ByteArrayOutputStream out, byte[] in, int start, int len) {
        if (len <= 0) {
            return;
        }
        // The stored value is len - 1. Values up to 59 fit in the tag; larger ones use tags 60 to
        // 63 plus 1 to 4 length bytes. Example: len 100 writes tag 240, then 99.
        int n = len - 1;
        if (n < 60) {
            out.write(n << 2);
        } else if (n < (1 << 8)) {
            out.write(60 << 2);
            out.write(n);
        } else if (n < (1 << 16)) {
            out.write(61 << 2);
            out.write(n);
            out.write(n >>> 8);
        } else if (n < (1 << 24)) {
            out.write(62 << 2);
            out.write(n);
            out.write(n >>> 8);
            out.write(n >>> 16);
        } else {
            out.write(63 << 2);
            out.write(n);
            out.write(n >>> 8);
            out.write(n >>> 16);
            out.write(n >>> 24);
        }
        out.write(in, start, len);
    }

    private static void writeCopy(ByteArrayOutputStream out, int offset, int len) {
        // One copy element holds at most 64 bytes, so longer matches are split.
        while (len > 0) {
            int n = Math.min(len, 64);
            // Keeps every piece at least 4 bytes long. Example: len 66 becomes 62 and then 4.
            if (len - n > 0 && len - n < 4) {
                n = len - 4;
            }
            // Type-2 tag: length minus 1 goes in the upper six bits, followed by the offset as two
            // little-endian bytes.
            out.write(((n - 1) << 2) | 2);
            out.write(offset);
            out.write(offset >>> 8);
            len -= n;
        }
    }
}
