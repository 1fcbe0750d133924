/*
 * Response message holding a return code at tag 0 and a message at tag 1. Both are always written
 * and both are required when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TerminateVoiceEnrollmentResp extends JceStruct {
    public int retcode = 0;
    public String retmsg = "";

    public TerminateVoiceEnrollmentResp() {
    }

    public TerminateVoiceEnrollmentResp(int retcode, String retmsg) {
        this.retcode = retcode;
        this.retmsg = retmsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.retcode, 0);
        _os.write(this.retmsg, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing retcode selects the int overload of read; it would act as the default value only
        // for an optional tag.
        this.retcode = _is.read(this.retcode, 0, true);
        this.retmsg = _is.readString(1, true);
    }
}
