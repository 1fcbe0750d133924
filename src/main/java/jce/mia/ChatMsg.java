/*
 * ChatMsg is a chat message of ten fields mapped to JCE tags 0 to 9 in declaration order. writeTo
 * always emits the numeric fields and emits text, voice, senderName and senderId only when
 * non-null; readFrom treats all ten tags as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ChatMsg extends JceStruct {

    /**
     * Shared one-byte array from the static block; readFrom hands it to the decoder only so that
     * tag 3 is read as a byte array.
     */
    static byte[] cache_voice;

    static {
        cache_voice = new byte[1];
        cache_voice[0] = 0;
    }

    public long seq;
    public int type;
    public String text;
    public byte[] voice;
    public int voiceTime;
    public long timeStamp;
    public int interval;
    public int from;
    public String senderName;
    public String senderId;

    public ChatMsg() {
        this.seq = 0L;
        this.type = 0;
        this.text = "";
        this.voice = null;
        this.voiceTime = 0;
        this.timeStamp = 0L;
        this.interval = 0;
        this.from = 0;
        this.senderName = "";
        this.senderId = "";
    }

    public ChatMsg(long seq, int type, String text, byte[] voice, int voiceTime, long timeStamp, int interval, int from, String senderName, String senderId) {
        this.seq = 0L;
        this.type = 0;
        this.text = "";
        this.voice = null;
        this.voiceTime = 0;
        this.timeStamp = 0L;
        this.interval = 0;
        this.from = 0;
        this.senderName = "";
        this.senderId = "";
        this.seq = seq;
        this.type = type;
        this.text = text;
        // The array reference is assigned, not copied, so later changes by the caller show up in
        // this message.
        this.voice = voice;
        this.voiceTime = voiceTime;
        this.timeStamp = timeStamp;
        this.interval = interval;
        this.from = from;
        this.senderName = senderName;
        this.senderId = senderId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitive fields have no null state, so tags 0, 1 and 4 to 7 are present in every
        // encoded message.
        jceOutputStream.write(this.seq, 0);
        jceOutputStream.write(this.type, 1);
        if (this.text != null) {
            jceOutputStream.write(this.text, 2);
        }
        if (this.voice != null) {
            jceOutputStream.write(this.voice, 3);
        }
        jceOutputStream.write(this.voiceTime, 4);
        jceOutputStream.write(this.timeStamp, 5);
        jceOutputStream.write(this.interval, 6);
        jceOutputStream.write(this.from, 7);
        if (this.senderName != null) {
            jceOutputStream.write(this.senderName, 8);
        }
        if (this.senderId != null) {
            jceOutputStream.write(this.senderId, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each optional primitive read passes the current field value as its default, so a missing
        // tag leaves the field unchanged; for example, a message holding seq 5 that reads a stream
        // without tag 0 keeps seq 5.
        this.seq = jceInputStream.read(this.seq, 0, false);
        this.type = jceInputStream.read(this.type, 1, false);
        this.text = jceInputStream.readString(2, false);
        this.voice = jceInputStream.read(cache_voice, 3, false);
        this.voiceTime = jceInputStream.read(this.voiceTime, 4, false);
        this.timeStamp = jceInputStream.read(this.timeStamp, 5, false);
        this.interval = jceInputStream.read(this.interval, 6, false);
        this.from = jceInputStream.read(this.from, 7, false);
        this.senderName = jceInputStream.readString(8, false);
        this.senderId = jceInputStream.readString(9, false);
    }
}
