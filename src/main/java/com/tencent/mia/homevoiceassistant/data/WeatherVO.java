/*
 * Builds the client weather for one city from a Weather message. It holds detail VOs for today,
 * realtime and each future day, a numeric city code, a display city name cut from the area path,
 * and the queried date. parseFrom returns null instead of this when a single queried date matches
 * neither today nor any future day, so callers must handle null.
 */
package com.tencent.mia.homevoiceassistant.data;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mia.homevoiceassistant.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jce.mia.Weather;
import jce.mia.WeatherDetail;

/**
 * 客户端天气VO
 *
 * @see Weather
 */

public class WeatherVO implements BaseVO<Weather> {
    public long cityCode;
    public String cityName;
    public WeatherDetailVO today;
    public WeatherDetailVO realtime;
    public ArrayList<WeatherDetailVO> future = new ArrayList<>();
    public boolean isSingleDay = true;
    public String queryDate;
    public long queryDateLong;

    /**
     * Parses yyyyMMdd as local midnight in milliseconds, the same instant the dashed parser in
     * WeatherDetailVO yields for that day, which lets outOfDate compare them with ==. Bad input
     * gives 0.
     */
    private static long getTime(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date d = null;
        try {
            d = simpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            return d.getTime();
        }
        return 0;
    }

    @Override
    public WeatherVO parseFrom(Weather tdo) {
        if (tdo.today != null) {
            this.today = new WeatherDetailVO().parseFrom(tdo.today);
        }
        if (tdo.realtime != null) {
            this.realtime = new WeatherDetailVO().parseFrom(tdo.realtime);
        }
        // Long.parseLong throws NumberFormatException for an empty or non-numeric code, which
        // aborts the whole parse.
        this.cityCode = Long.parseLong(tdo.code);

        if (!TextUtils.isEmpty(tdo.area)) {
            // An area with exactly one '>', such as "X>Y", yields "Y". Any other shape, including
            // "X>Y>Z", passes the whole string to replacePunctuation.
            String[] strings = tdo.area.split(">");
            if (strings != null && strings.length == 2) {
                this.cityName = strings[1];
            } else {
                this.cityName = StringUtils.replacePunctuation(tdo.area);
            }
        }
        if (tdo.future != null) {
            for (WeatherDetail weatherDetail : tdo.future) {
                this.future.add(new WeatherDetailVO().parseFrom(weatherDetail));
            }
        }
        if (!TextUtils.isEmpty(tdo.queryDate)) {
            Log.d("tagdev", "WeatherVO 01 tdo.queryDate = "+tdo.queryDate);
            // One part means a single queried day. Two or more, as in "A<B", mean a range, so
            // queryDate is null and no out-of-date check is made.
            String[] queryDateArray = tdo.queryDate.split("<");
            if (queryDateArray != null) {
                if (queryDateArray.length == 1) {
                    queryDate = queryDateArray[0];
                    isSingleDay = true;
                } else if (queryDateArray.length > 1) {
                    queryDate = null;
                    isSingleDay = false;
                }
                Log.d("tagdev", "WeatherVO 02 Weather.queryDateArray = "+Arrays.toString(queryDateArray));
            }
        }
        if (queryDate != null) {
            queryDateLong = getTime(queryDate);
        }
        // Returning null drops the whole result, including city and future days.
        if (outOfDate()) {
            return null;
        }
        return this;
    }

    // The query date is out of date when neither today nor any future day matches it
    private boolean outOfDate() {
        // A value of 0 covers no query date, a range or a failed parse, and none of these can be
        // checked.
        if (queryDateLong == 0) {
            return false;
        }
        // Compared exactly in milliseconds, so both sides must be midnight values from the two
        // getTime parsers.
        boolean today = this.today != null && this.today.time == this.queryDateLong;
        boolean future = false;
        if (!this.future.isEmpty()) {
            for (WeatherDetailVO weatherDetailVO : this.future) {
                if (weatherDetailVO.time == this.queryDateLong) {
                    future = true;
                    break;
                }
            }
        }
        if (today || future) {
            return false;
        }
        return true;
    }
}
