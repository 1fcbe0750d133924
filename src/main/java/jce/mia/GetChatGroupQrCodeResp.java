/*
 * Reply carrying a status code, an error message and a QR code string at tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetChatGroupQrCodeResp extends JceStruct
{

    public GetChatGroupQrCodeResp()
    {
        ret = 0;
        errorMsg = "";
        qrCode = "";
    }

    public GetChatGroupQrCodeResp(int ret, String errorMsg, String qrCode)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.qrCode = qrCode;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        // Null strings are skipped on write, while ret, a primitive, is written every time.
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(qrCode != null)
            jceoutputstream.write(qrCode, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All three reads are optional: ret keeps its prior value if tag 0 is missing, while the
        // strings take whatever readString returns.
        ret = jceinputstream.read(ret, 0, false);
        errorMsg = jceinputstream.readString(1, false);
        qrCode = jceinputstream.readString(2, false);
    }

    public int ret;
    public String errorMsg;
    public String qrCode;
}
