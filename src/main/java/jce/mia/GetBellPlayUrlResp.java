/*
 * Response carrying the bell playback URL as a string at tag 2, with a return code and an error
 * message; null strings are skipped on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBellPlayUrlResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * bell url
     **/
    public String playUrl = "";

    public GetBellPlayUrlResp() {
    }

    public GetBellPlayUrlResp(int _ret, String _errorMsg, String _playUrl) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.playUrl = _playUrl;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.playUrl != null) {
            _os.write(this.playUrl, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // ret is required on read while the two strings are optional, so a payload holding only
        // tag 0 still decodes.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.playUrl = _is.readString(2, false);
    }
}
