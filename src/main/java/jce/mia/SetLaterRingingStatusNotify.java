/*
 * Notification with a Reminder at tag 0 and an int operType at tag 1, both optional on read.
 * writeTo skips a null reminder but always writes operType.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetLaterRingingStatusNotify extends JceStruct {

    /**
     * This prototype tells the stream to decode tag 0 as a Reminder.
     */
    static Reminder cache_reminder = new Reminder();
    public Reminder reminder = null;
    public int operType = 0;

    public SetLaterRingingStatusNotify() {
    }

    public SetLaterRingingStatusNotify(Reminder reminder, int operType) {
        this.reminder = reminder;
        this.operType = operType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reminder != null) {
            jceOutputStream.write(this.reminder, 0);
        }
        jceOutputStream.write(this.operType, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.reminder = (Reminder) jceInputStream.read(cache_reminder, 0, false);
        // A missing operType keeps the current value, which is 0 on a new object.
        this.operType = jceInputStream.read(this.operType, 1, false);
    }
}
