/*
 * Robolectric tests of the settings screen: the unit row flipping the "Unit" preference and its
 * highlight colours, the notification row and switch flipping "Notifications" together with the
 * posted notification, and the rate and up actions. Started intents come from the shadow
 * application's queue, and each read consumes one. Starting Notificationclass posts nothing by
 * itself, so postStartedNotification drains that queue and launches the last Notificationclass
 * intent to get the notification.
 */
package com.ui;

import static com.ui.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;


@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void j10_unitRowFlipsUnitAndHighlightsTheChosenOne() {
        SettingsActivity a = AppDriver.launch(SettingsActivity.class);
        // With no Unit stored, Celsius is highlighted. Each click on the row flips the stored
        // value between C and F and swaps the two backgrounds.
        assertHighlighted(a, R.id.txt_celsius, R.id.txt_fahrenheit);
        a.findViewById(R.id.layout_unit).performClick();
        assertEquals("F", prefs().getString("Unit", null));
        assertHighlighted(a, R.id.txt_fahrenheit, R.id.txt_celsius);
        a.findViewById(R.id.layout_unit).performClick();
        assertEquals("C", prefs().getString("Unit", null));
        assertHighlighted(a, R.id.txt_celsius, R.id.txt_fahrenheit);
    }

    @Test
    public void notificationRowAndSwitchTurnTheNotificationOffAndOn() throws Exception {
        AppDriver.startWith("Paris"); // caches the default city's weather
        SettingsActivity a = AppDriver.launch(SettingsActivity.class);
        postStartedNotification(); // the main screen's own one, so that there is one to cancel
        // The row and the switch each go through the same off-then-on cycle. The second pass
        // starts from the one notification that the first pass posted again.
        for (int toggle : new int[] {R.id.layout_notification, R.id.sc_notification}) {
            assertEquals(1, notifications().getAllNotifications().size());
            a.findViewById(toggle).performClick();
            assertFalse(prefs().getBoolean("Notifications", true));
            // Turning the option off both stores false and cancels the notification already shown.
            assertTrue(notifications().getAllNotifications().isEmpty());
            a.findViewById(toggle).performClick();
            assertTrue(prefs().getBoolean("Notifications", false));
            // Turning it back on must start Notificationclass exactly once. A count of 2 would
            // mean a duplicate start.
            assertEquals("Notificationclass started once", 1, postStartedNotification());
            assertEquals(1, notifications().getAllNotifications().size());
        }
    }

    @Test
    public void rateUsOpensTheAppUrlAndUpOpensMain() {
        SettingsActivity a = AppDriver.launch(SettingsActivity.class);
        // Earlier intents are dropped, so the next read is the one from the rate row.
        AppDriver.dropStarted();
        a.findViewById(R.id.rate_lay).performClick();
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(a.getString(R.string.app_url)), rate.getData());
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar_settings);
        // The toolbar's up button is found by its type, ImageButton, rather than by an id, and
        // every ImageButton child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static void assertHighlighted(Activity a, int chosen, int other) {
        assertEquals(a.getResources().getColor(R.color.blue_light), color(a, chosen));
        assertEquals(a.getResources().getColor(R.color.grey), color(a, other));
    }

    private static int color(Activity a, int id) {
        // Throws ClassCastException if the view's background is anything but a plain
        // ColorDrawable.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /**
     * Launches the Notificationclass the app started last (it posts and finishes); drops the rest.
     * Returns how many times Notificationclass was started.
     */
    private static int postStartedNotification() {
        Intent notify = null;
        int started = 0;
        // Reads until the queue is empty, which consumes every started intent. Only the last
        // Notificationclass intent is kept, while started counts all of them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(Notificationclass.class.getName())) {
                notify = next;
                started++;
            }
        }
        assertTrue("Notificationclass started", notify != null);
        AppDriver.launch(notify);
        return started;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
