/*
 * Response with a required result code at tag 0 and an optional error message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyRemindObjectResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    
    public ModifyRemindObjectResp() {		
    }

    public ModifyRemindObjectResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(ret, 0);
        // Skipping a null message leaves tag 1 out of the stream, which the optional read of tag 1
        // accepts.
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
    }
    
    public void readFrom(JceInputStream jis) {
        ret = jis.read(ret, 0, true);
        errorMsg = jis.readString(1, false);
    }

}
