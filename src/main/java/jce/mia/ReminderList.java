/*
 * Carries a list of Reminder structs under tag 0, written unconditionally and required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 
 * 闹钟列表
 * 
 */
public final class ReminderList extends JceStruct
{

    static ArrayList<Reminder> cache_reminders;

    public ArrayList<Reminder> reminders = null;

    public ReminderList()
    {
    }

    public ReminderList(ArrayList<Reminder> reminders)
    {
        this.reminders = reminders;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(reminders, 0);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        reminders = (ArrayList) jceis.read(cache_reminders,
                0, true);
    }

    /**
     * The one empty Reminder in the static list tells the stream to decode each element of tag 0
     * as a Reminder, and each of those in turn requires its own tags 0 to 5.
     */
    static
    {
        cache_reminders = new ArrayList<Reminder>();
        Reminder sampleReminder = new Reminder();
        cache_reminders.add(sampleReminder);
    }
}
