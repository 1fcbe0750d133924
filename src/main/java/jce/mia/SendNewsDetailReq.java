/*
 * Wraps one NewsInfo struct as the single JCE field at tag 0. It is always written and required on
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNewsDetailReq extends JceStruct {
    /**
     * Static template used only to tell the stream which struct class sits at tag 0.
     */
    static NewsInfo cache_news = new NewsInfo();
    public NewsInfo news = null;

    public SendNewsDetailReq() {
    }

    public SendNewsDetailReq(NewsInfo news) {
        this.news = news;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.news, 0);
    }

    public void readFrom(JceInputStream is) {
        this.news = (NewsInfo) is.read((JceStruct) cache_news, 0, true);
    }
}
