/*
 * Notification that pairs an int type at tag 0 with a list of Reminder entries at tag 1. Both
 * fields are written without a null check and both are required on read, so decoding fails if
 * either tag is missing from the stream.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ModifyReminderNotify extends JceStruct {

    public int type = 0;
    public ArrayList<Reminder> reminder = null;
    
    public ModifyReminderNotify() {		
    }

    public ModifyReminderNotify(int type, ArrayList<Reminder> reminder) {
        this.type = type;
        this.reminder = reminder;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(type, 0);
        jos.write(reminder, 1);
    }
    
    static int cache_type;
    static {
        cache_type = 0;
    }
    
    /**
     * Prototype holding one Reminder so the reader knows how to build each list element.
     */
    static ArrayList<Reminder> cache_reminder;
    static {
        cache_reminder = new ArrayList<Reminder>();
        Reminder tmp = new Reminder();
        cache_reminder.add(tmp);
    }
    
    public void readFrom(JceInputStream jis) {
        type = jis.read(type, 0, true);
        reminder = (ArrayList<Reminder>) jis.read(cache_reminder, 1, true);
    }

}
