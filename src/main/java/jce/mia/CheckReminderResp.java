/*
 * Return code at tag 0 and error message at tag 1. The code is always written and must be present
 * on read, while the message is written only when non-null and is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckReminderResp extends JceStruct {
    public int ret;
    public String errorMsg;

    public CheckReminderResp() {
        this.ret = 0;
        this.errorMsg = "";
    }

    public CheckReminderResp(int ret, String errorMsg) {
        this.ret = 0;
        this.errorMsg = "";
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads follow the ascending tag order writeTo emits.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
    }
}
