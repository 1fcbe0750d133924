/*
 * Response with a return code at tag 0, an error message at tag 1 and an enabled flag at tag 2.
 * Only the code is required on read. The message is written just when non-null, while the code and
 * flag are always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckWechatMsgEnabledResp extends JceStruct {
    public int ret;
    public String errorMsg;
    public boolean enabled;

    public CheckWechatMsgEnabledResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.enabled = false;
    }

    public CheckWechatMsgEnabledResp(int ret, String errorMsg, boolean enabled) {
        this.ret = 0;
        this.errorMsg = "";
        this.enabled = false;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.enabled = enabled;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        jceOutputStream.write(this.enabled, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        // An absent tag 2 keeps the current flag, false for a default-constructed response.
        this.enabled = jceInputStream.read(this.enabled, 2, false);
    }
}
