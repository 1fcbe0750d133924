/*
 * Pairs a step index vidx (tag 0) with a tts string (tag 1), both required when decoding. Any int
 * is accepted for vidx; no value is checked against VidxStep.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceEnrollmentStepNotify extends JceStruct {
    public int    vidx = 0;
    public String tts = "";

    public VoiceEnrollmentStepNotify() {
    }

    public VoiceEnrollmentStepNotify(int vidx, String tts) {
        this.vidx = vidx;
        this.tts = tts;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.vidx, 0);
        os.write(this.tts, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.vidx = is.read(this.vidx, 0, true);
        this.tts = is.readString(1, true);
    }
}
