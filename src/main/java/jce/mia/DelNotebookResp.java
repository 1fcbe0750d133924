/*
 * Encodes a result code at tag 0 and an error message at tag 1 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelNotebookResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";

    public DelNotebookResp() {
    }

    public DelNotebookResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != this.errorMsg) {
            _os.write(errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // A missing tag 0 makes decoding throw; a missing tag 1 only leaves errorMsg null.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
    }
}
