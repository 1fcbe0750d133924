/*
 * Response with a result code at tag 0 and an error message at tag 1. Unlike the other responses
 * here, the code is optional on read, so a missing tag 0 leaves ret at its current value instead
 * of making decoding fail. A null errMsg is not written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifySmartDeviceInfoResp extends JceStruct {

    public int ret = 0;
    public String errMsg = "";
    
    public ModifySmartDeviceInfoResp() {		
    }

    public ModifySmartDeviceInfoResp(int ret, String errMsg) {
        this.ret = ret;
        this.errMsg = errMsg;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(ret, 0);
        if (errMsg != null) {
            jos.write(errMsg, 1);
        }
    }
    
    public void readFrom(JceInputStream jis) {
        ret = jis.read(ret, 0, false);
        errMsg = jis.readString(1, false);
    }

}
