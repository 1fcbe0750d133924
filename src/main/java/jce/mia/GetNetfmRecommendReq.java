/*
 * Sends a single int media type as JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmRecommendReq extends JceStruct {
    public int mediaType;

    public GetNetfmRecommendReq() {
        this.mediaType = 0;
    }

    public GetNetfmRecommendReq(int mediaType) {
        this.mediaType = 0;
        this.mediaType = mediaType;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // If tag 0 is absent the value stays as it was, 0 for a default-constructed request;
        // writeTo always emits it.
        this.mediaType = jceInputStream.read(this.mediaType, 0, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mediaType, 0);
    }
}
