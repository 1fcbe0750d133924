/*
 * Reply to the offline request. iRet at tag 0 is always written and required on read, while
 * sErrMsg at tag 1 is written only when non-null and may decode as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceOfflineRsp extends JceStruct {

    public int iRet = 0;
    public String sErrMsg = "";

    public SetDeviceOfflineRsp() {
    }

    public SetDeviceOfflineRsp(int iRet, String sErrMsg) {
        this.iRet = iRet;
        this.sErrMsg = sErrMsg;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iRet, 0);
        if (this.sErrMsg != null) {
            jceOutputStream.write(this.sErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.iRet = jceInputStream.read(this.iRet, 0, true);
        this.sErrMsg = jceInputStream.readString(1, false);
    }
}
