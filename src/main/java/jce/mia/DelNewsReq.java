/*
 * Carries one news id string at tag 0 as a Jce struct.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelNewsReq extends JceStruct {

    public String newsId = "";

    public DelNewsReq() {
    }

    public DelNewsReq(String newsId) {
        this.newsId = newsId;
    }

    public void writeTo(JceOutputStream _os) {
        // Tag 0 is mandatory on both sides: newsId is written with no null check, and readFrom
        // reads it as required.
        _os.write(newsId, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.newsId = _is.readString(0, true);
    }
}
