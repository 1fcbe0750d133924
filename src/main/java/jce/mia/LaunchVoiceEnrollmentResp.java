/*
 * Response with retcode and retmsg under Jce tags 0 and 1. Both are required by readFrom and
 * written without null checks, so a sender must always set both.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LaunchVoiceEnrollmentResp extends JceStruct {
    public int retcode = 0;
    public String retmsg = "";

    public LaunchVoiceEnrollmentResp() {
    }

    public LaunchVoiceEnrollmentResp(int retcode, String retmsg) {
        this.retcode = retcode;
        this.retmsg = retmsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.retcode, 0);
        os.write(this.retmsg, 1);
    }

    public void readFrom(JceInputStream is) {
        this.retcode = is.read(this.retcode, 0, true);
        this.retmsg = is.readString(1, true);
    }
}
