/*
 * Robolectric tests of the notification that Notificationclass posts from the weather cached under
 * the default city's key. notify follows the usual route: it starts MainActivity through
 * AppDriver, takes the Notificationclass intent that MainActivity started, launches it and reads
 * the shadow NotificationManager. That shadow list keeps everything posted during a test, so an
 * emptiness check covers all earlier launches.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Launches the Notificationclass intent MainActivity started and returns what was posted. */
    private static List<Notification> notify(String city) throws Exception {
        AppDriver.startWith(city);
        Intent intent = AppDriver.nextStarted();
        assertEquals(Notificationclass.class.getName(), intent.getComponent().getClassName());
        AppDriver.launch(intent);
        return shadowOf(manager()).getAllNotifications();
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void postsDefaultCityWeatherThatOpensMain() throws Exception {
        List<Notification> posted = notify("Paris");
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // contentView is a RemoteViews, and applying it inflates the custom layout into real views
        // so that its texts and image can be read.
        View content = n.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Clouds", text(content, R.id.title));
        // The city line is the lowercase name plus the country code, and the temperature is a
        // whole number with a degree sign.
        assertEquals("paris, FR", text(content, R.id.text));
        assertEquals("18°", text(content, R.id.text_temp));
        ImageView cond = (ImageView) content.findViewById(R.id.imagenotileft);
        assertEquals(R.drawable.fewcloud, shadowOf(cond.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.status_18_honeycomb, n.getSmallIcon().getResId());
        // The shadow PendingIntent gives back the intent it wraps, so a tap on the notification
        // must open MainActivity.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void negativeTemperatureIconAndNothingWhenSwitchedOff() throws Exception {
        List<Notification> posted = notify("Oslo");
        assertEquals(R.drawable.status__7_honeycomb, posted.get(0).getSmallIcon().getResId());

        // The posted notifications are cleared first, so the check below sees only what the next
        // launch posts. commit writes the switch before Notificationclass reads it.
        manager().cancelAll();
        AppDriver.prefs().edit().putBoolean("Notifications", false).commit();
        AppDriver.launch(Notificationclass.class);
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    /** The default city has no cached weather, then a cached one without "main": nothing posted. */
    @Test
    public void nothingPostedWithoutUsableCachedWeather() throws Exception {
        AppDriver.saveCities("Paris");
        AppDriver.launch(Notificationclass.class);
        AppDriver.prefs().edit().putString("Paris", "{\"name\":\"Paris\",\"weather\":[{\"main\":\"Clear\"}]}").commit();
        AppDriver.launch(Notificationclass.class);
        // One check after both launches is enough, because the shadow list keeps every
        // notification posted in the test.
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }
}
