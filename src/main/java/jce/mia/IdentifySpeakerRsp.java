/*
 * Response with a return code, a status and an error message under Jce tags 0 to 2. Only iRetCode
 * is required on read. A missing iStatus keeps its current value, and sErrMsg is left out on write
 * when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IdentifySpeakerRsp extends JceStruct {
    public int iRetCode = 0;
    public int iStatus = 0;
    public String sErrMsg = "";

    public IdentifySpeakerRsp() {
    }

    public IdentifySpeakerRsp(int iRetCode, int iStatus, String sErrMsg) {
        this.iRetCode = iRetCode;
        this.iStatus = iStatus;
        this.sErrMsg = sErrMsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.iRetCode, 0);
        os.write(this.iStatus, 1);
        String sErrMsg = this.sErrMsg;
        if (sErrMsg != null) {
            os.write(sErrMsg, 2);
        }
    }

    public void readFrom(JceInputStream is) {
        this.iRetCode = is.read(this.iRetCode, 0, true);
        this.iStatus = is.read(this.iStatus, 1, false);
        this.sErrMsg = is.readString(2, false);
    }
}
