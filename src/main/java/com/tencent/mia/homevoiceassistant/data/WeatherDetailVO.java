/*
 * Converts one day's WeatherDetail into client fields. The date string becomes epoch milliseconds,
 * and weather texts are trimmed to a matchable keyword. Day and night texts fall back to the
 * general one, and type is picked from the day or night text according to the current local hour.
 * WeatherVO builds its today, realtime and future entries with this class.
 */
package com.tencent.mia.homevoiceassistant.data;

import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.domain.weather.WeatherManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jce.mia.WeatherDetail;

/**
 * Weather Data
 * from jce.mia.Weather.java
 * WeatherDetail
 */

public class WeatherDetailVO implements BaseVO<WeatherDetail> {
    public long time;
    public String temperature;
    public String wind;
    public String weather;
    public String weatherDay;
    public String weatherNight;
    public String pm25;
    public WeatherManager.Type type;
    public String weatherDescription;

    @Override
    public WeatherDetailVO parseFrom(WeatherDetail tdo) {
        time = getTime(tdo.date);
        temperature = tdo.temperature;
        wind = tdo.wind;
        weather = formatWeatherString(tdo.weather);
        weatherDay = formatWeatherString(tdo.day);
        // Missing day text falls back to the overall weather; the night text below does the same.
        if (TextUtils.isEmpty(weatherDay)) {
            weatherDay = weather;
        }
        weatherNight = formatWeatherString(tdo.night);
        if (TextUtils.isEmpty(weatherNight)) {
            weatherNight = weather;
        }
        pm25 = tdo.pm25;
        weatherDescription = tdo.desc;
        // Hours 7 to 17 count as day. At 06:30 the hour is 6, so the night text decides type, as
        // it also does from 18:00.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        boolean isDay = hour > 6 && hour < 18;
        type = WeatherManager.getWeatherType(isDay ? weatherDay : weatherNight);
        return this;
    }

    /**
     * When the text matches no weather type, keeps only the part before the first ASCII comma, or
     * failing that the first full-width comma, so "A,B" gives "A". Text that already matches is
     * returned untouched.
     */
    private static String formatWeatherString(String weatherString) {
        if (WeatherManager.getWeatherType(weatherString) == null) { // 无法根据关键字匹配天气类型
            if (weatherString.contains(",")) {
                return weatherString.split(",")[0];
            } else if (weatherString.contains("，")) {
                return weatherString.split("，")[0];
            }
        }
        return weatherString;
    }

    /**
     * Parses yyyy-MM-dd as local midnight in milliseconds; unparseable input prints the stack
     * trace and yields 0.
     */
    private static long getTime(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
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
}
