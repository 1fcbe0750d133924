/*
 * Runs buffers through cryptor's encrypt and decrypt using the fixed 16-byte array handed to
 * Cryptor, read back from the inherited key field. A null buffer returns null without calling
 * cryptor.
 */
package com.tencent.wns.util.crypt;

import oicq.wns_sdk.tools.cryptor;

public class EmptyCryptor extends Cryptor
{
    public EmptyCryptor()
    {
        super((byte) 2, new byte[]{0,0,0,0, 0,0,0,0, 0,0,0,0, 0,0,0,0});
    }

    @Override
    public byte[] encrypt(byte[] buffer) {
        if(buffer == null)
            return null;
        return cryptor.encrypt(buffer, 0, buffer.length, key);
    }

    @Override
    public byte[] decrypt(byte[] buffer) {
        if(buffer == null)
            return null;
        return cryptor.decrypt(buffer, 0, buffer.length, key);
    }
}
