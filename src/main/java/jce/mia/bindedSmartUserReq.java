/*
 * A request with iGid and sFactoryId, six further identity and token strings, and an
 * iExternType/sExternValue pair. Tags 0 and 1 are written without checks and required on read.
 * Tags 2 to 9 are optional on read. On write, each of the seven optional strings is skipped when
 * null, while the primitive iExternType is always emitted.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class bindedSmartUserReq extends JceStruct {
    public long iGid;
    public String sFactoryId;
    public String sUid;
    public String sToken;
    public String sRefreshToken;
    public String sFactoryUserId;
    public String sDetailInfo;
    public String sMiaDevId;
    public int iExternType;
    public String sExternValue;

    public bindedSmartUserReq() {
        this.iGid = 0;
        this.sFactoryId = "";
        this.sUid = "";
        this.sToken = "";
        this.sRefreshToken = "";
        this.sFactoryUserId = "";
        this.sDetailInfo = "";
        this.sMiaDevId = "";
        this.iExternType = 0;
        this.sExternValue = "";
    }

    /**
     * The parameters follow tag order 0 to 9, the order writeTo emits them in.
     */
    public bindedSmartUserReq(long iGid, String sFactoryId, String sUid, String sToken, String sRefreshToken, String sFactoryUserId, String sDetailInfo, String sMiaDevId, int iExternType, String sExternValue) {
        this.iGid = 0;
        this.sFactoryId = "";
        this.sUid = "";
        this.sToken = "";
        this.sRefreshToken = "";
        this.sFactoryUserId = "";
        this.sDetailInfo = "";
        this.sMiaDevId = "";
        this.iExternType = 0;
        this.sExternValue = "";
        this.iGid = iGid;
        this.sFactoryId = sFactoryId;
        this.sUid = sUid;
        this.sToken = sToken;
        this.sRefreshToken = sRefreshToken;
        this.sFactoryUserId = sFactoryUserId;
        this.sDetailInfo = sDetailInfo;
        this.sMiaDevId = sMiaDevId;
        this.iExternType = iExternType;
        this.sExternValue = sExternValue;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // iGid and sFactoryId have no null guard, matching their required reads, so every encoded
        // request carries tags 0 and 1.
        os.write(this.iGid, 0);
        os.write(this.sFactoryId, 1);
        if (this.sUid != null) {
            os.write(this.sUid, 2);
        }
        if (this.sToken != null) {
            os.write(this.sToken, 3);
        }
        if (this.sRefreshToken != null) {
            os.write(this.sRefreshToken, 4);
        }
        if (this.sFactoryUserId != null) {
            os.write(this.sFactoryUserId, 5);
        }
        if (this.sDetailInfo != null) {
            os.write(this.sDetailInfo, 6);
        }
        if (this.sMiaDevId != null) {
            os.write(this.sMiaDevId, 7);
        }
        // iExternType is a primitive and so is always written, although the reader treats tag 8 as
        // optional.
        os.write(this.iExternType, 8);
        if (this.sExternValue != null) {
            os.write(this.sExternValue, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The required tags come first: a stream without tag 0 or tag 1 fails to decode. Any of
        // tags 2 to 9 may be absent.
        this.iGid = is.read(this.iGid, 0, true);
        this.sFactoryId = is.readString(1, true);
        this.sUid = is.readString(2, false);
        this.sToken = is.readString(3, false);
        this.sRefreshToken = is.readString(4, false);
        this.sFactoryUserId = is.readString(5, false);
        this.sDetailInfo = is.readString(6, false);
        this.sMiaDevId = is.readString(7, false);
        // When tag 8 is missing, the current iExternType is passed as the fallback and kept, 0
        // after default construction.
        this.iExternType = is.read(this.iExternType, 8, false);
        this.sExternValue = is.readString(9, false);
    }
}
