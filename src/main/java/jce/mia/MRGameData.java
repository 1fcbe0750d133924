/*
 * Game data with a status, guide and game text, their countdowns, an isCorrect flag and a nested
 * MRSubject under Jce tags 0 to 6. Every tag is optional on read, so ints missing from the stream
 * keep their current values, zero on a new instance. Strings and the subject are written only when
 * non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MRGameData extends JceStruct {
    public int answerCountdown = 0;
    public String gameTts = "";
    public int guideCountdown = 0;
    public String guideTts = "";
    public int isCorrect = 0;
    public MRSubject subject = null;
    public int status = 0;

    public MRGameData() {
    }

    public MRGameData(int status, String guideTts, int guideCountdown, String gameTts, int answerCountdown, int isCorrect, MRSubject subject) {
        this.status = status;
        this.guideTts = guideTts;
        this.guideCountdown = guideCountdown;
        this.gameTts = gameTts;
        this.answerCountdown = answerCountdown;
        this.isCorrect = isCorrect;
        this.subject = subject;
    }

    public void writeTo(JceOutputStream os) {
        // Each field's tag here must match the one readFrom uses; changing one side alone makes
        // the other decode the wrong field.
        os.write(this.status, 0);
        String guideTts = this.guideTts;
        if (guideTts != null) {
            os.write(guideTts, 1);
        }
        os.write(this.guideCountdown, 2);
        String gameTts = this.gameTts;
        if (gameTts != null) {
            os.write(gameTts, 3);
        }
        os.write(this.answerCountdown, 4);
        // isCorrect is an int, not a boolean, and goes out as a plain int under tag 5.
        os.write(this.isCorrect, 5);
        MRSubject subject = this.subject;
        if (subject != null) {
            os.write(subject, 6);
        }
    }

    static MRSubject cache_subject;

    public void readFrom(JceInputStream is) {
        this.status = is.read(this.status, 0, false);
        this.guideTts = is.readString(1, false);
        this.guideCountdown = is.read(this.guideCountdown, 2, false);
        this.gameTts = is.readString(3, false);
        this.answerCountdown = is.read(this.answerCountdown, 4, false);
        this.isCorrect = is.read(this.isCorrect, 5, false);
        this.subject = (MRSubject) is.read(cache_subject, 6, false);
    }

    static {
        // Template instance passed to the stream for tag 6 so it knows to decode an MRSubject. It
        // is built once and shared by all instances.
        cache_subject = new MRSubject();
    }
}
