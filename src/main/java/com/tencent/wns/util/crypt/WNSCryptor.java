/*
 * Applies cryptor's encrypt and decrypt to whole buffers using whatever getKey returns, with the
 * type byte and key given to the constructor passed to Cryptor. A null buffer returns null without
 * calling cryptor.
 */
package com.tencent.wns.util.crypt;

import oicq.wns_sdk.tools.cryptor;

public class WNSCryptor extends Cryptor
{
    public WNSCryptor(byte enc, byte[] theKey) {
        super(enc, theKey);
    }

    @Override
    public byte[] encrypt(byte[] buffer) {
        if(buffer == null)
            return null;
        return cryptor.encrypt(buffer, 0, buffer.length, this.getKey());
    }

    @Override
    public byte[] decrypt(byte[] buffer) {
        if(buffer == null)
            return null;
        return cryptor.decrypt(buffer, 0, buffer.length, this.getKey());
    }
}
