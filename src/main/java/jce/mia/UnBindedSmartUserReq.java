/*
 * Request with a long iGid and a string sFactoryId as required tags 0 and 1, plus an optional
 * reason string at tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindedSmartUserReq extends JceStruct {
    public long iGid = 0;
    public String sFactoryId = "";
    public String sReason = "";

    public UnBindedSmartUserReq() {
    }

    public UnBindedSmartUserReq(long iGid, String sFactoryId, String sReason) {
        this.iGid = iGid;
        this.sFactoryId = sFactoryId;
        this.sReason = sReason;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iGid, 0);
        _os.write(this.sFactoryId, 1);
        // Only the reason is null-guarded: a null reason simply leaves tag 2 out, which the
        // optional read accepts, while tags 0 and 1 are always written.
        String reason = this.sReason;
        if (reason != null) {
            _os.write(reason, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.iGid = _is.read(this.iGid, 0, true);
        this.sFactoryId = _is.readString(1, true);
        this.sReason = _is.readString(2, false);
    }
}
