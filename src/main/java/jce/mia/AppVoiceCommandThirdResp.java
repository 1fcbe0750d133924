/*
 * Carries a result code, an error message and three strings as one JCE struct. writeTo encodes the
 * fields under tags 0 to 4, and readFrom decodes the same tags. Both methods use the same tag for
 * each field, so the tag numbers are the wire contract with the other side and must not be
 * renumbered.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppVoiceCommandThirdResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    public String voiceCommand = "";
    public String skillId = "";
    public String skillName = "";

    public AppVoiceCommandThirdResp() {
    }

    public AppVoiceCommandThirdResp(int ret, String errorMsg, String voiceCommand, String skillId, String skillName) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.voiceCommand = voiceCommand;
        this.skillId = skillId;
        this.skillName = skillName;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // ret is always written. Each string is written only when non-null, so a null field is
        // left out of the encoding rather than sent as an empty string.
        bos.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            bos.write(errorMsg, 1);
        }
        String voiceCommand = this.voiceCommand;
        if (voiceCommand != null) {
            bos.write(voiceCommand, 2);
        }
        String skillId = this.skillId;
        if (skillId != null) {
            bos.write(skillId, 3);
        }
        String skillName = this.skillName;
        if (skillName != null) {
            bos.write(skillName, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // Unlike most responses in this package, ret is read as optional here, so decoding
        // succeeds without tag 0 and ret keeps its current value.
        this.ret = bis.read(this.ret, 0, false);
        this.errorMsg = bis.readString(1, false);
        this.voiceCommand = bis.readString(2, false);
        this.skillId = bis.readString(3, false);
        this.skillName = bis.readString(4, false);
    }
}
