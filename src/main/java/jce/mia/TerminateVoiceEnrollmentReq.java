/*
 * Request message that carries a gid and a nickname as required JCE strings under tags 0 and 1.
 * writeTo and readFrom use the same tag for each field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TerminateVoiceEnrollmentReq extends JceStruct {
    public String gid = "";
    public String nickname = "";

    public TerminateVoiceEnrollmentReq() {
    }

    public TerminateVoiceEnrollmentReq(String gid, String nickname) {
        this.gid = gid;
        this.nickname = nickname;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Neither field is null-checked before writing, and both tags are required when read back.
        _os.write(this.gid, 0);
        _os.write(this.nickname, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.gid = _is.readString(0, true);
        this.nickname = _is.readString(1, true);
    }
}
