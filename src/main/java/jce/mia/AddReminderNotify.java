/*
 * JCE notification describing added reminders: an int type at tag 0, a list of Reminder structs at
 * tag 1, then a version string, an int code and a message at tags 2 to 4. The type and the list
 * are written unconditionally and required on read. The version and the message are written only
 * when non-null, and the code is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AddReminderNotify extends JceStruct {
    static int cache_type = 0;
    /**
     * The static block adds one Reminder, and the decoder reads that element as the list's element
     * type.
     */
    static ArrayList<Reminder> cache_reminders = new ArrayList();
    public int type = 0;
    public ArrayList<Reminder> reminders = null;
    public String version = "";
    public int ret = 0;
    public String errorMsg = "";

    public AddReminderNotify() {
    }

    public AddReminderNotify(int type, ArrayList<Reminder> reminders, String version, int ret, String errorMsg) {
        this.type = type;
        this.reminders = reminders;
        this.version = version;
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    public void writeTo(JceOutputStream localJceOutputStream) {
        localJceOutputStream.write(this.type, 0);
        // The list is written without a null check and readFrom requires tag 1, so the list must
        // be set before encoding.
        localJceOutputStream.write(this.reminders, 1);
        if (this.version != null) {
            localJceOutputStream.write(this.version, 2);
        }
        localJceOutputStream.write(this.ret, 3);
        if (this.errorMsg != null) {
            localJceOutputStream.write(this.errorMsg, 4);
        }
    }

    public void readFrom(JceInputStream localJceInputStream) {
        this.type = localJceInputStream.read(this.type, 0, true);
        this.reminders = ((ArrayList) localJceInputStream.read(cache_reminders, 1, true));
        this.version = localJceInputStream.readString(2, false);
        // The read is optional, so ret keeps its prior value (0 for a new instance) when tag 3 is
        // absent.
        this.ret = localJceInputStream.read(this.ret, 3, false);
        this.errorMsg = localJceInputStream.readString(4, false);
    }

    static {
        cache_reminders.add(new Reminder());
    }
}
