/*
 * Response with a required result code at Jce tag 0 and an optional error message at tag 1.
 * writeTo leaves out a null message, so the reader sees that tag as absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KickGroupMemberResp extends JceStruct {
    public String errorMsg = "";
    public int ret = 0;

    public KickGroupMemberResp() {
    }

    public KickGroupMemberResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
    }
}
