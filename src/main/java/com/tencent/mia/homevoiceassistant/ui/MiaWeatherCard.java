/*
 * Fills a vertical card from a WeatherVO passed to setData. initQueryDateWeather first picks the
 * day to feature from the parsed queryDate, falling back to today's entry. A single-day result
 * then gets one large card; a multi-day result gets a large card for today followed by a row with
 * one small item per future day other than today. Day matching compares against
 * weather.today.time, not the device clock. setData adds views on every call without removing
 * earlier ones.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.WeatherDetailVO;
import com.tencent.mia.homevoiceassistant.data.WeatherVO;
import com.tencent.mia.homevoiceassistant.domain.weather.WeatherManager;
import com.tencent.mia.mutils.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MiaWeatherCard extends LinearLayout {

    private WeatherVO weather;

    //当前查询日期天气对象
    private Calendar queryDateCalendar;  //正查询的时期Calendar
    private WeatherDetailVO queryDateWeather;
    private WeatherDetailVO queryDateRealWeather; //如果日期是今天，则有真实天气信息（实时气温等）

    public MiaWeatherCard(Context context) {
        this(context, null);
    }

    public MiaWeatherCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaWeatherCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    private void initView() {
        initQueryDateWeather();
        // initQueryDateWeather must run first, because both branches read the query-date fields it
        // fills.
        if(weather.isSingleDay) {
            initOneWeather();
        } else {
            addTodayView();
            initList();
        }
    }

    public void setData(WeatherVO weather) {
        this.weather = weather;
        initView();
    }

    private void initOneWeather() {
        View today = View.inflate(getContext(), R.layout.stub_wether_card, null);
        addView(today, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The inflated card stays in the layout even when this returns early, showing only what
        // the layout itself holds.
        if(queryDateWeather == null || queryDateWeather.temperature == null) {
            return;
        }

        // A range such as "18 ~ 25℃" becomes "18~25°" and splits into "18" and "25°". That gives a
        // big reading of "25°" unless a realtime reading exists, and a high/low text of "25°/18°".
        String temperatureString = queryDateWeather.temperature.replace("℃", "°").replace(" ", "");
        String[] splitWeather = temperatureString.split("~");
        if(queryDateRealWeather != null) { //查询的是今天天气,有实时气温
            ((TextView) findViewById(R.id.temperature)).setText(queryDateRealWeather.temperature.replace("℃","") + "°");
            findViewById(R.id.temperature).setVisibility(View.VISIBLE);
        } else if(splitWeather.length > 1) {
            ((TextView) findViewById(R.id.temperature)).setText(splitWeather[1]);
            findViewById(R.id.temperature).setVisibility(View.VISIBLE);
        }
        // Overrides the visibility set just above: the big reading shows only when the query date
        // matches today. It is hidden otherwise, including when no query date was given, since
        // isSameDate returns false for a null calendar.
        if(isToday(queryDateCalendar)) {
            findViewById(R.id.temperature).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.temperature).setVisibility(View.GONE);
        }
        if(splitWeather.length == 2) {
            String high = splitWeather[1];
            String low = splitWeather[0];
            ((TextView) findViewById(R.id.temperature_high_low)).setText(high + "/" + low + "°");
        }
        if(!TextUtils.isEmpty(weather.cityName)) {
            ((TextView) findViewById(R.id.location)).setText(weather.cityName);
        }
        //当天详细天气数据
        if(TextUtils.isEmpty(queryDateWeather.pm25) || TextUtils.isEmpty(queryDateWeather.weatherDescription)) {
            // Reached when either PM2.5 or the description is empty; both are hidden along with
            // their divider, so they only ever show as a pair.
            findViewById(R.id.pm25).setVisibility(GONE);
            findViewById(R.id.description).setVisibility(GONE);
            findViewById(R.id.divider_line).setVisibility(GONE);
        } else {
            ((TextView) findViewById(R.id.pm25)).setText("PM2.5: " + queryDateWeather.pm25);
            ((TextView) findViewById(R.id.description)).setText(queryDateWeather.weatherDescription);
        }

        ((TextView) findViewById(R.id.weather_text)).setText(queryDateWeather.weather);

        //设置大天气卡片上的图片
        ImageView weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        // A return of 0 means no drawable is mapped for this type, so the layout's default icon
        // stays.
        int drawableResource = WeatherManager.getBigWeatherDrawable(queryDateWeather.type);
        if(drawableResource != 0) {
            weatherIcon.setImageResource(drawableResource);
        }
    }

    /**
     * In the multi-day layout the large card shows today's entry whenever it exists, replacing the
     * one initQueryDateWeather chose.
     */
    private void addTodayView() {
        if(weather.today != null) {
            queryDateWeather = weather.today;
        }
        initOneWeather();
    }

    private void addWeatherFuture(LinearLayout container) {
        if(weather.future == null || weather.future.isEmpty()) {
            return;
        }
        Log.d("MiaWeatherCard","=============addWeatherFuture weather.future size: " + weather.future.size());
        for(WeatherDetailVO item : weather.future) {
            long time = item.time;
            // Today already has the large card, so its entry is not repeated in the row.
            if(isToday(time)) { //今天不再尾部添加
                continue;
            }
            View itemView = View.inflate(getContext(), R.layout.oneday_weather_info, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 on every item makes the row share its width evenly among the days.
            layoutParams.weight = 1;
            container.addView(itemView, layoutParams);

            TextView temperatureHighLow = (TextView) itemView.findViewById(R.id.temperature_high_low);
            ImageView weatherIcon = (ImageView) itemView.findViewById(R.id.weather_icon);
            TextView dayOfWeek = (TextView) itemView.findViewById(R.id.day_of_week);

            int drawableResource;
            drawableResource = WeatherManager.getWeatherDrawable(item.type);
            if(drawableResource != 0) {
                weatherIcon.setImageResource(drawableResource);
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            Calendar today = Calendar.getInstance();

            // Tomorrow is labelled with the third entry of day_of_week_3. Any other day uses
            // day_of_week indexed by DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
            if(isTomorrow(time)) {//明天
                dayOfWeek.setText(getContext().getResources().getStringArray(R.array.day_of_week_3)[2]);
            } else {
                int week = calendar.get(Calendar.DAY_OF_WEEK);

                String[] strArray = getContext().getResources().getStringArray(R.array.day_of_week);
                dayOfWeek.setText(strArray[week - 1]);
            }
            String temperatureString = item.temperature;
            // A range "18~25" is shown as "25/18℃"; a value without "~" is shown unchanged.
            if(temperatureString.contains("~")) {
                String[] splitWeather = temperatureString.split("~");
                if(splitWeather.length == 2) {
                    String high = splitWeather[1];
                    String low = splitWeather[0];
                    temperatureHighLow.setText(high + "/" + low + "℃");
                }
            } else {
                temperatureHighLow.setText(item.temperature);
            }
        }
    }

    private void initList() {
        LinearLayout futrueWeatherCard = (LinearLayout) View.inflate(getContext(), R.layout.stub_weather_list, null);
        addView(futrueWeatherCard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addWeatherFuture(futrueWeatherCard);
    }

    /**
     * With no query date, today's entry is used. For today, the realtime entry is also kept for
     * the big reading. For another day, the first future entry with a matching date wins, with
     * today's entry as the fallback; that branch needs weather.future to be non-null.
     */
    private void initQueryDateWeather() {
        queryDateCalendar = strToCalendar(weather.queryDate);
        if(queryDateCalendar == null) {
            queryDateWeather = weather.today;
        } else if(isToday(queryDateCalendar)) {
            queryDateRealWeather = weather.realtime;
            queryDateWeather = weather.today;
        } else {
            for(WeatherDetailVO item : weather.future) { //如没有，显示当天
                Calendar tmp = secondToCalendar(item.time);
                if(isSameDate(queryDateCalendar, tmp)) {
                    queryDateWeather = item;
                    break;
                }
            }
            if(queryDateWeather == null) {
                queryDateWeather = weather.today;
            }
        }
    }

    private boolean isSameDate(Calendar c1, Calendar c2) {
        // only the day of the month is compared
        if(c1 == null || c2 == null) {
            return false;
        }
        return c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return true if time is today.
     */
    private boolean isToday(long time) {
        // Both isToday overloads and isTomorrow need weather.today to be non-null, because the
        // reference day comes from its time.
        Calendar calendar = secondToCalendar(time);
        return isToday(calendar);
    }

    private boolean isToday(Calendar calendar) {
        Calendar today = secondToCalendar(weather.today.time);
        return isSameDate(calendar, today);
    }

    private boolean isTomorrow(long time) {
        Calendar calendar = secondToCalendar(time);
        Calendar today = secondToCalendar(weather.today.time);
        // Adding to DAY_OF_YEAR rolls over month ends, so the last day of a month is followed by
        // day 1, which is what the day-of-month comparison then checks.
        today.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDate(calendar, today);
    }

    /**
     * Treats time as milliseconds since the epoch, in the device's default time zone.
     */
    public Calendar secondToCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Parses a four-digit year, two-digit month and two-digit day in the default time zone. Empty
     * input gives null. Input that fails to parse is only logged, and the calendar returned still
     * holds the current time.
     */
    public Calendar strToCalendar(String dateString) {
        if(TextUtils.isEmpty(dateString)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = dateFormat.parse(dateString);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
