/*
 * Notification wrapping one MusicOperation at tag 0. It is written unconditionally and required on
 * read, so a stream without tag 0 fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicOperationNotify extends JceStruct {

    public MusicOperation op = null;
    
    public MusicOperationNotify() {		
    }

    public MusicOperationNotify(MusicOperation op) {
        this.op = op;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(op, 0);
    }
    
    /**
     * Prototype instance naming the struct type decoded for tag 0.
     */
    static MusicOperation cache_op;
    static {
        cache_op = new MusicOperation();
    }
    
    public void readFrom(JceInputStream jis) {
        op = (MusicOperation) jis.read(cache_op, 0, true);
    }

}
