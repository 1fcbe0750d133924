/*
 * Home recommendation response with an error code, a message and one APPRecordList of recommended
 * albums at JCE tags 0, 1 and 2. writeTo leaves out a null message or a null album group, and
 * readFrom requires only ret.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class APPGetHomeRecommendResp extends JceStruct {
    // 错误码
    public int ret = 0;
    public String errorMsg = "";
    // 主页推荐
    public APPRecordList recommendAlbums = null;

    public APPGetHomeRecommendResp() {
    }

    public APPGetHomeRecommendResp(int ret, String errorMsg, APPRecordList recommendAlbums) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.recommendAlbums = recommendAlbums;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.recommendAlbums != null) {
            jceOutputStream.write(this.recommendAlbums, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        // cache_recommendAlbums is an empty APPRecordList that serves as the type template for
        // decoding the nested struct at tag 2.
        this.recommendAlbums = (APPRecordList) jceInputStream.read(cache_recommendAlbums, 2, false);
    }

    static APPRecordList cache_recommendAlbums = new APPRecordList();
}
