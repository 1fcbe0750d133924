/*
 * Request that sends a type code, a list of Reminder entries and a version string in JCE tags 0, 1
 * and 2. The type and the list are required on read. The version is optional, and writeTo leaves
 * it out when it is null, so writing and reading stay symmetric.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ModifyReminderReq extends JceStruct {

    public int type = 0;
    public ArrayList<Reminder> reminders = null;
    public String version = "";
    
    public ModifyReminderReq() {		
    }

    public ModifyReminderReq(int type, ArrayList<Reminder> reminders, String version) {
        this.type = type;
        this.reminders = reminders;
        this.version = version;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(type, 0);
        jos.write(reminders, 1);
        if (version != null) {
            jos.write(version, 2);
        }
    }
    
    static int cache_type;
    static {
        cache_type = 0;
    }
    
    /**
     * Single-element prototype giving the reader the element type for the reminders list.
     */
    static ArrayList<Reminder> cache_reminders;
    static {
        cache_reminders = new ArrayList<Reminder>();
        Reminder tmp = new Reminder();
        cache_reminders.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        type = jis.read(type, 0, true);
        reminders = (ArrayList<Reminder>) jis.read(cache_reminders, 1, true);
        version = jis.readString(2, false);
    }

}
