/*
 * Request carrying four strings, gid, oldnickname, newnickname and ssid, in tags 1 to 4, with no
 * tag 0 written or read. Every field is required on read and written without a null check, so a
 * stream that lacks any of the four tags fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyVoiceNicknameReq extends JceStruct {

    public String gid = "";
    public String oldnickname = "";
    public String newnickname = "";
    public String ssid = "";
    
    public ModifyVoiceNicknameReq() {		
    }

    public ModifyVoiceNicknameReq(String gid, String oldnickname, String newnickname, String ssid) {
        this.gid = gid;
        this.oldnickname = oldnickname;
        this.newnickname = newnickname;
        this.ssid = ssid;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(gid, 1);
        jos.write(oldnickname, 2);
        jos.write(newnickname, 3);
        jos.write(ssid, 4);
    }
    
    public void readFrom(JceInputStream jis) {
        gid = jis.readString(1, true);
        oldnickname = jis.readString(2, true);
        newnickname = jis.readString(3, true);
        ssid = jis.readString(4, true);
    }

}
