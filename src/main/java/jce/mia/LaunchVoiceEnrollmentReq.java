/*
 * Request holding gid, nickname and owner as strings under Jce tags 0 to 2. Here gid is a string,
 * not the long used by GroupInfo. All three fields are written unconditionally and required on
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LaunchVoiceEnrollmentReq extends JceStruct {
    public String gid = "";
    public String nickname = "";
    public String owner = "";

    public LaunchVoiceEnrollmentReq() {
    }

    public LaunchVoiceEnrollmentReq(String gid, String nickname, String owner) {
        this.gid = gid;
        this.nickname = nickname;
        this.owner = owner;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.gid, 0);
        os.write(this.nickname, 1);
        os.write(this.owner, 2);
    }

    public void readFrom(JceInputStream is) {
        this.gid = is.readString(0, true);
        this.nickname = is.readString(1, true);
        this.owner = is.readString(2, true);
    }
}
