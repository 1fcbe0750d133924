/*
 * Response carrying a required int return code at tag 0 and an error message at tag 1 that may be
 * absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindUserAccountResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public UnBindUserAccountResp() {
    }

    public UnBindUserAccountResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // The message is written only when non-null, and readFrom reads tag 1 as optional so that
        // omission decodes cleanly.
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
