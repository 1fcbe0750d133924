/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, and generates random
 * keys. encode and decode both pass the caller's key through getFormatKey to get the AES key, so
 * both sides must supply the same raw key. A null input, and any cipher failure, is printed where
 * it applies and turned into a null result.
 */
package com.tencent.mia.nearfieldcommunication.tcp.handshake;

import com.tencent.mia.nearfieldcommunication.NetworkUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEnDeCrypter {
    /**
     * Key length in bytes, which means AES-128.
     */
    static final int KEYSIZE = 16;
    /**
     * Returns null for null src, for input whose length is not a multiple of 16
     * (IllegalBlockSizeException), and for bad padding, which a wrong key usually causes. encryKey
     * must not be null, because its length is read first.
     */
    public static byte[] decode(byte[] src, byte[] encryKey) {
        byte[] formatKey = getFormatKey(encryKey);
        if(formatKey == null)
            return null;
        if(src == null) {
            return null;
        }
        /**
         * 解密
         */
        try {
            StringBuffer log = new StringBuffer();
            for( byte b : src) {
                log.append(b + " ");
            }
            SecretKeySpec skey = new SecretKeySpec(formatKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key doubles as the IV
            IvParameterSpec iv = new IvParameterSpec(formatKey);
            cipher.init(Cipher.DECRYPT_MODE, skey, iv);
            byte[] result = cipher.doFinal(src);
            log = new StringBuffer();
            for( byte b : result) {
                log.append(b + " ");
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A 16-byte key is returned unchanged. Any other length is replaced by NetworkUtils.md5sum of
     * the key, cut to its first 16 bytes if longer and returned as is if shorter, in which case
     * cipher init fails and callers get null. Only when md5sum gives null or an empty array does
     * the key itself go into a zero-filled 16-byte array: a 5-byte key becomes those 5 bytes
     * followed by 11 zeros, and a 20-byte key becomes its first 16 bytes.
     */
    private static byte[] getFormatKey(byte[] encryKey) {
        byte[] result = new byte[KEYSIZE];

        boolean isFormatKey = encryKey.length == KEYSIZE;
        if(isFormatKey) {
            return encryKey;
        }
        byte[] dest = NetworkUtils.md5sum(encryKey);
        if(dest != null && dest.length != 0) {
            if(dest.length > KEYSIZE) {
                System.arraycopy(dest, 0, result, 0, KEYSIZE);
                return result;
            }else {
                return dest;
            }
        }

        if (encryKey.length < KEYSIZE) {
            System.arraycopy(encryKey, 0, result, 0, encryKey.length);
        } else if (encryKey.length > KEYSIZE) {
            System.arraycopy(encryKey, 0, result, 0, KEYSIZE);
            for (int i = 0; i < KEYSIZE - encryKey.length; i++) {
                result[encryKey.length + i] = 0;
            }
        }
        return result;
    }

    public static byte[] encode(byte[] src, byte[] encryKey) {
        byte[] formatKey = getFormatKey(encryKey);
        if(formatKey == null)
            return null;
        if(src == null)
            return null;
        /**
         * 加密
         */
        try {
            StringBuffer log = new StringBuffer();
            for( byte b : src) {
                log.append(b + " ");
            }
            SecretKeySpec skey = new SecretKeySpec(formatKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key doubles as the IV
            IvParameterSpec iv = new IvParameterSpec(formatKey);
            cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
            // Output is padded up to the next multiple of 16 and always gains at least one byte:
            // 20 bytes become 32, and 16 bytes also become 32.
            byte[] result = cipher.doFinal(src);
            log = new StringBuffer();
            for( byte b : result) {
                log.append(b + " ");
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Prefers the SHA1PRNG provider and falls back to the platform's default SecureRandom when it
     * is missing. keySize counts bytes, so 16 matches KEYSIZE.
     */
    static byte[] randomKey(int keySize) {
        Random rnd = null;
        try {
            rnd = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            rnd = new SecureRandom();
        }
        byte[] tmp = new byte[keySize];
        rnd.nextBytes(tmp);
        return tmp;
    }
}
