/*
 * Heartbeat reply with a status code at tag 0, error text at tag 1 and a string-to-string map of
 * versions at tag 2. Only the status is required when decoding. Null text or a null map are left
 * out when encoding, so the reader must accept both as absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SendNormalHeartbeatNewResp extends JceStruct {
    /**
     * Template map whose contents let the stream know tag 2 holds String keys and String values.
     */
    static Map<String, String> cache_versions = new HashMap<>();
    public int ret = 0;
    public String errorMsg = "";
    public Map<String, String> versions = null;

    public SendNormalHeartbeatNewResp() {
    }

    public SendNormalHeartbeatNewResp(int ret, String errorMsg, Map<String, String> versions) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.versions = versions;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        if (this.errorMsg != null) {
            os.write(this.errorMsg, 1);
        }
        if (this.versions != null) {
            os.write(this.versions, 2);
        }
    }

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
        // The map read is untyped, so the result is cast back to Map; the cached map serves only
        // as the element-type sample.
        this.versions = (Map) is.read((Object) cache_versions, 2, false);
    }

    static {
        // One sample entry is enough to give the key and value types.
        cache_versions.put("", "");
    }
}
