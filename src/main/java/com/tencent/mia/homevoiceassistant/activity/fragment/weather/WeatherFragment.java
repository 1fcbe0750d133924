/*
 * Shows the weather for one queried day: a header with temperature, city and air quality, followed
 * by one row per forecast day. newInstance hands in the WeatherVO and immediately works out which
 * day is queried, so queryDateCalendar, queryDateWeather and, for today, queryDateRealWeather are
 * set before onViewCreated reads them. Dates are matched only by day of month through isSameDate,
 * both when picking the queried day and when marking its row in the list. Temperatures arrive as
 * strings such as "18℃~25℃" and are split on "~" into low and high parts for display.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.WeatherDetailVO;
import com.tencent.mia.homevoiceassistant.data.WeatherVO;
import com.tencent.mia.homevoiceassistant.domain.weather.WeatherManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeatherFragment extends BackHandleFragment {
    public static final String POSITION_KEY = "position";
    private static final String TAG = WeatherFragment.class.getSimpleName();

    /**
     * Set only through newInstance; view setup reads it and the three query fields below without
     * further checks.
     */
    private WeatherVO weather;
    /**
     * Day being displayed; forecast rows are compared with it by day of month.
     */
    private Calendar queryDateCalendar;
    /**
     * Forecast entry for the queried day, falling back to today's entry when no forecast day
     * matches.
     */
    private WeatherDetailVO queryDateWeather;
    /**
     * Live conditions, assigned only when the queried day is today; stays null otherwise.
     */
    private WeatherDetailVO queryDateRealWeather;

    public static WeatherFragment newInstance(WeatherVO weather) {
        WeatherFragment fragment = new WeatherFragment();
        fragment.setParam(weather);
        return fragment;
    }

    private void setParam(WeatherVO weather) {
        this.weather = weather;
        // Resolving the queried day here, before any view exists, is what lets onViewCreated use
        // the query fields directly.
        initQueryDateWeather();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar actionBar = view.findViewById(R.id.detail_actionbar);
        // mContext comes from the base fragment and must be an Activity for this cast to succeed.
        actionBar.setActivity((Activity) mContext);
        actionBar.setTitle(getResources().getString(R.string.type_weather));

        LinearLayout futureList = view.findViewById(R.id.list_container);
        // The header is filled first, then one row per forecast day is appended to the list
        // container.
        initOneWeather(view);
        addWeatherFuture(futureList);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initOneWeather(View view) {
        // Strips the ℃ sign and spaces before splitting, so "18℃ ~ 25℃" becomes "18~25" and then
        // {"18", "25"}.
        String[] temperatures = queryDateWeather.temperature.replace("℃", "").replace(" ", "").split("~");
        // The live temperature takes priority; otherwise the upper bound of the range is shown,
        // e.g. "25°". With a single value (length 1), the temperature view is left as the layout
        // defines it.
        if (queryDateRealWeather != null) {
            ((TextView) view.findViewById(R.id.temperature)).setText(queryDateRealWeather.temperature.replace("℃", "") + "°");
            view.findViewById(R.id.temperature).setVisibility(View.VISIBLE);
        } else if (temperatures.length > 1) {
            ((TextView) view.findViewById(R.id.temperature)).setText(temperatures[1] + "°");
            view.findViewById(R.id.temperature).setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(weather.cityName)) {
            ((TextView) view.findViewById(R.id.location)).setText(weather.cityName);
        }

        // If either the PM2.5 value or the air-quality text is blank, both are hidden along with
        // the divider between them.
        if (TextUtils.isEmpty(queryDateWeather.pm25.trim())
                || TextUtils.isEmpty(queryDateWeather.weatherDescription.trim())) {
            view.findViewById(R.id.pm25).setVisibility(View.GONE);
            view.findViewById(R.id.description).setVisibility(View.GONE);
            view.findViewById(R.id.divider_line).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.pm25)).setText("PM2.5: "+queryDateWeather.pm25);
            ((TextView) view.findViewById(R.id.description)).setText("空气质量 " + queryDateWeather.weatherDescription);
        }
    }

    private void addWeatherFuture(LinearLayout content) {
        // Without a forecast list the container stays empty.
        if (weather.future == null || weather.future.isEmpty()) {
            return;
        }

        Log.d("MiaWeatherCard", "=============addWeatherFuture weather.future size: " + weather.future.size());

        for (WeatherDetailVO detailVO : weather.future) {
            long time = detailVO.time;

            // Each row is inflated unattached and then added at full width with a fixed height of
            // 44dp.
            View day = View.inflate(getContext(), R.layout.weather_detail_list_item,
                    null);
            content.addView(day, LinearLayout.LayoutParams.MATCH_PARENT,
                    PixelTool.dip2px(getContext(), 44));

            TextView highTemperature = day.findViewById(R.id.high_temp);
            TextView lowTemperature = day.findViewById(R.id.low_temp);
            TextView weatherView = day.findViewById(R.id.weather);
            TextView todayView = day.findViewById(R.id.date);
            ImageView weatherIcon = day.findViewById(R.id.weather_icon);
            TextView dayOfWeekTextView = day.findViewById(R.id.day_of_week);

            // A drawable id of 0 means no icon is known for this type, so the layout's own image
            // is kept.
            int drawableId = WeatherManager.getWeatherDrawable(detailVO.type);
            if (drawableId != 0) {
                weatherIcon.setImageResource(drawableId);
            }

            // The queried day's row keeps its normal look, while every other row gets a
            // half-transparent icon and color_c2 text. The date label is hidden in both branches.
            if (isSameDate(secondToCalendar(time), queryDateCalendar)) {
                todayView.setVisibility(View.GONE);
            } else {
                weatherIcon.setAlpha(0.5f);
                dayOfWeekTextView.setTextColor(getResources().getColor(R.color.color_c2));
                weatherView.setTextColor(getResources().getColor(R.color.color_c2));
                highTemperature.setTextColor(getResources().getColor(R.color.color_c2));
                lowTemperature.setTextColor(getResources().getColor(R.color.color_c2));
                todayView.setVisibility(View.GONE);
            }

            // time is read as milliseconds here, just as in secondToCalendar.
            Calendar calendar = Calendar.getInstance(); //创建一个实体
            calendar.setTimeInMillis(time);    //给一个特定值
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            String[] dayOfWeekArray = getContext().getResources().getStringArray(R.array.day_of_week);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes a seven-entry array;
            // Sunday maps to index 0.
            dayOfWeekTextView.setText(dayOfWeekArray[dayOfWeek - 1]);

            // For "10℃~20℃" the high field shows "20" and the low field "10". A string without "~"
            // goes entirely into the low field, and a range that splits into more than two parts
            // leaves both fields unset.
            if (detailVO.temperature.contains("~")) {
                String[] temp = detailVO.temperature.split("~");
                if (temp.length == 2) {
                    highTemperature.setText(temp[1].replace("℃", ""));
                    lowTemperature.setText(temp[0].replace("℃", ""));
                }
            } else {
                lowTemperature.setText(detailVO.temperature.replace("℃", ""));
            }

            weatherView.setText(detailVO.weather);
        }
    }

    private void initQueryDateWeather() {
        // An empty queryDate yields null and falls back to today's entry. A non-empty string that
        // fails to parse still yields a calendar holding the current time, and that calendar goes
        // through the today check below.
        queryDateCalendar = strToCalendar(weather.queryDate);
        if (queryDateCalendar == null) {
            queryDateWeather = weather.today;
            queryDateCalendar = secondToCalendar(weather.today.time);
            return;
        }

        if (isToday(queryDateCalendar)) {
            queryDateRealWeather = weather.realtime;
            queryDateWeather = weather.today;
        } else {
            // The first forecast entry with the same day of month wins; if none matches, today's
            // entry is used.
            for (WeatherDetailVO detailVO : weather.future) {
                Calendar calendar = secondToCalendar(detailVO.time);
                if (isSameDate(queryDateCalendar, calendar)) {
                    queryDateWeather = detailVO;
                    break;
                }
            }
            if (queryDateWeather == null) {
                queryDateWeather = weather.today;
            }
        }
    }

    // Only the day of month is compared
    private boolean isSameDate(Calendar calendar1, Calendar calendar2) {
        if (calendar1 == null || calendar2 == null) {
            return false;
        }
        return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Converts the timestamp and compares it with today's entry by day of month.
     */
    private boolean isToday(long time) {
        Calendar calendar = secondToCalendar(time);
        return isToday(calendar);
    }

    private boolean isToday(Calendar calendar) {
        // "Today" is taken from weather.today.time, not from the device clock.
        Calendar todyCalendar = secondToCalendar(weather.today.time);
        return isSameDate(calendar, todyCalendar);
    }

    /**
     * The value is passed to setTimeInMillis, so it is read as milliseconds since the epoch.
     */
    public Calendar secondToCalendar(long time) {
        Calendar calendar = Calendar.getInstance();  //创建一个实体
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Parses a yyyyMMdd string and returns null only for empty input. On a ParseException the
     * stack trace is printed and the calendar keeps the current time.
     */
    public Calendar strToCalendar(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = dateFormat.parse(str);

            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }
}
