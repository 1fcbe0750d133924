/*
 * Groups a weather report: realtime and today WeatherDetail entries, a list of future entries, and
 * area, code and queryDate strings. Every field is optional in both directions: writeTo skips
 * nulls and readFrom reads each tag as not required. Nested entries decode through WeatherDetail,
 * whose own tags are optional too, so partial reports decode without error.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class Weather extends JceStruct {
    public WeatherDetail today;
    public String area;
    public String code;
    public ArrayList<WeatherDetail> future;
    public String queryDate;
    public WeatherDetail realtime;

    public Weather() {
        this.today = null;
        this.area = "";
        this.code = "";
        this.future = null;
        this.queryDate = "";
        this.realtime = null;
    }

    public Weather(WeatherDetail today, String area, String code, ArrayList<WeatherDetail> future, String queryDate, WeatherDetail realtime) {
        this.today = null;
        this.area = "";
        this.code = "";
        this.future = null;
        this.queryDate = "";
        this.realtime = null;
        this.today = today;
        this.area = area;
        this.code = code;
        this.future = future;
        this.queryDate = queryDate;
        this.realtime = realtime;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The null checks decide which tags appear. With the default constructor, today, future
        // and realtime are null, so only tags 1, 2 and 4 are written, each holding an empty
        // string.
        if (this.today != null) {
            os.write(this.today, 0);
        }
        if (this.area != null) {
            os.write(this.area, 1);
        }
        if (this.code != null) {
            os.write(this.code, 2);
        }
        if (this.future != null) {
            os.write(this.future, 3);
        }
        if (this.queryDate != null) {
            os.write(this.queryDate, 4);
        }
        if (this.realtime != null) {
            os.write(this.realtime, 5);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Tags are read in ascending order, matching writeTo. A tag missing from the input is
        // passed over rather than failing the decode.
        this.today = (WeatherDetail) is.read(cache_today, 0, false);
        this.area = is.readString(1, false);
        this.code = is.readString(2, false);
        this.future = (ArrayList<WeatherDetail>) is.read(cache_future, 3, false);
        this.queryDate = is.readString(4, false);
        this.realtime = (WeatherDetail) is.read(cache_realtime, 5, false);
    }

    /**
     * These static templates are shared by all instances and built once in the static block below.
     */
    static WeatherDetail cache_today;
    static ArrayList<WeatherDetail> cache_future;
    static WeatherDetail cache_realtime;

    static {
        cache_today = new WeatherDetail();
        cache_future = new ArrayList<>();
        // The list template holds one WeatherDetail because Java erases generic types at runtime.
        // The element is what tells the stream the type to decode the entries of tag 3 into.
        WeatherDetail detail = new WeatherDetail();
        cache_future.add(detail);
        cache_realtime = new WeatherDetail();
    }
}
