/*
 * Returns one News struct with a status code and message under optional JCE tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNewsDetailByIdResp extends JceStruct {
    /**
     * Static News instance used only as the type sample when decoding tag 2, and shared by every
     * response.
     */
    static News cache_news;
    public String errorMsg;
    public News news;
    public int ret;

    static {
        cache_news = new News();
    }

    public GetNewsDetailByIdResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.news = null;
    }

    public GetNewsDetailByIdResp(int ret, String errorMsg, News news) {
        this.ret = 0;
        this.errorMsg = "";
        this.news = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.news = news;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        // An absent tag 2 leaves news null, and an absent tag 0 leaves ret at 0 on a new object.
        this.news = (News) jceInputStream.read(cache_news, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        // A null news is left out instead of written, matching what readFrom produces for a
        // missing tag.
        if (this.news != null) {
            jceOutputStream.write(this.news, 2);
        }
    }
}
