/*
 * Wraps a single UpdateCmd as a JCE struct under tag 0. writeTo writes it with no null check, and
 * readFrom treats it as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 升级指令推送
 */
public final class SpeakerUpdateCmdNotify extends JceStruct {

    public UpdateCmd updateCmd = null;

    public SpeakerUpdateCmdNotify() {
    }

    public SpeakerUpdateCmdNotify(UpdateCmd updateCmd) {
        this.updateCmd = updateCmd;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateCmd, 0);
    }

    public void readFrom(JceInputStream _is) {
        // cache_updateCmd is only a type template, so the stream knows which struct to build for
        // tag 0.
        this.updateCmd = (UpdateCmd) _is.read(cache_updateCmd, 0, true);
    }

    static UpdateCmd cache_updateCmd;
    static {
        cache_updateCmd = new UpdateCmd();
    }
}
