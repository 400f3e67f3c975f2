/*
 * Robolectric tests of the main screen: its three tabs and pager pages, the right-hand drawer
 * toggled from imgview, the Notificationclass intent the screen starts, and the first three drawer
 * rows. Started intents are read in order through AppDriver.nextStarted, so each fresh
 * MainActivity's Notificationclass intent must be taken first. Drawer state changes only through
 * settle, which must follow every toggle before isDrawerOpen is checked.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes the next started intent off the queue and gives its target class name, for comparison
     * with Class.getName() values.
     */
    private static String next() {
        return AppDriver.nextStarted().getComponent().getClassName();
    }

    private static void settle(DrawerLayout drawer) {
        // Forty 16 ms steps move the main looper 640 ms ahead, about frame by frame. DrawerLayout
        // slides only inside computeScroll, and nothing calls that while no frames are drawn, so
        // without this call the drawer stays where the click left it.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsDrawerAndNotification() throws Exception {
        MainActivity main = AppDriver.startWith("Paris");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Cities", "Current", "Hourly"), titles);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter().getCount());

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.findViewById(R.id.imgview).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.nav_drawer_items)),
                AppDriver.texts(main.findViewById(R.id.list_slidermenu)));
        main.findViewById(R.id.imgview).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        // Nothing is posted until the test launches the intent MainActivity started, which shows
        // the notification comes from Notificationclass and not from the main screen.
        Intent note = AppDriver.nextStarted();
        assertEquals(Notificationclass.class.getName(), note.getComponent().getClassName());
        NotificationManager nm = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        AppDriver.launch(note);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void drawerRowsOpenScreensAndExit() throws Exception {
        MainActivity main = AppDriver.startWith("Paris");
        String[] opened = {LocationSearch.class.getName(), SettingsActivity.class.getName()};
        for (int row = 0; row < 2; row++) {
            // Each fresh MainActivity's Notificationclass intent comes before the intent its row
            // click produces.
            assertEquals(Notificationclass.class.getName(), next());
            click(main, row);
            assertEquals(opened[row], next());
            assertTrue(main.isFinishing());
            main = AppDriver.launch(MainActivity.class);
        }
        // Starts at -1, so the later check for 0 proves System.exit(0) was called rather than no
        // exit at all.
        int[] status = {-1};
        // Every other permission check passes, and System.exit becomes a SecurityException that
        // records its status, so the third row's exit does not end the test JVM. The JVM must
        // still allow a security manager to be set.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            click(main, 2);
        } catch (SecurityException expectedExit) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
    }

    private static void click(MainActivity main, int row) {
        ListView list = (ListView) main.findViewById(R.id.list_slidermenu);
        // getChildAt counts visible children, so the row number is also the child index only while
        // the list is laid out at its top. The row number doubles as the item id.
        list.performItemClick(list.getChildAt(row), row, row);
    }
}
