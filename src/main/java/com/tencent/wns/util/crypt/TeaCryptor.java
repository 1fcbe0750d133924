/*
 * Runs buffers through cryptor's encrypt and decrypt with a key normalized to exactly 16 bytes.
 * The key is whatever the inherited getKey returns; if that is null, it is the Android ID's bytes;
 * failing that, it is the fixed EMPTY_BYTES array. Any exception while choosing the key also
 * yields EMPTY_BYTES, so cryptor always receives a 16-byte key.
 */
package com.tencent.wns.util.crypt;

import com.tencent.base.Global;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.AppUtil;

import oicq.wns_sdk.tools.cryptor;

public class TeaCryptor extends Cryptor {
    private static final int KEY_LEN = 16;
    private static final byte[] EMPTY_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public TeaCryptor(byte enc, byte[] theKey) {
        super(enc, theKey);
    }

    public TeaCryptor() {
        super((byte) 6, null);
    }

    public TeaCryptor(byte[] theKey) {
        super((byte) 6, theKey);
    }

    @Override
    public byte[] encrypt(byte[] buffer) {
        if (buffer == null)
            return null;
        return cryptor.encrypt(buffer, 0, buffer.length, getSecretKey());
    }

    @Override
    public byte[] decrypt(byte[] buffer) {
        if (buffer == null)
            return null;
        return cryptor.decrypt(buffer, 0, buffer.length, getSecretKey());
    }

    private byte[] getSecretKey() {
        try {
            byte[] re = this.getKey();

            if (re == null) {
                re = getDeviceKey();
            }

            if (re == null) {
                return EMPTY_BYTES;
            }
            // Short keys are padded with zeros and long ones are truncated. For example, a 10-byte
            // key gets 6 zero bytes appended, and a 20-byte key keeps its first 16 bytes.
            if (re.length != KEY_LEN) {
                byte[] newRe = new byte[KEY_LEN];
                for (int i = 0; i < KEY_LEN; i++) {
                    if (i < re.length) {
                        newRe[i] = re[i];
                    } else {
                        newRe[i] = 0;
                    }
                }
                return newRe;
            }
            return re;
        }catch (Exception e){
            WnsLog.e("cryptor", "getSecretKey failed,do something", e);
        }
        return EMPTY_BYTES;
    }

    /**
     * Returns null when the Android ID is null or its lookup throws, which lets getSecretKey move
     * on to EMPTY_BYTES.
     */
    private byte[] getDeviceKey() {
        try {
            String androidId = AppUtil.getAndroidId(Global.getContext());
            return (androidId != null) ? androidId.getBytes() : null;
        } catch (Exception e) {
            WnsLog.e("cryptor", "getDeviceKey failed,do something", e);
        }
        return null;
    }
}
