/*
 * Notification carrying a single long id, written and read as required JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UnBindNotify extends JceStruct {
    public long id = 0;

    public UnBindNotify() {
    }

    public UnBindNotify(long id) {
        this.id = id;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.id, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current id only selects the long overload of read.
        this.id = _is.read(this.id, 0, true);
    }
}
