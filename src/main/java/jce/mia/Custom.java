/*
 * Record of question, answer, id, cTime, mTime, headPic, nickname, isShare, label, sourceId, valid
 * and uid under JCE tags 0 to 11 in that order. writeTo always writes the numeric fields and
 * writes each string only when non-null; readFrom treats all twelve tags as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Custom extends JceStruct {
    public String question;
    public String answer;
    public long id;
    /**
     * cTime and mTime are plain longs; this class sets no unit or clock for them.
     */
    public long cTime;
    public long mTime;
    public String headPic;
    public String nickname;
    public int isShare;
    public String label;
    public String sourceId;
    public int valid;
    public String uid;

    public Custom() {
        this.question = "";
        this.answer = "";
        this.id = 0L;
        this.cTime = 0L;
        this.mTime = 0L;
        this.headPic = "";
        this.nickname = "";
        this.isShare = 0;
        this.label = "";
        this.sourceId = "";
        this.valid = 0;
        this.uid = "";
    }

    /**
     * Arguments are stored as given, and a null string is omitted on write; for example, a Custom
     * built with a null label encodes tags 0 to 7 and 9 to 11 and skips tag 8.
     */
    public Custom(String question, String answer, long id, long cTime, long mTime, String headPic, String nickname, int isShare, String label, String sourceId, int valid, String uid) {
        this.question = "";
        this.answer = "";
        this.id = 0L;
        this.cTime = 0L;
        this.mTime = 0L;
        this.headPic = "";
        this.nickname = "";
        this.isShare = 0;
        this.label = "";
        this.sourceId = "";
        this.valid = 0;
        this.uid = "";
        this.question = question;
        this.answer = answer;
        this.id = id;
        this.cTime = cTime;
        this.mTime = mTime;
        this.headPic = headPic;
        this.nickname = nickname;
        this.isShare = isShare;
        this.label = label;
        this.sourceId = sourceId;
        this.valid = valid;
        this.uid = uid;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.question != null) {
            jceOutputStream.write(this.question, 0);
        }
        if (this.answer != null) {
            jceOutputStream.write(this.answer, 1);
        }
        jceOutputStream.write(this.id, 2);
        jceOutputStream.write(this.cTime, 3);
        jceOutputStream.write(this.mTime, 4);
        if (this.headPic != null) {
            jceOutputStream.write(this.headPic, 5);
        }
        if (this.nickname != null) {
            jceOutputStream.write(this.nickname, 6);
        }
        // isShare and valid are ints, so they appear in every encoding even when 0.
        jceOutputStream.write(this.isShare, 7);
        if (this.label != null) {
            jceOutputStream.write(this.label, 8);
        }
        if (this.sourceId != null) {
            jceOutputStream.write(this.sourceId, 9);
        }
        jceOutputStream.write(this.valid, 10);
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 11);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.question = jceInputStream.readString(0, false);
        this.answer = jceInputStream.readString(1, false);
        // Optional numeric reads keep the current value on a missing tag, so a reused instance
        // keeps its earlier id, cTime, mTime, isShare and valid when the stream lacks them.
        this.id = jceInputStream.read(this.id, 2, false);
        this.cTime = jceInputStream.read(this.cTime, 3, false);
        this.mTime = jceInputStream.read(this.mTime, 4, false);
        this.headPic = jceInputStream.readString(5, false);
        this.nickname = jceInputStream.readString(6, false);
        this.isShare = jceInputStream.read(this.isShare, 7, false);
        this.label = jceInputStream.readString(8, false);
        this.sourceId = jceInputStream.readString(9, false);
        this.valid = jceInputStream.read(this.valid, 10, false);
        this.uid = jceInputStream.readString(11, false);
    }
}
