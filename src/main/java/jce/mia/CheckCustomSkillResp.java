/*
 * Response of a return code at tag 0 and a message at tag 1. The code is always written and must
 * be present when read; the message is written only when non-null and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckCustomSkillResp extends JceStruct {
    public int ret;
    public String msg;

    public CheckCustomSkillResp() {
        this.ret = 0;
        this.msg = "";
    }

    public CheckCustomSkillResp(int ret, String msg) {
        this.ret = 0;
        this.msg = "";
        this.ret = ret;
        this.msg = msg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The required code is read first, matching the tag order writeTo uses.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.msg = jceInputStream.readString(1, false);
    }
}
