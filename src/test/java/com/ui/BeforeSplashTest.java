/*
 * Launches BeforeSplash from the launcher under several location setups and checks which activity
 * it starts and what it saves. launchFromLauncher builds the launcher intent and returns the first
 * activity the app starts within 10 s of app time.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.time.Duration;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BeforeSplashTest {

    private static Intent launchFromLauncher() {
        AppDriver.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppDriver.app(), BeforeSplash.class.getName()));
        // nextStarted() fails the test when nothing is started, so every call here also asserts
        // that BeforeSplash starts something.
        return AppDriver.nextStarted();
    }

    private static void assertStarts(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** J1: the city at the fix is saved as the default, then Splash and Main follow. */
    @Test
    public void firstStartWithFixSavesThatCityAsDefault() throws Exception {
        AppDriver.startServer();
        // The server resolves 51.51,-0.13 to London, which must become the only saved row, flagged
        // as the default.
        AppDriver.setLocation(51.51, -0.13);
        Intent splash = launchFromLauncher();
        assertStarts(SplashActivity.class, splash);
        assertEquals(Map.of("London", "true"), AppDriver.savedRows());
        // Launching the splash intent that was returned is what leads on to MainActivity.
        AppDriver.launch(splash);
        assertStarts(MainActivity.class, AppDriver.nextStarted());
    }

    /** The lookup at the fix fails: LocationSearch opens, and no splash over it. */
    @Test
    public void failedLookupOpensOnlyLocationSearch() throws Exception {
        AppDriver.startServer();
        // unreachable runs after startServer, so the proxy host is set but its port has no
        // listener; the lookup fails and nothing may be saved.
        AppDriver.unreachable();
        AppDriver.setLocation(51.51, -0.13);
        assertStarts(LocationSearch.class, launchFromLauncher());
        // One second of app time (five 250 ms rounds) must pass with no further start, so no
        // splash opens over LocationSearch.
        assertNull(AppDriver.nextStarted(Duration.ofSeconds(1)));
        assertTrue(AppDriver.savedRows().isEmpty());
    }

    /** J2: no position, a 0,0 fix, or location providers off: LocationSearch opens. */
    @Test
    public void firstStartWithoutFixOpensLocationSearch() {
        assertStarts(LocationSearch.class, launchFromLauncher());
        // The three launches share one test's state: the first has no position at all, the second
        // a 0,0 position, and the third a real position with both providers disabled.
        AppDriver.setLocation(0, 0);
        assertStarts(LocationSearch.class, launchFromLauncher());
        AppDriver.setLocation(51.51, -0.13);
        LocationManager lm = (LocationManager) AppDriver.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertStarts(LocationSearch.class, launchFromLauncher());
    }
}
