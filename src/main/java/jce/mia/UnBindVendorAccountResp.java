/*
 * Response with a required return code at tag 0 and an error message at tag 1 that may be missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindVendorAccountResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public UnBindVendorAccountResp() {
    }

    public UnBindVendorAccountResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Writing is skipped for a null errorMsg, which readFrom tolerates because it reads tag 1
        // as optional.
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            _os.write(errorMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
    }
}
