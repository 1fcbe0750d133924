/*
 * Notification that applies one status value to a list of long ids and carries a type code. Tags 0
 * and 1, the type and the ids, are required on read. Tag 2, the status, is optional and keeps its
 * current value when absent, which is 0 on a new instance.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ModifyReminderStatusNotify extends JceStruct {

    public int type = 0;
    public ArrayList<Long> ids = null;
    public int status = 0;
    
    public ModifyReminderStatusNotify() {		
    }

    public ModifyReminderStatusNotify(int type, ArrayList<Long> ids, int status) {
        this.type = type;
        this.ids = ids;
        this.status = status;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(type, 0);
        jos.write(ids, 1);
        jos.write(status, 2);
    }
    
    static int cache_type;
    static {
        cache_type = 0;
    }
    
    /**
     * Prototype with one long element so the reader decodes the id list as longs.
     */
    static ArrayList<Long> cache_ids;
    static {
        cache_ids = new ArrayList<Long>();
        long tmp = 0;
        cache_ids.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        type = jis.read(type, 0, true);
        ids = (ArrayList<Long>) jis.read(cache_ids, 1, true);
        status = jis.read(status, 2, false);
    }

}
