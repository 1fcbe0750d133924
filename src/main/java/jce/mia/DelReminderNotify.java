/*
 * Encodes an int type at tag 0 and a Long id list at tag 1 as a Jce struct. Both are written
 * without null checks and read as required, so a message lacking either tag fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelReminderNotify extends JceStruct {

    static int cache_type;
    static ArrayList<Long> cache_id;
    public int type = 0;
    public ArrayList<Long> id = null;

    public DelReminderNotify() {
    }

    public DelReminderNotify(int type, ArrayList<Long> id) {
        this.type = type;
        this.id = id;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.id, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Passing this.type as the default has no effect on the result here, because a required
        // tag that is absent throws rather than falling back.
        this.type = _is.read(this.type, 0, true);
        this.id = (ArrayList<Long>) _is.read(cache_id, 1, true);
    }

    
    static {
        cache_type = 0;
        // cache_id's single 0L element tells read that tag 1 holds a list of Longs.
        cache_id = new ArrayList<Long>();
        cache_id.add(0L);
    }
}
