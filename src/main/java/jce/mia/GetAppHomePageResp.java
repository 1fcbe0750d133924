/*
 * Response for the app home page: a return code, an error message and one AppHome struct under
 * tags 0 to 2, all optional on read, with null references omitted on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAppHomePageResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 首页展示内容
     **/
    public AppHome content = null;

    public GetAppHomePageResp() {
    }

    public GetAppHomePageResp(int _ret, String _errorMsg, AppHome _content) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.content = _content;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.content != null) {
            _os.write(this.content, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.errorMsg = _is.readString(1, false);
        // The reader decodes tag 2 into a new AppHome shaped by cache_content rather than filling
        // the shared template.
        this.content = (AppHome) _is.read(cache_content, 2, false);
    }

    static AppHome cache_content = new AppHome();
}
