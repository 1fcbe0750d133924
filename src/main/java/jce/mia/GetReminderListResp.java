/*
 * Response for a reminder query: a status code, an error message, a list of Reminder entries, a
 * nested RemindObjectList and a version string at tags 0 to 4. Two static prototypes tell the
 * decoder what to build for tags 2 and 3. writeTo skips every null reference field, and readFrom
 * requires only tag 0, reading the rest in ascending tag order to match the writer.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetReminderListResp extends JceStruct {
    static ArrayList<Reminder> cache_reminders;
    static RemindObjectList cache_remindObjectList;
    public int ret = 0;
    public String errorMsg = "";
    public ArrayList<Reminder> reminders = null;
    public RemindObjectList remindObjectList = null;
    public String version = "";

    static {
        // The list prototype needs one sample Reminder so the decoder knows the element type; the
        // struct prototype needs only an instance.
        cache_reminders = new ArrayList<Reminder>();
        Reminder reminder = new Reminder();
        cache_reminders.add(reminder);
        cache_remindObjectList = new RemindObjectList();
    }

    public GetReminderListResp() {
    }

    public GetReminderListResp(int ret, String errorMsg, ArrayList<Reminder> reminders, RemindObjectList remindObjectList, String version) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.reminders = reminders;
        this.remindObjectList = remindObjectList;
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        if (null != this.reminders) {
            jos.write(this.reminders, 2);
        }
        if (null != this.remindObjectList) {
            jos.write(this.remindObjectList, 3);
        }
        // A null version writes no tag 4, so the reader treats it as absent.
        if (version != null) {
            jos.write(version, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.errorMsg = jis.readString(1, false);
        this.reminders = (ArrayList<Reminder>) jis.read(cache_reminders, 2, false);
        this.remindObjectList = (RemindObjectList) jis.read(cache_remindObjectList, 3, false);
        this.version = jis.readString(4, false);
    }
}
