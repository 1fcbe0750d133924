/*
 * Reply with an int status at tag 0 and error text at tag 1, written and read as JCE tagged
 * fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNewslistRecievedConfirmResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public SendNewslistRecievedConfirmResp() {
    }

    public SendNewslistRecievedConfirmResp(int ret, String errorMsg) {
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
        // Unlike most replies here, tag 0 is optional, so a missing status leaves ret at its
        // current value, 0 on a fresh object.
        this.ret = is.read(this.ret, 0, false);
        this.errorMsg = is.readString(1, false);
    }
}
