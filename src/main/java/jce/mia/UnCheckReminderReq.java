/*
 * Request with an int type at tag 0 and a list of long ids at tag 1, both required in both
 * directions.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UnCheckReminderReq extends JceStruct {
    static int cache_type;
    static ArrayList<Long> cache_ids;
    public int type = 0;
    public ArrayList<Long> ids = null;

    static {
        // The list holds one 0L so read can tell that tag 1 decodes to Long elements; that entry
        // serves only as a type sample.
        cache_ids = new ArrayList<>();
        Long tmpL0 = 0L;
        cache_ids.add(tmpL0);
    }

    public UnCheckReminderReq() {
    }

    public UnCheckReminderReq(int type, ArrayList<Long> ids) {
        this.type = type;
        this.ids = ids;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.ids, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.ids = (ArrayList) _is.read(cache_ids, 1, true);
    }
}
