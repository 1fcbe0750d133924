/*
 * Holds nickname at tag 0 and tts at tag 1, the same layout as the begin message. readFrom
 * requires both strings.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceEnrollmentEndNotify extends JceStruct {
    public String tts;
    public String nickname;

    public VoiceEnrollmentEndNotify() {
        this.nickname = "";
        this.tts = "";
    }

    public VoiceEnrollmentEndNotify(String nickname, String tts) {
        this.nickname = "";
        this.tts = "";
        // The given values overwrite the empty defaults unchanged, null included.
        this.nickname = nickname;
        this.tts = tts;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.nickname, 0);
        os.write(this.tts, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.nickname = is.readString(0, true);
        this.tts = is.readString(1, true);
    }
}
