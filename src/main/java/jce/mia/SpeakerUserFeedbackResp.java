/*
 * Serializes the reply to a feedback request. The return code at tag 0 is always written and
 * required on read. The error message at tag 1 is skipped when null and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端反馈响应
 */
public final class SpeakerUserFeedbackResp extends JceStruct {

    public int ret = 0;

    public String errorMsg = "";

    public SpeakerUserFeedbackResp() {
    }

    public SpeakerUserFeedbackResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (null != this.errorMsg) {
            _os.write(this.errorMsg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
    }
}
