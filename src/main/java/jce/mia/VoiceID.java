/*
 * Identifies a voice by uid, sid and nickname strings at tags 0, 1 and 2, and readFrom requires
 * all three. writeTo and readFrom use the same tags, so an encoded VoiceID decodes back into the
 * same fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceID extends JceStruct {
    public String nickname;
    public String sid;
    public String uid;

    public VoiceID() {
        this.uid = "";
        this.sid = "";
        this.nickname = "";
    }

    public VoiceID(String uid, String sid, String nickname) {
        this.uid = "";
        this.sid = "";
        this.nickname = "";
        // Arguments overwrite the empty defaults as given, null included.
        this.uid = uid;
        this.sid = sid;
        this.nickname = nickname;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.uid, 0);
        os.write(this.sid, 1);
        os.write(this.nickname, 2);
    }

    public void readFrom(JceInputStream is) {
        this.uid = is.readString(0, true);
        this.sid = is.readString(1, true);
        this.nickname = is.readString(2, true);
    }
}
