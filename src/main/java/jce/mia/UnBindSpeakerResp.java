/*
 * Response with an int return code at required tag 0 and an optional error message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindSpeakerResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";

    public UnBindSpeakerResp() {
    }

    public UnBindSpeakerResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // A null errorMsg is left out of the stream, which readFrom accepts because it reads tag 1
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
