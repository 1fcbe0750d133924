/*
 * Carries a single match identifier as JCE tag 0. writeTo and readFrom must keep that tag number
 * in step with the peer that sends or receives it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMatchFavoriteNotify extends JceStruct {
    public String matchId = "";

    public SendMatchFavoriteNotify() {
    }

    public SendMatchFavoriteNotify(String matchId) {
        this.matchId = matchId;
    }

    public void writeTo(JceOutputStream os) {
        // The null check keeps a missing id off the wire; the matching read marks tag 0 as
        // optional.
        if (this.matchId != null) {
            os.write(this.matchId, 0);
        }
    }

    public void readFrom(JceInputStream is) {
        this.matchId = is.readString(0, false);
    }
}
