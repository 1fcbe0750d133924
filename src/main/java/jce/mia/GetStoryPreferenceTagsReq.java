/*
 * Preference tag request with a single int at tag 0; writeTo always emits it, and readFrom treats
 * it as optional, so a missing tag leaves the field at its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取偏好标签请求
 */
public final class GetStoryPreferenceTagsReq extends JceStruct {
    /**
     * 空值
     */
    public int empty = 0;

    public GetStoryPreferenceTagsReq() {
    }

    public GetStoryPreferenceTagsReq(int empty) {
        this.empty = empty;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.empty, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.empty = jceInputStream.read(this.empty, 0, false);
    }
}
