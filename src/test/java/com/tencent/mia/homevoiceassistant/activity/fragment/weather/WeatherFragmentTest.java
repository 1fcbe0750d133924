/*
 * Checks WeatherFragment's rendering of a WeatherVO for three query cases: today, tomorrow and no
 * query date. Each test builds a WeatherVO from day() entries dated relative to noon today. show()
 * hosts the fragment in a bare HostActivity and returns its view, and the assertions read text,
 * visibility and alpha from that view.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.WeatherDetailVO;
import com.tencent.mia.homevoiceassistant.data.WeatherVO;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The weather page's rule: which day's reading it shows for the query date, when the air-quality
 * line is hidden, and how the forecast rows are labelled and dimmed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherFragmentTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000. The L suffix makes daysFromToday * DAY
     * use long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** Stands in for the main screen: a fragment container in an activity that takes the back handler. */
    public static class HostActivity extends AppCompatActivity implements BackHandleInterface {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is already in place when the activity and the
            // fragment's views are built.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // Given the fragment_container id so that show() adds the fragment into the same
            // container id the app's screens use.
            container.setId(R.id.fragment_container);
            setContentView(container);
        }

        /**
         * Left empty: the fragment may register itself as the back handler, but no test here
         * presses back.
         */
        @Override
        public void setSelectedFragment(BackHandleFragment backHandledFragment) {
        }
    }

    /**
     * Returns noon today plus whole days, for example noon(1) is tomorrow at about 12:00. Starting
     * at noon keeps each added day on the intended calendar date even across a one-hour clock
     * change.
     */
    private static long noon(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis() + daysFromToday * DAY;
    }

    /**
     * Builds one forecast entry from the four given fields; the weather field is set to 晴 in every
     * entry.
     */
    private static WeatherDetailVO day(long time, String temperature, String pm25, String description) {
        WeatherDetailVO detail = new WeatherDetailVO();
        detail.time = time;
        detail.temperature = temperature;
        detail.pm25 = pm25;
        detail.weatherDescription = description;
        detail.weather = "晴";
        return detail;
    }

    /**
     * setup() takes a fresh HostActivity through create, start and resume. commitNow adds the
     * fragment synchronously, so getView is already non-null on return.
     */
    private static View show(WeatherVO weather) {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        WeatherFragment fragment = WeatherFragment.newInstance(weather);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment).commitNow();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a 0-based index
     * into the day_of_week label array.
     */
    private static String dayOfWeek(View root, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return root.getResources().getStringArray(R.array.day_of_week)[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Test
    public void todayShowsTheRealtimeReadingAndDimsOtherForecastDays() {
        long today = noon(0);
        WeatherVO weather = new WeatherVO();
        weather.cityName = "深圳";
        // queryDate is today's date as eight digits in year, month, day order, which makes the
        // page treat the query as today.
        weather.queryDate = new SimpleDateFormat("yyyyMMdd").format(today);
        weather.today = day(today, "5℃~12℃", "30", "良");
        // The realtime temperature, 9℃, is neither end of today's 5–12 range, so the assertion can
        // tell which reading the page used.
        weather.realtime = day(today, "9℃", "", "");
        weather.future.add(day(today, "5℃~12℃", "30", "良"));
        weather.future.add(day(today + DAY, "3℃~8℃", "40", "良"));

        View root = show(weather);

        // Comes from realtime's "9℃", shown as the number followed by a plain degree sign.
        assertEquals("9°", text(root, R.id.temperature));
        assertEquals(View.VISIBLE, root.findViewById(R.id.temperature).getVisibility());
        assertEquals("深圳", text(root, R.id.location));
        assertEquals("PM2.5: 30", text(root, R.id.pm25));
        assertEquals("空气质量 良", text(root, R.id.description));
        assertEquals(View.VISIBLE, root.findViewById(R.id.divider_line).getVisibility());

        LinearLayout rows = root.findViewById(R.id.list_container);
        // One row per future entry, and today's own entry is included as the first row.
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0);
        assertEquals(dayOfWeek(root, today), text(first, R.id.day_of_week));
        // The range "5℃~12℃" is split into a high of 12 and a low of 5, with the ℃ signs dropped.
        assertEquals("12", text(first, R.id.high_temp));
        assertEquals("5", text(first, R.id.low_temp));
        // The queried day's icon stays fully opaque, while the other day's icon is dimmed to 0.5.
        assertEquals(1f, first.findViewById(R.id.weather_icon).getAlpha(), 0f);
        View second = rows.getChildAt(1);
        assertEquals(dayOfWeek(root, today + DAY), text(second, R.id.day_of_week));
        assertEquals(0.5f, second.findViewById(R.id.weather_icon).getAlpha(), 0f);
    }

    @Test
    public void anotherDayShowsThatDaysHighAndHidesABlankAirQualityLine() {
        long today = noon(0);
        WeatherVO weather = new WeatherVO();
        // The query names tomorrow, so the realtime reading for today must not be shown.
        weather.queryDate = new SimpleDateFormat("yyyyMMdd").format(today + DAY);
        weather.today = day(today, "5℃~12℃", "30", "良");
        weather.realtime = day(today, "9℃", "", "");
        // The range has spaces around ~, and pm25 is a single space; the expected 8° and the
        // hidden lines show both are handled.
        weather.future.add(day(today + DAY, "3℃ ~ 8℃", " ", "良"));

        View root = show(weather);

        // The realtime reading belongs to today only; the queried day shows the top of its range.
        assertEquals("8°", text(root, R.id.temperature));
        // Because pm25 is blank, the PM2.5 line, the description and the divider are all gone,
        // even though the description 良 is set.
        assertEquals(View.GONE, root.findViewById(R.id.pm25).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.description).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.divider_line).getVisibility());
    }

    @Test
    public void noQueryDateFallsBackToTodayWithoutTheRealtimeReading() {
        long today = noon(0);
        WeatherVO weather = new WeatherVO();
        weather.today = day(today, "5℃~12℃", "30", "良");
        weather.realtime = day(today, "9℃", "", "");

        View root = show(weather);

        // With no queryDate the page uses today's entry and shows the top of its range, 12,
        // instead of realtime's 9.
        assertEquals("12°", text(root, R.id.temperature));
        // future is left empty, so the list gets no rows at all.
        assertEquals(0, ((LinearLayout) root.findViewById(R.id.list_container)).getChildCount());
    }
}
