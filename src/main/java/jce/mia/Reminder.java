/*
 * Models an alarm with seventeen fields mapped one to one onto JCE tags 0 to 16: id, event text,
 * date and time strings, repeat rule, status, optional interval and period, read and check ints,
 * elapsed time, an optional Bell, a delayed-reminder time, volume, a target object id, and stop
 * and start dates. writeTo and readFrom must list the tags in the same order. Tags 0 to 5 are
 * required on read, and the numeric fields after them fall back to their current values when
 * absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 
 * 闹钟结构
 * 
 */
public final class Reminder extends JceStruct
{

    static Bell cache_bell;

    public long id = 0;

    public String event = "";

    public String date = "";

    public String time = "";

    public String repeat = "";

    public int status = 0;

    public String interval = "";

    public String period = "";

    public int read = 0;

    public int check = 0;

    public long elapsedTime = 0;

    public Bell bell = null;

    /**
     * Stays 10 when tag 12 is absent on read, because readFrom passes the current value as the
     * default; volume keeps 3 the same way.
     */
    public int laterRinging = 10; // 延迟提醒时间（默认10分钟）

    public int volume = 3; // 控制铃音音量（默认3）

    public long objectId = 0; // 提醒对象ID（好友ID）

    public String stopDate = ""; // 闹钟停止的日期

    public String startDate = ""; // 闹钟开始运转日期

    public Reminder()
    {
    }

    public Reminder(long id, String event, String date, String time,
            String repeat, int status, String interval, String period,
            int read, int check, long elapsedTime, Bell bell, int laterRinging,
            int volume, long objectId, String stopDate, String startDate)
    {
        this.id = id;
        this.event = event;
        this.date = date;
        this.time = time;
        this.repeat = repeat;
        this.status = status;
        this.interval = interval;
        this.period = period;
        this.read = read;
        this.check = check;
        this.elapsedTime = elapsedTime;
        this.bell = bell;
        this.laterRinging = laterRinging;
        this.volume = volume;
        this.objectId = objectId;
        this.stopDate = stopDate;
        this.startDate = startDate;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(id, 0);
        // event, date, time and repeat are written without a null check and read back as required
        // tags 1 to 4.
        jceos.write(event, 1);
        jceos.write(date, 2);
        jceos.write(time, 3);
        jceos.write(repeat, 4);
        jceos.write(status, 5);
        // interval and period are optional on both sides: a null value emits no tag 6 or 7.
        if (interval != null)
        {
            jceos.write(interval, 6);
        }

        if (period != null)
        {
            jceos.write(period, 7);
        }

        jceos.write(read, 8);
        jceos.write(check, 9);
        jceos.write(elapsedTime, 10);
        if (bell != null)
        {
            jceos.write(bell, 11);
        }

        jceos.write(laterRinging, 12);
        jceos.write(volume, 13); // 控制铃音音量
        jceos.write(objectId, 14); // 提醒对象ID（好友ID）
        if (stopDate != null)
        {
            jceos.write(stopDate, 15); // 闹钟停止的日期
        }
        if (startDate != null)
        {
            jceos.write(startDate, 16); // 闹钟开始运转的日期
        }
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        id = jceis.read(id, 0, true);
        event = jceis.readString(1, true);
        date = jceis.readString(2, true);
        time = jceis.readString(3, true);
        repeat = jceis.readString(4, true);
        status = jceis.read(status, 5, true);
        interval = jceis.readString(6, false);
        period = jceis.readString(7, false);
        read = jceis.read(read, 8, false);
        check = jceis.read(check, 9, false);
        elapsedTime = jceis.read(elapsedTime, 10, false);
        // cache_bell only names the struct type for tag 11.
        bell = (Bell) jceis.read(cache_bell, 11, false);
        laterRinging = jceis.read(laterRinging, 12, false);
        volume = jceis.read(volume, 13, false); // 控制铃音音量
        // objectId falls back to its current value, which is 0 on a fresh instance, when tag 14 is
        // missing.
        objectId = jceis.read(objectId, 14, false); // 提醒对象ID（好友ID）
        stopDate = jceis.readString(15, false); // 闹钟停止的日期
        startDate = jceis.readString(16, false); // 闹钟开始运转的日期
    }

    static
    {
        cache_bell = new Bell();
    }
}
