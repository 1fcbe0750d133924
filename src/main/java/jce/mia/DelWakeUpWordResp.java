/*
 * Encodes a result code at tag 0 and an error message at tag 1 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelWakeUpWordResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";

    public DelWakeUpWordResp() {
    }

    public DelWakeUpWordResp(int ret, String errorMsg) {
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
        // Unlike the other response structs here, ret is read as optional, so a missing tag 0
        // keeps the current value, 0 on a new instance, instead of throwing.
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
    }
}
