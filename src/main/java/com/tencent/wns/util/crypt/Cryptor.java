/*
 * Base class that holds a fixed cryptor number and a key that can be replaced. Subclasses supply
 * encrypt and decrypt. getKey returns the stored array itself, and because key is not final,
 * subclasses may reassign it.
 */
package com.tencent.wns.util.crypt;

/**
 * Encrypts and decrypts a frame body or a stored value. enc is the cryptor number a WNS frame
 * head carries (1 B2 key, 2 empty key, 3 A2 st key, ...); key is the secret, if the kind has one.
 */
public abstract class Cryptor {
    protected final byte enc;
    protected byte[] key;

    protected Cryptor(byte enc, byte[] key) {
        this.enc = enc;
        this.key = key;
    }

    public byte getEnc() {
        return enc;
    }

    public byte[] getKey() {
        return key;
    }

    public abstract byte[] encrypt(byte[] buffer);

    public abstract byte[] decrypt(byte[] buffer);
}
