/*
 * Describes a framed notification: a protocol version, encryption and compression type bytes, a
 * command number, an opaque payload buffer and an optional identify string, at JCE tags 0 through
 * 5. Tags 0–4 are required when reading, so the payload must be present. Only identify may be
 * absent, and in that case it reads back as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotifyPackage extends JceStruct {
    /**
     * One-byte array used only as the type template for reading the byte array at tag 4. Its
     * contents are not what ends up in sBuffer.
     */
    static byte[] cache_sBuffer;
    public int protocolVersion = 0;
    public byte encryType = 0;
    public byte compressType = 0;
    public int cmd = 0;
    public byte[] sBuffer = null;
    public String identify = "";

    static {
        byte[] bArr = new byte[1];
        cache_sBuffer = bArr;
        bArr[0] = 0;
    }

    public NotifyPackage() {
    }

    public NotifyPackage(int protocolVersion, byte encryType, byte compressType, int cmd, byte[] sBuffer, String identify) {
        this.protocolVersion = protocolVersion;
        this.encryType = encryType;
        this.compressType = compressType;
        this.cmd = cmd;
        this.sBuffer = sBuffer;
        this.identify = identify;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.protocolVersion, 0);
        jceOutputStream.write(this.encryType, 1);
        jceOutputStream.write(this.compressType, 2);
        jceOutputStream.write(this.cmd, 3);
        // sBuffer starts as null and is written without a check, so callers must set it before
        // serializing.
        jceOutputStream.write(this.sBuffer, 4);
        if (this.identify != null) {
            jceOutputStream.write(this.identify, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.protocolVersion = jceInputStream.read(this.protocolVersion, 0, true);
        this.encryType = jceInputStream.read(this.encryType, 1, true);
        this.compressType = jceInputStream.read(this.compressType, 2, true);
        this.cmd = jceInputStream.read(this.cmd, 3, true);
        this.sBuffer = jceInputStream.read(cache_sBuffer, 4, true);
        this.identify = jceInputStream.readString(5, false);
    }

}
