/*
 * Request for categories with recommendations: content at JCE tag 0, and albumNum, the number of
 * albums per category dimension, at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class APPGetCatesAndRecommendReq extends JceStruct {
    // 内容类型
    public int content = 0;
    // 分类下维度的专辑个数
    public int albumNum = 3;

    public APPGetCatesAndRecommendReq() {
    }

    public APPGetCatesAndRecommendReq(int content, int albumNum) {
        this.content = content;
        this.albumNum = albumNum;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.content, 0);
        jceOutputStream.write(this.albumNum, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.content = jceInputStream.read(this.content, 0, true);
        // albumNum is optional; decoding into a fresh instance whose stream lacks tag 1 leaves it
        // at its default of 3.
        this.albumNum = jceInputStream.read(this.albumNum, 1, false);
    }

    static int cache_content = 0;
}
