/*
 * Bundles an upload: five strings (sid, proid, adpver, rid, asr), a step index vidx, and the audio
 * as a nested VoiceSpec. All seven tags, 0 to 6, are required on read. The nested spec is decoded
 * by its own readFrom, which also requires its tags 0 to 4, so a decodable upload needs a complete
 * spec.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceUpload extends JceStruct {
    public String sid;
    public VoiceSpec vs;
    public String asr;
    public String adpver;
    public long vidx;
    public String rid;
    public String proid;

    public VoiceUpload() {
        this.sid = "";
        this.proid = "";
        this.adpver = "";
        this.rid = "";
        this.asr = "";
        this.vidx = 0;
        // vs starts null; the audio is supplied through the full constructor or by assigning the
        // field.
        this.vs = null;
    }

    /**
     * The parameter order differs from field declaration order but matches tag order 0 to 6, the
     * order writeTo emits.
     */
    public VoiceUpload(String sid, String proid, String adpver, String rid, String asr, long vidx, VoiceSpec vs) {
        this.sid = "";
        this.proid = "";
        this.adpver = "";
        this.rid = "";
        this.asr = "";
        this.vidx = 0;
        this.vs = null;
        this.sid = sid;
        this.proid = proid;
        this.adpver = adpver;
        this.rid = rid;
        this.asr = asr;
        this.vidx = vidx;
        this.vs = vs;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.sid, 0);
        os.write(this.proid, 1);
        os.write(this.adpver, 2);
        os.write(this.rid, 3);
        os.write(this.asr, 4);
        os.write(this.vidx, 5);
        os.write(this.vs, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sid = is.readString(0, true);
        this.proid = is.readString(1, true);
        this.adpver = is.readString(2, true);
        this.rid = is.readString(3, true);
        this.asr = is.readString(4, true);
        this.vidx = is.read(this.vidx, 5, true);
        // cache_vs is the type template that makes the stream decode tag 6 as a VoiceSpec.
        this.vs = (VoiceSpec) is.read(cache_vs, 6, true);
    }

    static VoiceSpec cache_vs;

    static {
        cache_vs = new VoiceSpec();
    }
}
