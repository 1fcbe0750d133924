/*
 * Return code at tag 0 and message at tag 1, laid out like CheckCustomSkillResp: the code is
 * always written and required on read, and the message is written only when non-null and optional
 * on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckRankCustomSkillResp extends JceStruct {
    public int ret;
    public String msg;

    public CheckRankCustomSkillResp() {
        this.ret = 0;
        this.msg = "";
    }

    public CheckRankCustomSkillResp(int ret, String msg) {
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
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.msg = jceInputStream.readString(1, false);
    }
}
