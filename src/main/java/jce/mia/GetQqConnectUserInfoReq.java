/*
 * Request carrying one string identifier at tag 0, which is required when decoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetQqConnectUserInfoReq extends JceStruct {
    public String openId = "";

    public GetQqConnectUserInfoReq() {
    }

    public GetQqConnectUserInfoReq(String openId) {
        this.openId = openId;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Written unconditionally, matching the required read in readFrom.
        jos.write(this.openId, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.openId = jis.readString(0, true);
    }
}
