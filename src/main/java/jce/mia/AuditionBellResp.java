/*
 * Reports the outcome of a bell audition as an int code at tag 0 and an optional message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuditionBellResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public AuditionBellResp() {
    }

    public AuditionBellResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // ret is written unconditionally and readFrom treats tag 0 as required, so every encoding
        // produced by writeTo can be decoded by readFrom.
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.ret = bis.read(this.ret, 0, true);
        this.errorMsg = bis.readString(1, false);
    }
}
