/*
 * Encrypts and decrypts buffers with DES using a key built from the device: the Wi-Fi connection's
 * MAC string, then the lowercased Build.DEVICE, then the hash code of Build.MANUFACTURER. encrypt
 * and decrypt both call getKey, so the key is rebuilt on every call, and a round trip works only
 * while the device yields the same string. Any failure in building the key or the cipher leaves
 * the result null.
 */
package com.tencent.wns.util.crypt;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.base.util.SecureRandomUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCryptor extends Cryptor {

    Context context = null;

    public DesCryptor(Context ctx) {
        super((byte) 4, null);
        context = ctx;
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
        byte[] result = new byte[]{0, 1, 2, 3, 4, 5};
        String macAddress = getMacAddress();
        String deviceMixInfo = getDeviceMixInfo();
        // A null MAC string is joined as the text "null". With an empty MAC, the key comes from
        // the device info alone.
        String combined = macAddress + deviceMixInfo;
        if (combined != null) {
            result = combined.getBytes();
        }
        return result;
    }

    /**
     * Returns an empty string when there is no context, no Wi-Fi service or no connection info.
     */
    private String getMacAddress() {
        String result = "";
        if(context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if(wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if(wifiInfo != null) {
                    result = SensitiveInfoHookUtils.invokeGetMacAddress(wifiInfo, "com.tencent.wns.util.crypt.DesCryptor.getMacAddress");
                }
            }
        }
        return result;
    }

    /**
     * For example, DEVICE "Foo" and a manufacturer whose hashCode is 12345 give "foo12345". A
     * negative hash adds a minus sign.
     */
    private String getDeviceMixInfo() {
        String manu = android.os.Build.MANUFACTURER;
        String device = android.os.Build.DEVICE;
        return device.toLowerCase() + (manu.hashCode());
    }

    /**
     * DESKeySpec reads only the first 8 bytes, so keys that agree in those bytes act alike. Fewer
     * than 8 bytes makes it throw, and this method then returns null.
     */
    private static SecretKey getDesKey(byte[] key) {
        try {
            DESKeySpec desKey = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            return securekey;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] desEncrypt(byte[] datas, byte[] key) {
        byte[] byteFina = null;
        try {
            SecureRandom random = SecureRandomUtils.createSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            // A null key from getDesKey makes init throw. The empty catch then leaves byteFina
            // null, so a failure shows only as a null result.
            cipher.init(Cipher.ENCRYPT_MODE, getDesKey(key), random);
            byteFina = cipher.doFinal(datas);
        } catch (Exception e) {

        }
        return byteFina;
    }

    public static byte[] desDecrypt(byte[] datas, byte[] key) {
        byte[] byteFina = null;
        try {
            SecureRandom random = SecureRandomUtils.createSecureRandom();
            Cipher cipher = Cipher.getInstance("DES");
            // Decryption must use the same key bytes as encryption. Any exception, such as doFinal
            // rejecting input it cannot decrypt, yields null instead of propagating.
            cipher.init(Cipher.DECRYPT_MODE, getDesKey(key), random);
            byteFina = cipher.doFinal(datas);
        } catch (Exception e) {

        }
        return byteFina;
    }
}
