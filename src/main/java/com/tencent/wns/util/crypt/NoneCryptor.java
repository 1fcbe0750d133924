/*
 * Cryptor number 0 with a null key. Encrypt and decrypt both return the very array they receive.
 */
package com.tencent.wns.util.crypt;

/**
 * No encryption: bytes pass through unchanged.
 */
public class NoneCryptor extends Cryptor {
    public NoneCryptor() {
        super((byte) 0, null);
    }

    @Override
    public byte[] encrypt(byte[] buffer) {
        return buffer;
    }

    @Override
    public byte[] decrypt(byte[] buffer) {
        return buffer;
    }
}
