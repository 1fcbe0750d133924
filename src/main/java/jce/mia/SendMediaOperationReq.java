/*
 * Wraps one MediaOperation struct as the only JCE field, at tag 0. writeTo nests it in the stream,
 * and readFrom decodes it as a required tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMediaOperationReq extends JceStruct {
    /**
     * Static template instance that tells the stream which struct class to decode at tag 0.
     */
    static MediaOperation cache_op = new MediaOperation();
    public MediaOperation op = null;

    public SendMediaOperationReq() {
    }

    public SendMediaOperationReq(MediaOperation op) {
        this.op = op;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.op, 0);
    }

    public void readFrom(JceInputStream is) {
        this.op = (MediaOperation) is.read((JceStruct) cache_op, 0, true);
    }
}
