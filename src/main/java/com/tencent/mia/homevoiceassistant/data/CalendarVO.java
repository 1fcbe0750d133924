/*
 * Reminder model that mirrors the jce Reminder in both directions and caches three parsed
 * timestamps. parseFrom copies every field and falls back to date when startDate is empty. It then
 * calls compute so that parseStartTime, parseStartDayTime and parseStopTime match the new strings.
 * parseTo copies the fields back into a fresh Reminder. Identity is by id alone, so objects with
 * equal ids count as the same entry in sets and maps.
 */
package com.tencent.mia.homevoiceassistant.data;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import jce.mia.Bell;
import jce.mia.Reminder;

/**
 * @brief 提醒信息
 */
public class CalendarVO implements BaseVO<Reminder> {
    public long id;  //id
    public String event;  //描述
    public String date;  //日期 格式：20160901
    public String time;  //时间 格式：21:01:01
    public String repeat;  // 重复模式，具体查询、设置看如下描述
    public int status;  // 记录开闭状态,0-开,1-关,2-过期（过期状态下，客户端不需要设定）
    public String interval;  //延迟提醒时间,非空表示设置了稍后提醒时间,长度不超过6为，精确到秒(60分钟20:10:00 或者20:10)
    public String period;  //提前提醒时间，格式:0m, 0d, 0h, 分钟，天，小时
    public int read;  //是否已读，0-未读，1-已读，读取后要及时更新该状态
    public int check;  //已读后是否确认 0- 未确认，1-已确认
    public long elapsedTime;  //提醒确认延迟时间(已暂时暂停的时间)，秒为单位
    public Bell bell;  //闹铃提醒的资源信息
    public int laterRinging;  //延迟响铃时间，闹钟响了之后，超过多长时间再次响铃（秒数）10/30秒 1/2分钟
    public int volume;  //闹铃提醒的声音大小，用百分比表示 0-100
    public long objectId;
    public String stopDate;
    public String startDate;

    // compute() 预先算好的时间戳
    public long parseStartTime;
    /**
     * Midnight of startDate, whatever the reminder's time of day.
     */
    public long parseStartDayTime;
    /**
     * Midnight of stopDate.
     */
    public long parseStopTime;

    public CalendarVO() {
        id = 0;
        event = "";
        date = "";
        time = "";
        repeat = "";
        status = 0;
        interval = "";
        period = "";
        read = 0;
        check = 0;
        elapsedTime = 0;
        bell = null;
        // Defaults: re-ring after 10 seconds and volume 3. parseFrom replaces both.
        laterRinging = 10;
        volume = 3;
        stopDate = "";
        startDate = "";
    }

    @Override
    public CalendarVO parseFrom(Reminder tdo) {
        this.id = tdo.id;
        this.event = tdo.event;
        this.date = tdo.date;
        this.time = tdo.time;
        this.repeat = tdo.repeat;
        this.status = tdo.status;
        this.interval = tdo.interval;
        this.period = tdo.period;
        this.read = tdo.read;
        this.check = tdo.check;
        this.elapsedTime = tdo.elapsedTime;
        this.bell = tdo.bell;
        this.laterRinging = tdo.laterRinging;
        this.volume = tdo.volume;
        this.objectId = tdo.objectId;
        this.stopDate = tdo.stopDate;
        this.startDate = tdo.startDate;
        // With no startDate from the source, date serves as the start, so compute always has a day
        // to parse.
        if (TextUtils.isEmpty(tdo.startDate)) {
            this.startDate = tdo.date;
        }

        compute();
        return this;
    }

    /**
     * The cached timestamps only follow startDate, time and stopDate when this runs. parseFrom
     * calls it. The constructor does not, so the three values stay 0 until compute runs, and
     * direct edits to those strings need another call.
     */
    public void compute() {
        this.parseStartTime = TimeUtils.getTime(startDate, time);
        this.parseStartDayTime = TimeUtils.getTime(startDate, "00:00:00");
        this.parseStopTime = TimeUtils.getTime(stopDate, "00:00:00");

    }

    /**
     * Writes every field that parseFrom reads. Because startDate may already hold the date
     * fallback, a round trip can fill startDate on a Reminder whose source had none.
     */
    public Reminder parseTo() {
        Reminder reminder = new Reminder();
        reminder.id = this.id;
        reminder.event = this.event;
        reminder.date = this.date;
        reminder.time = this.time;
        reminder.repeat = this.repeat;
        reminder.status = this.status;
        reminder.interval = this.interval;
        reminder.period = this.period;
        reminder.read = this.read;
        reminder.check = this.check;
        reminder.elapsedTime = this.elapsedTime;
        reminder.bell = this.bell;
        reminder.laterRinging = this.laterRinging;
        reminder.volume = this.volume;
        reminder.objectId = this.objectId;
        reminder.stopDate = this.stopDate;
        reminder.startDate = this.startDate;
        return reminder;
    }

    @Override
    public final int hashCode() {
        // The cast keeps only the low 32 bits of id. This stays consistent with equals, because
        // equal ids always give equal hashes.
        return (int) id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarVO)) {
            return false;
        }
        CalendarVO vo = (CalendarVO) o;
        // Only id is compared: two objects with the same id but different event or time are equal,
        // so a HashSet keeps whichever was added first.
        return vo.id == this.id;
    }

}
