/*
 * Wraps one Bell in a Jce struct at tag 0; writeTo leaves the tag out when bell is null, and
 * readFrom treats it as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DelHistoryBellNotify extends JceStruct {

    /**
     * Passed to read as the type template, so the stream knows to decode tag 0 as a Bell.
     */
    static Bell cache_bell = new Bell();
    public Bell bell = null;

    public DelHistoryBellNotify() {
    }

    public DelHistoryBellNotify(Bell bell) {
        this.bell = bell;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.bell) {
            _os.write(this.bell, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.bell = (Bell) _is.read(cache_bell, 0, false);
    }
}
