/*
 * Holds the strings of a calendar query and its answer plus a nested CalendarExtra, encoded at
 * tags 0 to 4 by writeTo and decoded by readFrom. Every tag is optional in both directions:
 * writeTo skips null fields and readFrom tolerates absent tags. The nested struct is decoded
 * through the static template and its own readFrom.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Calendar extends JceStruct {
    /**
     * Static template used only to tell bis.read which struct type sits at tag 4.
     */
    static CalendarExtra cache_extra = new CalendarExtra();
    public String searchType = "";
    public String festival = "";
    public String date = "";
    public String output = "";
    public CalendarExtra extra = null;

    public Calendar() {
    }

    public Calendar(String searchType, String festival, String date, String output, CalendarExtra extra) {
        this.searchType = searchType;
        this.festival = festival;
        this.date = date;
        this.output = output;
        this.extra = extra;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        String searchType = this.searchType;
        if (searchType != null) {
            bos.write(searchType, 0);
        }
        String festival = this.festival;
        if (festival != null) {
            bos.write(festival, 1);
        }
        String date = this.date;
        if (date != null) {
            bos.write(date, 2);
        }
        String output = this.output;
        if (output != null) {
            bos.write(output, 3);
        }
        CalendarExtra extra = this.extra;
        if (extra != null) {
            bos.write(extra, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.searchType = bis.readString(0, false);
        this.festival = bis.readString(1, false);
        this.date = bis.readString(2, false);
        this.output = bis.readString(3, false);
        // extra is null on a fresh instance and is replaced by the read result, so code using the
        // field must allow for null.
        this.extra = (CalendarExtra) bis.read(cache_extra, 4, false);
    }
}
