/*
 * Serializes a marketing block of five strings under tags 0 to 4: an icon URL, a name, a text, a
 * button label and a button link. Every field is optional: writeTo leaves out any that is null,
 * and readFrom reads each one with the required flag off.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 营销分装
 */
public final class SplitInfo1 extends JceStruct {

    public String sIconUrl = "";

    public String sName = "";

    public String sText = "";

    public String sButtonName = "";

    public String sButtonLink = "";

    public SplitInfo1() {
    }

    public SplitInfo1(String sIconUrl, String sName, String sText,
            String sButtonName, String sButtonLink) {
        this.sIconUrl = sIconUrl;
        this.sName = sName;
        this.sText = sText;
        this.sButtonName = sButtonName;
        this.sButtonLink = sButtonLink;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.sIconUrl) {
            _os.write(this.sIconUrl, 0);
        }
        if (null != this.sName) {
            _os.write(this.sName, 1);
        }
        if (null != this.sText) {
            _os.write(this.sText, 2);
        }
        if (null != this.sButtonName) {
            _os.write(this.sButtonName, 3);
        }
        if (null != this.sButtonLink) {
            _os.write(this.sButtonLink, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags are read in the same ascending order writeTo uses. Because none is required, a
        // message carrying only some of the five still decodes.
        this.sIconUrl = _is.readString(0, false);
        this.sName = _is.readString(1, false);
        this.sText = _is.readString(2, false);
        this.sButtonName = _is.readString(3, false);
        this.sButtonLink = _is.readString(4, false);
    }
}
