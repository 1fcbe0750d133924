/*
 * Returns an int code that readFrom requires, an optional message and a boolean flag, at tags 0 to
 * 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindSpeakerResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    /**
     * Starts true, and readFrom passes the current value into the optional read, so a reply
     * without tag 2 leaves true on a fresh instance.
     */
    public boolean allBound = true;

    public BindSpeakerResp() {
    }

    public BindSpeakerResp(int ret, String errorMsg, boolean allBound) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.allBound = allBound;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
        // The flag is always written, even when false.
        bos.write(this.allBound, 2);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.ret = bis.read(this.ret, 0, true);
        this.errorMsg = bis.readString(1, false);
        this.allBound = bis.read(this.allBound, 2, false);
    }
}
