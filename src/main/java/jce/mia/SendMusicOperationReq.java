/*
 * Wraps one MusicOperation struct as the single JCE field at tag 0. writeTo always nests it, and
 * readFrom requires it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMusicOperationReq extends JceStruct {
    /**
     * Static template instance that only tells the stream which struct type to decode at tag 0.
     */
    static MusicOperation cache_op = new MusicOperation();
    public MusicOperation op = null;

    public SendMusicOperationReq() {
    }

    public SendMusicOperationReq(MusicOperation op) {
        this.op = op;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.op, 0);
    }

    public void readFrom(JceInputStream is) {
        this.op = (MusicOperation) is.read((JceStruct) cache_op, 0, true);
    }
}
