/*
 * Package-private envelope that wraps an encoded JCE body with its command code, pack id and
 * session id for near-field transfer. NearFieldConverterFactory builds and unwraps it.
 */
package com.tencent.mia.miaconnectprotocol.near;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

class NearFieldJceStruct extends JceStruct implements Cloneable {

    byte[] jceStruct; // 序列化后的 JCE Struct，类型由 cmd 经 JceMapUtils 确定
    int cmd = 0;
    String notifyId = ""; // 对应 ConnPack.packId
    long sid = 0; // 校验时需大于 0

    public byte[] getJceStruct() {
        return jceStruct;
    }

    public void setJceStruct( byte[] jceStruct ) {
        this.jceStruct = jceStruct;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd( int cmd ) {
        this.cmd = cmd;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId( String notifyId ) {
        this.notifyId = notifyId;
    }

    @Override
    public void writeTo( JceOutputStream os ) {
        if ( jceStruct != null ) {
            os.write( jceStruct, 0 );
        }
        os.write( cmd, 1 );
        if ( notifyId != null ) {
            os.write( notifyId, 2 );
        }
        os.write( sid, 3 );
    }

    @Override
    public void readFrom( JceInputStream is ) {
        // The one-byte array only tells the reader to decode tag 0 as bytes.
        jceStruct = is.read( new byte[1], 0, false );
        // cmd (tag 1) and sid (tag 3) are both marked required on read. writeTo always writes
        // them, even when they are 0.
        cmd = is.read( -1, 1, true );
        notifyId = is.readString( 2, false );
        sid = is.read( sid, 3, true );
    }
}
