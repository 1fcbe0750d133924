/*
 * Holds one result string and moves it to and from the JCE tagged binary format. writeTo encodes
 * it as tag 0, and readFrom decodes the same tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendGameEventResp extends JceStruct {
    public String gameResult = "";

    public SendGameEventResp() {
    }

    public SendGameEventResp(String gameResult) {
        this.gameResult = gameResult;
    }

    public void writeTo(JceOutputStream os) {
        // A null result is left out of the stream, so the receiver finds no tag 0; readFrom
        // accepts that because the tag is optional.
        if (this.gameResult != null) {
            os.write(this.gameResult, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        this.gameResult = is.readString(0, false);
    }
}
