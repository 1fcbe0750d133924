/*
 * Holds ten strings for one weather entry. They are tagged 0 to 9 in the constructor's parameter
 * order (date, weather, temperature, wind, day, night, pm25, desc, aqi, aql), not in field
 * declaration order. writeTo omits any null field and readFrom treats every tag as optional, so an
 * entry with any subset of tags decodes without error.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WeatherDetail extends JceStruct {
    public String wind;
    public String day;
    public String date;
    public String weather;
    public String night;
    public String pm25;
    public String desc;
    public String aqi;
    public String aql;
    public String temperature;

    /**
     * Every field defaults to an empty string. writeTo still emits those, since only null is
     * skipped.
     */
    public WeatherDetail() {
        this.date = "";
        this.weather = "";
        this.temperature = "";
        this.wind = "";
        this.day = "";
        this.night = "";
        this.pm25 = "";
        this.desc = "";
        this.aqi = "";
        this.aql = "";
    }

    public WeatherDetail(String date, String weather, String temperature, String wind, String day, String night, String pm25, String desc, String aqi, String aql) {
        this.date = "";
        this.weather = "";
        this.temperature = "";
        this.wind = "";
        this.day = "";
        this.night = "";
        this.pm25 = "";
        this.desc = "";
        this.aqi = "";
        this.aql = "";
        this.date = date;
        this.weather = weather;
        this.temperature = temperature;
        this.wind = wind;
        this.day = day;
        this.night = night;
        this.pm25 = pm25;
        this.desc = desc;
        this.aqi = aqi;
        this.aql = aql;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Example: with aqi set to null and every other field non-null, tags 0 to 7 and 9 are
        // written and tag 8 is absent. The reader accepts that because tag 8 is optional.
        if (this.date != null) {
            os.write(this.date, 0);
        }
        if (this.weather != null) {
            os.write(this.weather, 1);
        }
        if (this.temperature != null) {
            os.write(this.temperature, 2);
        }
        if (this.wind != null) {
            os.write(this.wind, 3);
        }
        if (this.day != null) {
            os.write(this.day, 4);
        }
        if (this.night != null) {
            os.write(this.night, 5);
        }
        if (this.pm25 != null) {
            os.write(this.pm25, 6);
        }
        if (this.desc != null) {
            os.write(this.desc, 7);
        }
        if (this.aqi != null) {
            os.write(this.aqi, 8);
        }
        if (this.aql != null) {
            os.write(this.aql, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads run in ascending tag order, as the writes do. None of them requires its tag, so a
        // short or partial input does not fail here.
        this.date = is.readString(0, false);
        this.weather = is.readString(1, false);
        this.temperature = is.readString(2, false);
        this.wind = is.readString(3, false);
        this.day = is.readString(4, false);
        this.night = is.readString(5, false);
        this.pm25 = is.readString(6, false);
        this.desc = is.readString(7, false);
        this.aqi = is.readString(8, false);
        this.aql = is.readString(9, false);
    }
}
