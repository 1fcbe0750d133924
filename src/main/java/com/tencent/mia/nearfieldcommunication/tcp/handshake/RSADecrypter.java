/*
 * Static RSA helpers for the handshake. One side generates a key pair and sends the public key's
 * encoded bytes. The other side rebuilds the key with getPublicKey and encrypts with encryptData.
 * The first side then decrypts with decryptData and its matching private key. Failures print a
 * stack trace and return null instead of throwing, except in getPublicKey, which passes its
 * exceptions on.
 */
package com.tencent.mia.nearfieldcommunication.tcp.handshake;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The handshake's RSA, the same on both ends of the near-field pipe: 1024-bit keys, the public key
 * sent in its X.509 encoding, and RSA/ECB/PKCS1Padding (named in full, because the platforms'
 * defaults for plain "RSA" differ). The SYN_ACK payload (23 bytes) fits one block.
 */
public final class RSADecrypter {
    private static final String TAG = "RSADecrypter";
    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 1024;

    private RSADecrypter() {
    }

    /** A new key pair, or null when the platform has no RSA. */
    public static KeyPair generateRSAKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
            // A 1024-bit key with PKCS#1 padding takes at most 117 bytes per block (128 minus 11);
            // longer data fails in doFinal, and encryptData then returns null.
            generator.initialize(KEY_SIZE);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The public key from its X.509 encoding. */
    public static PublicKey getPublicKey(byte[] encoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // encoded must be the X.509 bytes of the other end's public key; anything else throws
        // InvalidKeySpecException.
        return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** data encrypted with the public key, or null on failure. */
    public static byte[] encryptData(byte[] data, PublicKey key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            // A new Cipher on each call, so calls from several threads share no cipher state.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** data decrypted with the private key, or null on failure (wrong key, broken data). */
    public static byte[] decryptData(byte[] data, PrivateKey key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // A mismatched key or damaged data fails the padding check with a
            // GeneralSecurityException, which the catch turns into null.
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logs the key's modulus length in bits, its public exponent and its encoding format; a key
     * that is not RSA is logged through its toString.
     */
    public static void printPublicKeyInfo(PublicKey key) {
        if (key instanceof RSAPublicKey) {
            RSAPublicKey rsa = (RSAPublicKey) key;
            Log.d(TAG, "RSA public key: " + rsa.getModulus().bitLength() + " bits, exponent "
                    + rsa.getPublicExponent() + ", format " + key.getFormat());
        } else {
            Log.d(TAG, "public key: " + key);
        }
    }
}
