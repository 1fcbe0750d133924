/*
 * Countdown timer built from a Reminder. It keeps the original date, time and interval strings and
 * recomputes the remaining time against the current clock. parseFrom subtracts the seconds already
 * elapsed from the interval and adds the result to now to get adjustEndTime. It then formats that
 * instant back into yyyyMMdd and HH:mm:ss strings.
 */
package com.tencent.mia.homevoiceassistant.data;

import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jce.mia.Reminder;

public class CountDownVO implements BaseVO<Reminder> {
    public long id;  //id
    public String originTime;  //原起始时间 格式 : 09:09:09
    public String originData; // 格式 20190909
    /**
     * Stays 0 on a new object when the date and time can't be parsed, because the ParseException
     * is only printed.
     */
    public long originEndTime;  // 原起始时间，毫秒
    public String originInterval;  //延迟提醒时间,非空表示设置了稍后提醒时间,长度不超过6为，精确到秒(60分钟20:10:00 或者20:10)
    public int status;  // 记录开闭状态,0-开,1-关,2-过期（过期状态下，客户端不需要设定）
    public long adjustEndTime; // 调整后结束时间，毫秒
    public long adjustIntervalTimeMillis; //调整后的间隔 ： 毫秒
    public String adjustDate; // 调整后起始时间 20190909
    public String adjustTime; // 调整后起始时间 09:09:09

    public CountDownVO() {
        id = 0;
        originInterval = "";
        adjustDate = "";
        adjustTime = "";
        status = 0;
    }

    @Override
    public CountDownVO parseFrom(Reminder tdo) {
        this.id = tdo.id;
        this.originTime = tdo.time;
        this.originData = tdo.date;
        this.originInterval = tdo.interval;
        try {
            this.originEndTime = parseTime(tdo.date, tdo.time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.status = tdo.status;
        long currentTime = System.currentTimeMillis();
        // A negative elapsed value is treated as zero, so it cannot lengthen the countdown.
        long elapsedTime = tdo.elapsedTime >= 0 ? tdo.elapsedTime : 0;
        // Example: an interval worth 600 seconds with 120 elapsed gives (600 - 120) * 1000 =
        // 480000 ms. If elapsed exceeds the interval, the result is negative and the end time
        // falls in the past.
        this.adjustIntervalTimeMillis = (TimeUtils.getFormatIntervalTimeToSeconds(tdo.interval) - elapsedTime) * 1000;
        // Measured from the device clock at parse time, not from originEndTime.
        this.adjustEndTime = currentTime + adjustIntervalTimeMillis;
        this.adjustDate = getFormatYMDateTime(adjustEndTime);
        this.adjustTime = getFormatHMSTime(adjustEndTime);
        return this;
    }

    /**
     * Returns 0 for a non-numeric string instead of throwing.
     */
    private int stringTime2Int(String strTimeInterval) {
        int time = 0;
        try {
            time = Integer.parseInt(strTimeInterval);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * SimpleDateFormat uses the device's default time zone, so this yields the local date of the
     * instant.
     */
    private String getFormatYMDateTime(long currentTime) { // 格式化UTC时间
        Date data = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        // 格式化时间
        return dateFormat.format(data);
    }

    /**
     * Also uses the default time zone, so this yields the local 24-hour time.
     */
    private String getFormatHMSTime(long currentTime) { // 格式化UTC时间
        Date data = new Date(currentTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // 格式化时间
        return dateFormat.format(data);
    }

    /**
     * The two strings are joined without a separator: "20190909" + "09:09:09" matches the pattern
     * yyyyMMddHH:mm:ss. The result is epoch milliseconds, read in the device's time zone.
     */
    private long parseTime(String yearMouthDay, String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH:mm:ss");
        Date date = simpleDateFormat.parse(yearMouthDay + time);
        return date.getTime();
    }
}
