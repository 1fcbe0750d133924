/*
 * Carries a list of Long ids at tag 0 as a Jce struct; the list is optional both when written and
 * when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DelRemindObjectReq extends JceStruct {

    /**
     * Template list passed to read for tag 0; it is not where decoded ids are stored.
     */
    static ArrayList<Long> cache_ids;
    public ArrayList<Long> ids = null;

    public DelRemindObjectReq() {
    }

    public DelRemindObjectReq(ArrayList<Long> ids) {
        this.ids = ids;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.ids) {
            _os.write(this.ids, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ids = (ArrayList<Long>) _is.read(cache_ids, 0, false);
    }

    
    static {
        // The lone 0L element marks the list as holding Longs so read decodes tag 0 with that
        // element type.
        cache_ids = new ArrayList<Long>();
        cache_ids.add(0L);
    }
}
