/*
 * Reply holding an int status at tag 0 and error text at tag 1, encoded and decoded as JCE tagged
 * fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNewsDetailResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public SendNewsDetailResp() {
    }

    public SendNewsDetailResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.errorMsg != null) {
            os.write(this.errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        // Decoding requires the status tag but accepts a missing message, which mirrors writeTo
        // skipping a null one.
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
    }
}
