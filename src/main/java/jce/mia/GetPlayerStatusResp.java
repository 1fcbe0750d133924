/*
 * Response carrying a status code, an error message and a nested MediaPlayerStatus struct, written
 * as JCE fields by writeTo and restored by readFrom. Tag 2 is not used; the nested struct sits at
 * tag 3 on both sides, so changing the tag on one side alone breaks decoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlayerStatusResp extends JceStruct {
    static MediaPlayerStatus cache_status;
    public int ret = 0;
    public String errorMsg = "";
    public MediaPlayerStatus status = null;

    static {
        // Prototype passed to the decoder so it knows which struct type to build for tag 3.
        cache_status = new MediaPlayerStatus();
    }

    public GetPlayerStatusResp() {
    }

    public GetPlayerStatusResp(int ret, String errorMsg, MediaPlayerStatus status) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.status = status;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        // A null status is omitted, so no tag 3 appears in the encoding.
        if (null != this.status) {
            jos.write(this.status, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, false);
        this.errorMsg = jis.readString(1, false);
        this.status = (MediaPlayerStatus) jis.read(cache_status, 3, false);
    }
}
