/*
 * Response holding a required result code at tag 0 plus two optional strings: an error message at
 * tag 1 and a version at tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyReminderResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    public String version = "";
    
    public ModifyReminderResp() {		
    }

    public ModifyReminderResp(int ret, String errorMsg, String version) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.version = version;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(ret, 0);
        // Each string is written only when it is non-null, so a null field leaves its tag absent,
        // and the optional read accepts that.
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        if (version != null) {
            jos.write(version, 2);
        }
    }
    
    public void readFrom(JceInputStream jis) {
        ret = jis.read(ret, 0, true);
        errorMsg = jis.readString(1, false);
        version = jis.readString(2, false);
    }

}
