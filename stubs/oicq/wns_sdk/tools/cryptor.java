/*
 * Stands for the QQ SDK's TEA cipher (oicq.wns_sdk.tools.cryptor) that encrypts WNS frame bodies
 * and stored tickets: TEA with 16 rounds, 16-byte keys, the random-padded chained block mode the
 * QQ protocols use. A working implementation written for this build.
 */
package oicq.wns_sdk.tools;

import java.security.SecureRandom;

public class cryptor {
    private static final int DELTA = 0x9E3779B9;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Encrypts len bytes of in from offset with a 16-byte key.
     */
    public static byte[] encrypt(byte[] in, int offset, int len, byte[] k) {
        return new Worker().encrypt(in, offset, len, k);
    }

    /**
     * Decrypts len bytes of in from offset; null when the data or key does not fit.
     */
    public static byte[] decrypt(byte[] in, int offset, int len, byte[] k) {
        return new Worker().decrypt(in, offset, len, k);
    }

    /** The state of one encryption or decryption. */
    private static final class Worker {

        private byte[] plain;
        private byte[] prePlain;
        private byte[] out;
        private int crypt;
        private int preCrypt;
        private int pos;
        private int padding;
        private byte[] key;
        private boolean header;
        private int contextStart;

        byte[] encrypt(byte[] in, int offset, int len, byte[] k) {
            if (in == null || k == null || k.length < 16) {
                return null;
            }
            plain = new byte[8];
            prePlain = new byte[8];
            pos = 1;
            padding = 0;
            crypt = preCrypt = 0;
            key = k;
            header = true;

            pos = (len + 0x0A) % 8;
            if (pos != 0) {
                pos = 8 - pos;
            }
            out = new byte[len + pos + 10];
            plain[0] = (byte) ((RANDOM.nextInt() & 0xF8) | pos);
            for (int i = 1; i <= pos; i++) {
                plain[i] = (byte) RANDOM.nextInt();
            }
            pos++;
            padding = 1;
            while (padding <= 2) {
                if (pos < 8) {
                    plain[pos++] = (byte) RANDOM.nextInt();
                    padding++;
                }
                if (pos == 8) {
                    encrypt8Bytes();
                }
            }
            int i = offset;
            while (len > 0) {
                if (pos < 8) {
                    plain[pos++] = in[i++];
                    len--;
                }
                if (pos == 8) {
                    encrypt8Bytes();
                }
            }
            padding = 1;
            while (padding <= 7) {
                if (pos < 8) {
                    plain[pos++] = 0;
                    padding++;
                }
                if (pos == 8) {
                    encrypt8Bytes();
                }
            }
            return out;
        }

        byte[] decrypt(byte[] in, int offset, int len, byte[] k) {
            if (in == null || k == null || k.length < 16 || len % 8 != 0 || len < 16) {
                return null;
            }
            crypt = preCrypt = 0;
            key = k;
            byte[] m = new byte[offset + 8];

            prePlain = decipher(in, offset);
            pos = prePlain[0] & 0x7;
            int count = len - pos - 10;
            if (count < 0) {
                return null;
            }
            for (int i = offset; i < m.length; i++) {
                m[i] = 0;
            }
            out = new byte[count];
            preCrypt = 0;
            crypt = 8;
            contextStart = 8;
            pos++;

            padding = 1;
            while (padding <= 2) {
                if (pos < 8) {
                    pos++;
                    padding++;
                }
                if (pos == 8) {
                    m = in;
                    if (!decrypt8Bytes(in, offset, len)) {
                        return null;
                    }
                }
            }

            int i = 0;
            while (count != 0) {
                if (pos < 8) {
                    out[i] = (byte) (m[offset + preCrypt + pos] ^ prePlain[pos]);
                    i++;
                    count--;
                    pos++;
                }
                if (pos == 8) {
                    m = in;
                    preCrypt = crypt - 8;
                    if (!decrypt8Bytes(in, offset, len)) {
                        return null;
                    }
                }
            }

            for (padding = 1; padding < 8; padding++) {
                if (pos < 8) {
                    if ((m[offset + preCrypt + pos] ^ prePlain[pos]) != 0) {
                        return null;
                    }
                    pos++;
                }
                if (pos == 8) {
                    m = in;
                    preCrypt = crypt;
                    if (!decrypt8Bytes(in, offset, len)) {
                        return null;
                    }
                }
            }
            return out;
        }

        private void encrypt8Bytes() {
            for (pos = 0; pos < 8; pos++) {
                if (header) {
                    plain[pos] ^= prePlain[pos];
                } else {
                    plain[pos] ^= out[preCrypt + pos];
                }
            }
            byte[] crypted = encipher(plain);
            System.arraycopy(crypted, 0, out, crypt, 8);
            for (pos = 0; pos < 8; pos++) {
                out[crypt + pos] ^= prePlain[pos];
            }
            System.arraycopy(plain, 0, prePlain, 0, 8);
            preCrypt = crypt;
            crypt += 8;
            pos = 0;
            header = false;
        }

        private boolean decrypt8Bytes(byte[] in, int offset, int len) {
            for (pos = 0; pos < 8; pos++) {
                if (contextStart + pos >= len) {
                    return true;
                }
                prePlain[pos] ^= in[offset + crypt + pos];
            }
            prePlain = decipher(prePlain, 0);
            contextStart += 8;
            crypt += 8;
            pos = 0;
            return true;
        }

        private static int readInt(byte[] b, int off) {
            return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
        }

        private static void writeInt(byte[] b, int off, int v) {
            b[off] = (byte) (v >>> 24);
            b[off + 1] = (byte) (v >>> 16);
            b[off + 2] = (byte) (v >>> 8);
            b[off + 3] = (byte) v;
        }

        private byte[] encipher(byte[] in) {
            int y = readInt(in, 0);
            int z = readInt(in, 4);
            int a = readInt(key, 0);
            int b = readInt(key, 4);
            int c = readInt(key, 8);
            int d = readInt(key, 12);
            int sum = 0;
            for (int loop = 0; loop < 16; loop++) {
                sum += DELTA;
                y += ((z << 4) + a) ^ (z + sum) ^ ((z >>> 5) + b);
                z += ((y << 4) + c) ^ (y + sum) ^ ((y >>> 5) + d);
            }
            byte[] re = new byte[8];
            writeInt(re, 0, y);
            writeInt(re, 4, z);
            return re;
        }

        private byte[] decipher(byte[] in, int offset) {
            int y = readInt(in, offset);
            int z = readInt(in, offset + 4);
            int a = readInt(key, 0);
            int b = readInt(key, 4);
            int c = readInt(key, 8);
            int d = readInt(key, 12);
            int sum = DELTA << 4;
            for (int loop = 0; loop < 16; loop++) {
                z -= ((y << 4) + c) ^ (y + sum) ^ ((y >>> 5) + d);
                y -= ((z << 4) + a) ^ (z + sum) ^ ((z >>> 5) + b);
                sum -= DELTA;
            }
            byte[] re = new byte[8];
            writeInt(re, 0, y);
            writeInt(re, 4, z);
            return re;
        }
    }
}
