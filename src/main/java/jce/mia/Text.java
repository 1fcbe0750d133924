/*
 * Wraps a single voice text string, written and read as required JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Text extends JceStruct {
    public String voiceText = "";

    public Text() {
    }

    public Text(String voiceText) {
        this.voiceText = voiceText;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.voiceText, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readFrom replaces voiceText with the decoded value, with no optional fallback.
        this.voiceText = _is.readString(0, true);
    }
}
