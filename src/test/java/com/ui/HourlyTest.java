/*
 * Switches MainActivity's pager to index 2, the Hourly page, and compares every row of its list
 * with the cached hoursParis forecast: time, temperature, cloud cover, description and icon. The
 * expected texts come from the cached JSON; only the icon table is fixed to what the server
 * returns.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class HourlyTest {

    @Test
    public void hourlyPageListsEveryForecastEntry() throws Exception {
        MainActivity main = AppDriver.startWith("Paris");
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        // 100 ms of app time lets the page change finish and the page's views be laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Paris,FR", ((TextView) main.findViewById(R.id.city_Name)).getText().toString());

        JSONArray list = AppDriver.cached("hoursParis").getJSONArray("list");
        // the hourly page maps 02d and 04d to the fewcloud2 image
        int[] icons = {R.drawable.fewcloud2, R.drawable.clear, R.drawable.clear, R.drawable.scatteredd,
                R.drawable.fewcloud2, R.drawable.rain, R.drawable.fewcloud2, R.drawable.clear};
        ListView listView = (ListView) main.findViewById(R.id.listView_hourly);
        ListAdapter rows = listView.getAdapter();
        // The list must hold one row per entry in the cached list, with no cut to eight as on the
        // chart.
        assertEquals(list.length(), rows.getCount());
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            // getView with a null convertView inflates a fresh row, so rows outside the screen can
            // be checked too.
            View row = rows.getView(i, null, listView);
            // The row's shown texts must come in exactly this order: the time as "h:mm a" in the
            // default time zone, the whole-number temperature with "°", the cloud percentage, then
            // the description.
            assertEquals(Arrays.asList(new SimpleDateFormat("h:mm a").format(new Date(e.getLong("dt") * 1000)),
                    e.getJSONObject("main").getInt("temp") + "°",
                    e.getJSONObject("clouds").getInt("all") + "%",
                    e.getJSONArray("weather").getJSONObject(0).getString("description")), AppDriver.texts(row));
            ImageView icon = (ImageView) row.findViewById(R.id.condImg);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
