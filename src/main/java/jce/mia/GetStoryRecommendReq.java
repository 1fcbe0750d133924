/*
 * Recommendation request that carries just a media type at tag 0, always written and read back as
 * optional; when the tag is missing, the field keeps its current value, 0 by default.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 故事推荐请求
 */
public final class GetStoryRecommendReq extends JceStruct {
    public int mediaType = 0;

    public GetStoryRecommendReq() {
    }

    public GetStoryRecommendReq(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mediaType, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.mediaType = jceInputStream.read(this.mediaType, 0, false);
    }
}
