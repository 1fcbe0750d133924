/*
 * Encodes a result code at tag 0 and two optional strings, an error message at tag 1 and a version
 * at tag 2, as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelReminderResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    public String version = "";

    public DelReminderResp() {
    }

    public DelReminderResp(int ret, String errorMsg, String version) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.version = version;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != this.errorMsg) {
            _os.write(errorMsg, 1);
        }
        if (null != this.version) {
            _os.write(version, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Only ret is required: decoding throws without tag 0, while missing tags 1 or 2 leave
        // errorMsg or version null, matching the null checks in writeTo.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.version = _is.readString(2, false);
    }
}
