/*
 * Frames one near-field message as bytes: serialByte writes a 5-byte header, a request flag byte
 * followed by the sequence number as four bytes from ByteUtils.int2ByteBE, and then the payload;
 * deserialObject reverses this.
 */
package com.tencent.voice.deviceconnector.pipes.nearfield;

import com.tencent.voice.deviceconnector.utils.ByteUtils;

import java.io.Serializable;

/**
 * 包装一个字节数组，解决数据如何用字节数组的形式来传输。
 */
public class NearMessage implements Serializable {
    public boolean req;
    public int seq;
    public byte[] message;

    public NearMessage() {

    }

    public NearMessage(byte[] message, int seq, boolean req) {
        this.req = req;
        this.seq = seq;
        this.message = message;
    }

    /**
     * A null message is written as an empty payload, so the frame is exactly the header; for
     * example, a 3-byte request payload gives an 8-byte array whose first byte is 1.
     */
    public static byte[] serialByte(NearMessage object) {
        int len = object.message == null ? 0 : object.message.length;
        byte[] data = new byte[5 + len];
        if (object.req) {
            data[0] = (byte) 1;
        } else {
            data[0] = (byte) 0;
        }
        System.arraycopy(ByteUtils.int2ByteBE(object.seq), 0, data, 1, 4);
        if (len > 0) {
            System.arraycopy(object.message, 0, data, 5, len);
        }
        return data;
    }

    public static NearMessage deserialObject(byte[] bytes) {

        // Only frames longer than the header are parsed, so a frame with an empty payload, or
        // anything of 5 bytes or fewer, yields null; any first byte other than 1 reads as a
        // response.
        if (bytes.length > 5) {
            NearMessage msg = new NearMessage();
            msg.req = bytes[0] == 1 ? true : false;
            byte[] rand = new byte[4];
            System.arraycopy(bytes, 1, rand, 0, 4);
            msg.seq = ByteUtils.byte2IntBE(rand);
            msg.message = new byte[bytes.length - 5];
            System.arraycopy(bytes, 5, msg.message, 0, bytes.length - 5);
            return msg;
        }
        return null;
    }

}
