/*
 * Holds an int cmd at tag 0, then nickname and tts strings at tags 1 and 2, and all three are
 * required on read. Field declaration order differs from tag order; only the tags fix the wire
 * layout.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceEnrollmentPrepareNotify extends JceStruct {
    /**
     * These field initializers supply the no-argument constructor's defaults of empty strings and
     * zero.
     */
    public String nickname = "";
    public int    cmd  = 0;
    public String tts  = "";

    public VoiceEnrollmentPrepareNotify() {
    }

    public VoiceEnrollmentPrepareNotify(int cmd, String nickname, String tts) {
        this.cmd = cmd;
        this.nickname = nickname;
        this.tts = tts;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.cmd, 0);
        os.write(this.nickname, 1);
        os.write(this.tts, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.cmd = is.read(this.cmd, 0, true);
        this.nickname = is.readString(1, true);
        this.tts = is.readString(2, true);
    }
}
