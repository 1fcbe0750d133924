/*
 * Pairs an int code, required on read at tag 0, with an optional error message at tag 1 for a
 * vendor account bind.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindVendorAccountResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public BindVendorAccountResp() {
    }

    public BindVendorAccountResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // If tag 1 is missing, errorMsg is still replaced with whatever readString yields for an
        // absent tag; the "" initializer does not survive.
        this.ret = bis.read(this.ret, 0, true);
        this.errorMsg = bis.readString(1, false);
    }
}
