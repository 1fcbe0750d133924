/*
 * Response with retcode at tag 0 and retmsg at tag 1. Both are required on read and written
 * without null checks, so the peer has to supply both tags for decoding to succeed.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyVoiceNicknameResp extends JceStruct {

    public int retcode = 0;
    public String retmsg = "";
    
    public ModifyVoiceNicknameResp() {		
    }

    public ModifyVoiceNicknameResp(int retcode, String retmsg) {
        this.retcode = retcode;
        this.retmsg = retmsg;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(retcode, 0);
        jos.write(retmsg, 1);
    }
    
    public void readFrom(JceInputStream jis) {
        retcode = jis.read(retcode, 0, true);
        retmsg = jis.readString(1, true);
    }

}
