/*
 * A request holding sid and rid strings at tags 0 and 1 and a VoiceSpec at tag 2. It has the shape
 * of VoiceUpload without the extra strings and step index. readFrom requires all three tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceVerify extends JceStruct {
    public String sid;
    public VoiceSpec vs;
    public String rid;

    public VoiceVerify() {
        this.sid = "";
        this.rid = "";
        this.vs = null;
    }

    public VoiceVerify(String sid, String rid, VoiceSpec vs) {
        this.sid = "";
        this.rid = "";
        this.vs = null;
        this.sid = sid;
        this.rid = rid;
        this.vs = vs;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.sid, 0);
        os.write(this.rid, 1);
        os.write(this.vs, 2);
    }

    public void readFrom(JceInputStream is) {
        this.sid = is.readString(0, true);
        this.rid = is.readString(1, true);
        // The static cache_vs VoiceSpec tells the stream what struct type to decode at tag 2. The
        // nested spec's own required tags apply too.
        this.vs = (VoiceSpec) is.read(cache_vs, 2, true);
    }

    static VoiceSpec cache_vs;

    static {
        cache_vs = new VoiceSpec();
    }
}
