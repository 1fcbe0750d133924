/*
 * Request for a playback URL of one Bell, sent as a struct at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBellPlayUrlReq extends JceStruct {

    /**
     * 单曲bell
     **/
    public Bell bell = null;

    public GetBellPlayUrlReq() {
    }

    public GetBellPlayUrlReq(Bell _bell) {
        this.bell = _bell;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.bell, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is required on read, so a payload without the bell raises a decode error.
        this.bell = (Bell) _is.read(cache_bell, 0, true);
    }

    static Bell cache_bell = new Bell();
}
