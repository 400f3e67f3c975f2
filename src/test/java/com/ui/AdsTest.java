/*
 * Checks that the banner ad shows on both the settings screen and MainActivity's Hourly page only
 * while a network is active. adLayouts launches both activities afresh on each call, so the second
 * pass sees layouts built after the connectivity shadow reports no active network.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The ad layouts of the settings screen and of the Hourly page. */
    private static ViewGroup[] adLayouts() {
        Activity settings = AppDriver.launch(SettingsActivity.class);
        MainActivity main = AppDriver.launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(2);
        // Lets 100 ms of app time pass so the page switched to index 2 is laid out before its
        // adlayout is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return new ViewGroup[] {(ViewGroup) settings.findViewById(R.id.adlayout), (ViewGroup) main.findViewById(R.id.adlayout)};
    }

    @Test
    public void bannerOnlyWithNetwork() {
        for (ViewGroup layout : adLayouts()) {
            assertEquals(View.VISIBLE, layout.getVisibility());
            assertEquals(1, layout.getChildCount());
            assertTrue(layout.getChildAt(0) instanceof AdView);
        }
        // With no active network info, the layouts built by the next launch must be invisible and
        // hold no child, so no AdView is added.
        shadowOf((ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (ViewGroup layout : adLayouts()) {
            assertEquals(View.INVISIBLE, layout.getVisibility());
            assertEquals(0, layout.getChildCount());
        }
    }
}
