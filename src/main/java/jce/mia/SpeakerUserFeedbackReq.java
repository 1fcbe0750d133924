/*
 * Serializes a client feedback request as four strings under tags 0 to 3. ask, url and id are
 * written without null checks and read as required. logUrl is optional both when written and when
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 客户端反馈请求给后台
 */
public final class SpeakerUserFeedbackReq extends JceStruct {

    public String ask = "";

    public String url = "";

    public String id = "";

    /**
     * 上个bug关联的logUrl
     */
    public String logUrl = "";

    public SpeakerUserFeedbackReq() {
    }

    public SpeakerUserFeedbackReq(String ask, String url, String id,
            String logUrl) {
        this.ask = ask;
        this.url = url;
        this.id = id;
        this.logUrl = logUrl;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ask, 0);
        _os.write(this.url, 1);
        _os.write(this.id, 2);
        // logUrl is the only optional field, so a null value just leaves tag 3 out of the output
        // while the first three tags are always present.
        if (null != this.logUrl) {
            _os.write(this.logUrl, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ask = _is.readString(0, true);
        this.url = _is.readString(1, true);
        this.id = _is.readString(2, true);
        this.logUrl = _is.readString(3, false);
    }
}
