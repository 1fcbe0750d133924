/*
 * Carries eight descriptive strings about a date, each at its own tag from 0 to 7, and converts
 * them to and from the JCE wire format. writeTo and readFrom walk the fields in the same tag
 * order, and every field is optional in both directions, so any subset may be sent. An instance
 * built by the no-argument constructor writes all eight tags as empty strings. One built with null
 * arguments writes only the non-null fields.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CalendarExtra extends JceStruct {
    public String lunarCalendar = "";
    /**
     * Capitalized unlike the other fields; the constructor's zodiac parameter assigns it, and it
     * is sent at tag 1.
     */
    public String Zodiac = "";
    public String weekDay = "";
    public String date = "";
    public String constellation = "";
    public String festival = "";
    public String originalText = "";
    public String time = "";

    public CalendarExtra() {
    }

    public CalendarExtra(String lunarCalendar, String zodiac, String weekDay, String date, String constellation, String festival, String originalText, String time) {
        this.lunarCalendar = lunarCalendar;
        this.Zodiac = zodiac;
        this.weekDay = weekDay;
        this.date = date;
        this.constellation = constellation;
        this.festival = festival;
        this.originalText = originalText;
        this.time = time;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        // Each string is guarded separately, so a null in one field drops only that tag and leaves
        // the tags after it unchanged.
        String lunarCalendar = this.lunarCalendar;
        if (lunarCalendar != null) {
            bos.write(lunarCalendar, 0);
        }
        String zodiac = this.Zodiac;
        if (zodiac != null) {
            bos.write(zodiac, 1);
        }
        String weekDay = this.weekDay;
        if (weekDay != null) {
            bos.write(weekDay, 2);
        }
        String date = this.date;
        if (date != null) {
            bos.write(date, 3);
        }
        String constellation = this.constellation;
        if (constellation != null) {
            bos.write(constellation, 4);
        }
        String festival = this.festival;
        if (festival != null) {
            bos.write(festival, 5);
        }
        String originalText = this.originalText;
        if (originalText != null) {
            bos.write(originalText, 6);
        }
        String time = this.time;
        if (time != null) {
            bos.write(time, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // Reads proceed in ascending tag order, matching writeTo, so a new field needs tag 8 in
        // both methods.
        this.lunarCalendar = bis.readString(0, false);
        this.Zodiac = bis.readString(1, false);
        this.weekDay = bis.readString(2, false);
        this.date = bis.readString(3, false);
        this.constellation = bis.readString(4, false);
        this.festival = bis.readString(5, false);
        this.originalText = bis.readString(6, false);
        this.time = bis.readString(7, false);
    }
}
