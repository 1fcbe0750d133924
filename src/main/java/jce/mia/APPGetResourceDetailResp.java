/*
 * Resource detail response with an error code, a message and a map from string keys to
 * ResourceDetail at JCE tags 0 to 2. Unlike the other responses here, the message is written
 * without a null check and read as required, while the map stays optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class APPGetResourceDetailResp extends JceStruct {
    // 错误码
    public int ret = 0;
    public String errorMsg = "";
    // 专辑明细
    public Map<String, ResourceDetail> details = null;

    public APPGetResourceDetailResp() {
    }

    public APPGetResourceDetailResp(int ret, String errorMsg, Map<String, ResourceDetail> details) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.details = details;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.errorMsg, 1);
        if (this.details != null) {
            jceOutputStream.write(this.details, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, true);
        // cache_details holds one placeholder entry so the decoder can infer both the key type and
        // the value type of the map at tag 2.
        this.details = (Map<String, ResourceDetail>) jceInputStream.read(cache_details, 2, false);
    }

    static Map<String, ResourceDetail> cache_details = new HashMap<>();

    static {

        ResourceDetail temp1 = new ResourceDetail();
        cache_details.put("", temp1);
    }
}
