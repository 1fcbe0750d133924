/*
 * Carries a command request as a JCE struct with six fields. writeTo emits them under tags 0 to 5,
 * and readFrom reads them back under the same tags. The two methods and any peer must therefore
 * keep each field's tag number and type aligned. eAction and sDevId are read as required; the
 * other four are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class handleExecuteCmdReq extends JceStruct {
    static int cache_eAction = 0;
    static Map<String, String> cache_mPayLoads;
    public int eAction = 0;
    public String sDevId = "";
    public String sVal = "";
    public Map<String, String> mPayLoads = null;
    public String sMiaDevId = "";
    public long iGid = 0;

    static {
        // readFrom passes this one-entry String-to-String map to the stream as a sample of the
        // map's key and value types for tag 3.
        cache_mPayLoads = new HashMap();
        cache_mPayLoads.put("", "");
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.eAction, 0);
        jceOutputStream.write(this.sDevId, 1);
        String val = this.sVal;
        // Null optional fields are skipped rather than written, so a reader sees that tag as
        // absent.
        if (val != null) {
            jceOutputStream.write(val, 2);
        }
        Map<String, String> payLoads = this.mPayLoads;
        if (payLoads != null) {
            jceOutputStream.write(payLoads, 3);
        }
        String miaDevId = this.sMiaDevId;
        if (miaDevId != null) {
            jceOutputStream.write(miaDevId, 4);
        }
        jceOutputStream.write(this.iGid, 5);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are read as required, matching writeTo, which always writes them.
        this.eAction = jceInputStream.read(this.eAction, 0, true);
        this.sDevId = jceInputStream.readString(1, true);
        this.sVal = jceInputStream.readString(2, false);
        this.mPayLoads = (Map) jceInputStream.read(cache_mPayLoads, 3, false);
        this.sMiaDevId = jceInputStream.readString(4, false);
        // The current iGid is passed in as the fallback, so a missing tag 5 leaves 0 on a fresh
        // object.
        this.iGid = jceInputStream.read(this.iGid, 5, false);
    }

    public handleExecuteCmdReq(int eAction, String sDevId, String sVal, Map<String, String> mPayLoads, String sMiaDevId, long iGid) {
        this.eAction = eAction;
        this.sDevId = sDevId;
        this.sVal = sVal;
        this.mPayLoads = mPayLoads;
        this.sMiaDevId = sMiaDevId;
        this.iGid = iGid;
    }

    public handleExecuteCmdReq() {
    }
}
