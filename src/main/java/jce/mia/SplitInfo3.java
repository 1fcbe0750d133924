/*
 * Serializes version information as a title at tag 0 and a text at tag 1. writeTo skips either one
 * when it is null, and readFrom reads both as optional, so a message may carry either, both or
 * neither.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 版本信息
 */
public final class SplitInfo3 extends JceStruct {

    public String sTitle = "";

    public String sText = "";

    public SplitInfo3() {
    }

    public SplitInfo3(String sTitle, String sText) {
        this.sTitle = sTitle;
        this.sText = sText;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sTitle) {
            _os.write(this.sTitle, 0);
        }
        if (null != this.sText) {
            _os.write(this.sText, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.sTitle = _is.readString(0, false);
        this.sText = _is.readString(1, false);
    }
}
