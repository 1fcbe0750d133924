/*
 * Carries a verification reply as five tagged fields: a pass flag, a threshold, a nested
 * VerifyResult, a return code and a message. writeTo and readFrom use the same tags, 0 to 4, and
 * readFrom marks every tag required, so a stream that lacks any of them fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifySoundResp extends JceStruct {
    public VerifyResult vresult;
    public int retcode;
    public float thr;
    public String retmsg;
    public boolean pass;

    public VerifySoundResp() {
        this.vresult = null;
        this.retcode = 0;
        this.thr = 0.0f;
        this.retmsg = "";
        // A default-constructed reply counts as passed until a constructor argument or a decoded
        // value says otherwise.
        this.pass = true;
    }

    public VerifySoundResp(boolean pass, float thr, VerifyResult vresult, int retcode, String retmsg) {
        this.pass = pass;
        this.thr = thr;
        this.vresult = vresult;
        this.retcode = retcode;
        this.retmsg = retmsg;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pass, 0);
        os.write(this.thr, 1);
        os.write(this.vresult, 2);
        os.write(this.retcode, 3);
        os.write(this.retmsg, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.pass = is.read(this.pass, 0, true);
        this.thr = is.read(this.thr, 1, true);
        this.vresult = (VerifyResult) is.read(cache_vresult, 2, true);
        this.retcode = is.read(this.retcode, 3, true);
        this.retmsg = is.readString(4, true);
    }

    /**
     * This is a static template shared by all instances. It only tells the stream which struct
     * type to decode at tag 2.
     */
    static VerifyResult cache_vresult;

    static {
        cache_vresult = new VerifyResult();
    }
}
