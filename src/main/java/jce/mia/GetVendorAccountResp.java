/*
 * Response carrying vendor account identifiers: a result code, error text, openId, type, wxOpenId
 * and qqConnectOpenId under Jce tags 0 to 5. Only ret is required on read. Each string is written
 * only when non-null, so a null field on the sending side arrives as an absent tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVendorAccountResp extends JceStruct {
    public String errorMsg = "";
    public String openId = "";
    public String qqConnectOpenId = "";
    public int ret = 0;
    /**
     * Defaults to 1 rather than 0. Tag 3 is optional, so readFrom keeps this value when the stream
     * omits it.
     */
    public int type = 1;
    public String wxOpenId = "";

    public GetVendorAccountResp() {
    }

    public GetVendorAccountResp(int ret, String errorMsg, String openId, int type, String wxOpenId, String qqConnectOpenId) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.openId = openId;
        this.type = type;
        this.wxOpenId = wxOpenId;
        this.qqConnectOpenId = qqConnectOpenId;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
        String openId = this.openId;
        if (openId != null) {
            os.write(openId, 2);
        }
        os.write(this.type, 3);
        String wxOpenId = this.wxOpenId;
        if (wxOpenId != null) {
            os.write(wxOpenId, 4);
        }
        String qqConnectOpenId = this.qqConnectOpenId;
        if (qqConnectOpenId != null) {
            os.write(qqConnectOpenId, 5);
        }
    }

    /**
     * Missing optional int tags keep their prior values. The string fields are always reassigned
     * with whatever readString returns for their tag.
     */
    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
        this.openId = is.readString(2, false);
        this.type = is.read(this.type, 3, false);
        this.wxOpenId = is.readString(4, false);
        this.qqConnectOpenId = is.readString(5, false);
    }
}
