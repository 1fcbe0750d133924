/*
 * Encodes a result code at tag 0 and a message string at tag 1 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DeleteCustomSkillResp extends JceStruct {

    public int ret = 0;
    public String msg = "";

    public DeleteCustomSkillResp() {
    }

    public DeleteCustomSkillResp(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != this.msg) {
            _os.write(msg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // ret is required, so decoding throws when tag 0 is absent; msg is optional and becomes
        // null if tag 1 is missing.
        this.ret = _is.read(this.ret, 0, true);
        this.msg = _is.readString(1, false);
    }
}
