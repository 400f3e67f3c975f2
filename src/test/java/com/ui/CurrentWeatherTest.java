/*
 * Checks MainActivity's current page against the JSON the app cached for Paris: header texts, five
 * day tiles, and the eight-point hourly chart with its tooltip. Forecast values are read back
 * through AppDriver.cached rather than written into the test, so the checks follow whatever the
 * server returns. The other tests remove or trim cached data, relaunch, and check that the page
 * still opens and that the chart copes with seven hours.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CurrentWeatherTest {

    private static String text(MainActivity a, String name) {
        // The id is looked up by name at run time, so numbered views such as weather_txt1 to
        // weather_txt5 can be built from a loop counter.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Tooltip tooltip(LineChartView chart) {
        // Only direct children of the chart are scanned; null means no tooltip has been added yet.
        for (int i = 0; i < chart.getChildCount(); i++) {
            if (chart.getChildAt(i) instanceof Tooltip) {
                return (Tooltip) chart.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void currentPageShowsDefaultCityDaysAndChart() throws Exception {
        MainActivity main = AppDriver.startWith("Paris");
        assertEquals("Paris,FR", text(main, "buttonShowDropDown"));
        assertEquals("few clouds", text(main, "current_Condition"));
        assertEquals("18°", text(main, "current_Temp"));
        assertEquals("20%", text(main, "wind_Speed"));  // clouds
        assertEquals("3.1m/s", text(main, "pressure")); // wind
        assertEquals("60%", text(main, "rain"));        // humidity
        assertTrue(text(main, "dateTimeText").startsWith("Last Updated On"));

        // Tile i shows days[i], so the tiles cover list entries 1 to 5.
        JSONArray days = AppDriver.cached("daysParis").getJSONArray("list");
        int[] icons = {R.drawable.clear, R.drawable.scatteredd, R.drawable.rain, R.drawable.thunderstorm, R.drawable.fewcloud};
        for (int i = 1; i <= 5; i++) {
            JSONObject day = days.getJSONObject(i);
            JSONObject t = day.getJSONObject("temp");
            // dt is in seconds, hence the factor of 1000. "EEE" gives the short day name in the
            // JVM's default locale and time zone.
            assertEquals(new SimpleDateFormat("EEE").format(new Date(day.getLong("dt") * 1000)), text(main, "weather_txt" + i));
            // Temperatures must be shown as whole numbers taken by getInt; for example, a max of
            // 21.6 and a min of 12.2 must read "21°/12°".
            assertEquals(t.getInt("max") + "°/" + t.getInt("min") + "°", text(main, "below_weather_txt" + i));
            ImageView img = (ImageView) main.findViewById(main.getResources().getIdentifier("weather_img" + i, "id", main.getPackageName()));
            assertEquals(icons[i - 1], shadowOf(img.getDrawable()).getCreatedFromResId());
        }

        JSONArray hours = AppDriver.cached("hoursParis").getJSONArray("list");
        LineChartView chart = (LineChartView) main.findViewById(R.id.chart1);
        // The entry areas of series 0 give each plotted point's rectangle in view pixels.
        List<Rect> points = chart.getEntriesArea(0);
        assertEquals(8, points.size());
        // Compares every pair of points: a higher temperature must sit higher, at a smaller y,
        // because y grows downward, and equal temperatures must share a y. For example, ti 15 and
        // tj 18 give signum 1, so yi - yj must be positive.
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                int ti = hours.getJSONObject(i).getJSONObject("main").getInt("temp");
                int tj = hours.getJSONObject(j).getJSONObject("main").getInt("temp");
                assertEquals(Integer.signum(tj - ti), Integer.signum(points.get(i).centerY() - points.get(j).centerY()));
            }
        }
        // the tooltip is added when the 1 s show animation ends (launch may already have run it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Tooltip tip = tooltip(chart);
        assertNotNull(tip);
        // The tooltip must show the first hour's temperature as a whole number.
        assertEquals(String.valueOf(hours.getJSONObject(0).getJSONObject("main").getInt("temp")),
                ((TextView) tip.findViewById(R.id.value)).getText().toString());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        int x = points.get(0).centerX();
        // The tooltip's horizontal span must cover the first point's center, and its bottom edge
        // must be at or above that center.
        assertTrue(lp.leftMargin <= x && x <= lp.leftMargin + lp.width);
        assertTrue(lp.topMargin + lp.height <= points.get(0).centerY());
    }

    @Test
    public void currentPageOpensWithoutCachedCurrentWeather() throws Exception {
        AppDriver.startWith("Paris");
        // Only the current-weather key is removed; the hours and days keys stay, and the header
        // must still name the city.
        AppDriver.prefs().edit().remove("Paris").commit();
        MainActivity main = AppDriver.launch(MainActivity.class);
        assertEquals("Paris,FR", text(main, "buttonShowDropDown"));
    }

    @Test
    public void chartDrawsFewerThanEightHours() throws Exception {
        AppDriver.startWith("Paris");
        JSONObject hours = AppDriver.cached("hoursParis");
        // Removing index 7 leaves seven hourly entries; putString writes the trimmed JSON back
        // under the same key before the relaunch.
        hours.getJSONArray("list").remove(7);
        AppDriver.prefs().edit().putString("hoursParis", hours.toString()).commit();
        MainActivity main = AppDriver.launch(MainActivity.class);
        // The 1.5 s of app time lets the 1 s show animation end, so the tooltip has been added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Tooltip tip = tooltip((LineChartView) main.findViewById(R.id.chart1));
        assertEquals(String.valueOf(hours.getJSONArray("list").getJSONObject(0).getJSONObject("main").getInt("temp")),
                ((TextView) tip.findViewById(R.id.value)).getText().toString());
    }
}
