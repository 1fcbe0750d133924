/*
 * Category listing request that carries only a media type, written at tag 0 and read back as
 * optional; a missing tag keeps the current value, which defaults to 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取目录列表
 */
public final class GetStoryCategoriesReq extends JceStruct {
    public int mediaType = 0;

    public GetStoryCategoriesReq() {
    }

    public GetStoryCategoriesReq(int mediaType) {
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
