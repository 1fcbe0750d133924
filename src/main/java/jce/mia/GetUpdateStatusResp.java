/*
 * Response message pairing an UpdateStatus with a result code and error text under Jce tags 0 to
 * 2. For each field, writeTo and readFrom must use the same tag, or a round trip loses it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUpdateStatusResp extends JceStruct {
    public UpdateStatus updateStatus = null;
    public int ret = 0;
    public String errorMsg = "";

    public GetUpdateStatusResp() {
    }

    public GetUpdateStatusResp(UpdateStatus updateStatus, int ret, String errorMsg) {
        this.updateStatus = updateStatus;
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.updateStatus, 0);
        os.write(this.ret, 1);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            os.write(errorMsg, 2);
        }
    }

    static UpdateStatus cache_updateStatus = new UpdateStatus();

    public void readFrom(JceInputStream is) {
        // Tag 0 is required, so decoding a stream with no update status fails instead of leaving
        // the field null.
        this.updateStatus = (UpdateStatus) is.read(cache_updateStatus, 0, true);
        this.ret = is.read(this.ret, 1, true);
        this.errorMsg = is.readString(2, false);
    }
}
