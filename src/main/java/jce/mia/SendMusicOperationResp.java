/*
 * Reply made of an int status at tag 0 and error text at tag 1, moved to and from the JCE tagged
 * format.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMusicOperationResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public SendMusicOperationResp() {
    }

    public SendMusicOperationResp(int ret, String errorMsg) {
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
        // A missing status tag makes the decode fail; a missing message is allowed, because
        // writeTo leaves a null one out.
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
    }
}
