/*
 * Response to a notebook change, made of a result code at tag 0, which readFrom requires, and an
 * optional error message at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifyNotebookResp extends JceStruct {

    public int ret = 0;
    public String errorMsg = "";
    
    public ModifyNotebookResp() {		
    }

    public ModifyNotebookResp(int ret, String errorMsg) {
        this.ret = ret;
        this.errorMsg = errorMsg;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(ret, 0);
        // A null message is skipped rather than written, which leaves tag 1 absent, and readFrom
        // accepts that because the tag is optional.
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
    }
    
    public void readFrom(JceInputStream jis) {
        ret = jis.read(ret, 0, true);
        errorMsg = jis.readString(1, false);
    }

}
