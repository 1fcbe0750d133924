/*
 * Encodes a match identifier at tag 0 and an integer action at tag 1 as a JCE request. readFrom
 * reads them back in tag order, and both tags are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMatchFavoriteReq extends JceStruct {
    public String matchId = "";

    public SendMatchFavoriteReq() {
    }

    public SendMatchFavoriteReq(String matchId, int action) {
        this.matchId = matchId;
        this.action = action;
    }

    public void writeTo(JceOutputStream os) {
        if (this.matchId != null) {
            os.write(this.matchId, 0);
        }
        // The int is always written, even when it is 0, unlike the string, which is skipped when
        // null.
        os.write(this.action, 1);
    }

    public void readFrom(JceInputStream is) {
        this.matchId = is.readString(0, false);
        // Passing the current action as the default means an absent tag 1 keeps the existing
        // value, which is 0 on a freshly built object.
        this.action = is.read(this.action, 1, false);
    }

    public int action = 0;
}
