/*
 * Encrypts with DES using a key made from a random value stored in the app's private preferences
 * followed by a uin string; without a context, the uin alone is used. encrypt and decrypt rebuild
 * the key from preferences on every call, so data stays decryptable only while the stored value
 * survives. If that value is cleared, the next call creates a new one. Failures are logged through
 * WnsLog and returned as null.
 */
package com.tencent.wns.util.crypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.base.util.SecureRandomUtils;
import com.tencent.wns.debug.WnsLog;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCryptorV9 extends Cryptor {

    Context context = null;
    /**
     * The constructor always overwrites this, so a null argument reaches getDeviceSecurity as
     * null.
     */
    String uin = "10000";

    public DesCryptorV9(Context ctx, String uin) {
        super((byte) 4, null);
        context = ctx;
        this.uin = uin;
    }

    @Override
    public byte[] encrypt(byte[] buffer) {
        if (buffer == null)
            return null;
        return desEncrypt(buffer, getKey());
    }

    @Override
    public byte[] decrypt(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        return desDecrypt(buffer, getKey());
    }

    @Override
    public byte[] getKey() {
        return getDeviceSecurity();
    }

    protected byte[] getDeviceSecurity() {
        if(context != null) {
            SharedPreferences sharePrefs = context.getSharedPreferences("wns.config.start", Context.MODE_PRIVATE);
            if (sharePrefs != null) {
                // a per-install random value, created once and persisted, mixed with the uin
                String GUID = sharePrefs.getString("config.hashtime", "");
                // A missing or empty value triggers creation. commit writes synchronously, so the
                // value is stored before this call's key is used.
                if (TextUtils.isEmpty(GUID)) {
                    SecureRandom rand = new SecureRandom();
                    long guid = rand.nextLong();
                    GUID = String.valueOf(guid);
                    SharedPreferences.Editor edit = sharePrefs.edit();
                    edit.putString("config.hashtime", GUID);
                    edit.commit();
                }

                // For example, a stored "-512" and uin "10000" give the key text "-51210000". A
                // null uin appends the text "null".
                String ret = GUID;
                ret += uin;

                return ret.getBytes();
            }
        }

        // A uin shorter than 8 bytes, such as the 5-byte default, makes getDesKey fail, so every
        // encrypt or decrypt call returns null.
        return (uin == null ? "HASHASHASHASH":uin).getBytes();
    }

    /**
     * Synchronized on the class, so concurrent callers build keys one at a time. Only the first 8
     * key bytes are used.
     */
    private static synchronized SecretKey getDesKey(byte[] key) {
        SecretKey securekey = null;
        try {
            DESKeySpec desKey = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            securekey = keyFactory.generateSecret(desKey);
        } catch (Exception e) {
            WnsLog.e("DES", "GET KEY FAILED :(", e);
        }

        return securekey;
    }

    public static byte[] desEncrypt(byte[] datas, byte[] key) {
        byte[] byteFina = null;
        try {
            SecureRandom random = SecureRandomUtils.createSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, getDesKey(key), random);
            byteFina = cipher.doFinal(datas);
        } catch (Exception e) {
            WnsLog.e("DES", "CRYPT FAILED :(", e);
        }
        return byteFina;
    }

    public static byte[] desDecrypt(byte[] datas, byte[] key) {
        byte[] byteFina = null;
        try {
            SecureRandom random = SecureRandomUtils.createSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, getDesKey(key), random);
            byteFina = cipher.doFinal(datas);
        } catch (Exception e) {
            WnsLog.e("DES", "DECRYPT FAILED :(", e);
        }
        return byteFina;
    }
}
