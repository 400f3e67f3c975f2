/*
 * Robolectric tests of the splash screen's start-up fetch, each run after AppDriver.startServer.
 * If the cached "dt" is recent enough, or there is no network, or there is no saved city, nothing
 * is fetched and MainActivity starts at exactly 5 s of looper time. Otherwise each saved city's
 * current, hourly and daily JSON is stored under city, "hours" + city and "days" + city before
 * MainActivity starts. splashOpensMain only reads the next started intent.
 * splashWaitsFiveSecondsWithoutFetch also drains the AsyncTask queue, steps the clock and compares
 * all preferences before and after.
 */
package com.ui;

import static com.ui.AppDriver.cached;
import static com.ui.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static long now() {
        // Seconds since the epoch, the same scale as the "dt" values written into the cache below.
        return System.currentTimeMillis() / 1000;
    }

    /** Launches the splash and checks that the next activity it starts is MainActivity. */
    private static void splashOpensMain() {
        AppDriver.launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Launches the splash: no fetch happens, MainActivity comes at 5 s of app time, not before. */
    private static void splashWaitsFiveSecondsWithoutFetch() {
        Map<String, ?> before = prefs().getAll();
        AppDriver.launch(SplashActivity.class); // 100 ms
        // let any queued background fetch end and deliver its result
        CountDownLatch drained = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in the order they were submitted, so once
        // this countDown has run, every AsyncTask queued before it has finished its background
        // work.
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        AppDriver.waitUntil(() -> drained.getCount() == 0);
        // Together with the launch's 100 ms this reaches 4900 ms, still before 5 s. The next 100
        // ms lands exactly on 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, prefs().getAll());
    }

    /** J3: no cache, so every saved city's three JSONs are fetched (metric by default), then Main. */
    @Test
    public void missingCacheIsFetchedForEveryCityThenMainOpens() throws Exception {
        AppDriver.startServer();
        AppDriver.saveCities("Paris", "Oslo");
        splashOpensMain();
        // Null here means only one MainActivity was started for the two cities.
        assertNull("MainActivity started once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (String city : new String[] {"Paris", "Oslo"}) {
            // Current weather carries the name at the top level, while both forecasts carry it
            // under "city".
            assertEquals(city, cached(city).getString("name"));
            assertEquals(city, cached("hours" + city).getJSONObject("city").getString("name"));
            assertEquals(city, cached("days" + city).getJSONObject("city").getString("name"));
        }
        // No Unit is stored, so the metric value 18.3 is expected.
        assertEquals(18.3, cached("Paris").getJSONObject("main").getDouble("temp"), 0.001);
    }

    /** Cache of the first city 10 min old: kept, Main after 5 s; 3 h old: refetched, then Main. */
    @Test
    public void cacheAgeDecidesTheFetch() throws Exception {
        AppDriver.startServer();
        AppDriver.saveCities("Paris");
        // Ten minutes old (600 s), so the cache is kept and the preferences stay unchanged. At
        // three hours (10800 s) it is fetched again, and the new dt is checked against a 60 s
        // margin.
        prefs().edit().putString("Paris", new JSONObject().put("name", "Paris").put("dt", now() - 600).toString()).commit();
        splashWaitsFiveSecondsWithoutFetch();
        prefs().edit().putString("Paris", new JSONObject().put("name", "Paris").put("dt", now() - 10800).toString()).commit();
        splashOpensMain();
        assertTrue(cached("Paris").getLong("dt") >= now() - 60);
    }

    @Test
    public void noNetworkOpensMainAfterFiveSecondsWithoutFetch() throws Exception {
        AppDriver.startServer();
        AppDriver.saveCities("Paris");
        shadowOf((ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splashWaitsFiveSecondsWithoutFetch();
    }

    @Test
    public void noSavedCityOpensMainAfterFiveSeconds() throws Exception {
        AppDriver.startServer();
        splashWaitsFiveSecondsWithoutFetch();
    }

    /** A city the server does not answer for gets no cache, and the others keep their own. */
    @Test
    public void unansweredCityIsSkipped() throws Exception {
        AppDriver.startServer();
        // Atlantis comes first, so the Paris results show that one unanswered city does not stop
        // the cities after it.
        AppDriver.saveCities("Atlantis", "Paris");
        splashOpensMain();
        for (String key : new String[] {"Atlantis", "hoursAtlantis", "daysAtlantis"}) {
            assertFalse(key, prefs().contains(key));
        }
        assertEquals("Paris", cached("Paris").getString("name"));
        assertEquals("Paris", cached("hoursParis").getJSONObject("city").getString("name"));
        assertEquals("Paris", cached("daysParis").getJSONObject("city").getString("name"));
    }

    /** "Unit" "F" fetches imperial, "C" metric (Paris 18.3 C = 64.94 F). */
    @Test
    public void unitSettingChoosesTheUnits() throws Exception {
        AppDriver.startServer();
        AppDriver.saveCities("Paris");
        String[][] cases = {{"F", "64.94"}, {"C", "18.3"}};
        for (String[] c : cases) {
            // At commit, Editor.clear runs before the puts whatever the call order. So the new
            // Unit survives, while the previous pass's cache is dropped and each pass fetches
            // again.
            prefs().edit().clear().putString("Unit", c[0]).commit();
            splashOpensMain();
            // Imperial: 18.3 × 9 / 5 + 32 = 64.94. Metric keeps 18.3.
            assertEquals(Double.parseDouble(c[1]), cached("Paris").getJSONObject("main").getDouble("temp"), 0.001);
        }
    }
}
