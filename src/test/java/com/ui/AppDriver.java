/*
 * Keeps one WeatherServer for the whole JVM and routes the app's HTTP to it through the proxy
 * system properties. startServer must run before any app call that should succeed, and unreachable
 * later overrides only the port. The database helpers open and close their own SQLiteAdapter on
 * each call. The launch helpers build activities through Robolectric and advance the main looper.
 * nextStarted and waitUntil poll both the application shadow and the looper, because the app's
 * background tasks finish on other threads and post their results back to the main looper.
 */
package com.ui;

import static org.robolectric.Shadows.shadowOf;

import WeatherStub.WeatherServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import DatabaseClass.SQLiteAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for the app under Robolectric: the weather stand-in on a free loopback
 * port (reached through the JVM's proxy setting), the device's location, and launching each
 * activity the app starts. Shared by the tests and by AppStart.
 */
final class AppDriver {
    /**
     * Created on the first startServer call and reused by later tests in the same JVM; it is
     * started with 0 and its port is read back through getPort.
     */
    private static WeatherServer server;

    private AppDriver() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void startServer() throws IOException {
        if (server == null) {
            server = WeatherServer.start(0);
        }
        // Both properties are set on every call, not only the first, so calling startServer after
        // unreachable points the app at the live port again.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Points the app's calls at a loopback port where nothing listens, so each call fails. */
    static void unreachable() throws IOException {
        // The socket gets a loopback port with a backlog of 1 and is closed when the try block
        // ends, so nothing listens on that port. Only proxyPort changes; proxyHost stays as
        // startServer set it, and without proxyHost the port setting alone has no effect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    static void setLocation(double lat, double lon) {
        // The position is registered under the GPS provider, the one GPSTracker prefers when it is
        // enabled, and stamped with the current time.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Saves the cities as the app does, the first one as the default. */
    static void saveCities(String... names) {
        SQLiteAdapter db = new SQLiteAdapter(app());
        db.openToWrite();
        for (int i = 0; i < names.length; i++) {
            // Only the first name gets "true", so saveCities("Paris", "Oslo") stores Paris as true
            // and Oslo as false.
            db.insert(names[i], i == 0 ? "true" : "false");
        }
        db.close();
    }

    /** The saved cities in table order, each with its default flag. */
    static Map<String, String> savedRows() {
        SQLiteAdapter db = new SQLiteAdapter(app());
        db.openToRead();
        Map<String, String> rows = new LinkedHashMap<>();
        // Column 1 is read as the name and column 2 as the default flag. LinkedHashMap keeps the
        // cursor's order; a duplicate name keeps its first position but takes the last flag.
        try (Cursor c = db.queueAllShow()) {
            while (c.moveToNext()) {
                rows.put(c.getString(1), c.getString(2));
            }
        }
        db.close();
        return rows;
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
    }

    /** The JSON the app cached under key. */
    static JSONObject cached(String key) throws JSONException {
        // The stored string is parsed afresh on each call, so edits to the returned object are not
        // saved; tests write them back with putString.
        return new JSONObject(prefs().getString(key, null));
    }

    /** Drops the activities started so far. */
    static void dropStarted() {
        // Empties the application's queue of started intents, so the next nextStarted or
        // assertStarted sees only what comes after this point.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Runs the main looper while background tasks work, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // The 20 s limit is wall-clock time, not app time. Background tasks run on real threads,
        // so each turn idles the looper to deliver what they posted and then sleeps 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs the main-looper work that was queued when the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits up to the given app time for the next activity the app starts; the clock is moved
     * on in steps, so delays such as the splash's pass. Returns null when none is started.
     */
    static Intent nextStarted(Duration appTime) {
        // In each step the method first polls up to 20 times with 10 ms real sleeps, then moves
        // the app clock on by 250 ms. For 10 s, steps is 40 and the <= gives 41 rounds, so up to
        // 10.25 s of app time passes. For 1 s, 5 rounds pass 1.25 s.
        long steps = appTime.toMillis() / 250;
        for (long i = 0; i <= steps; i++) {
            for (int j = 0; j < 20; j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return null;
    }

    static Intent nextStarted() {
        // 10 s of app time is enough for delays such as the splash's; a null result becomes a test
        // failure here.
        Intent next = nextStarted(Duration.ofSeconds(10));
        if (next == null) {
            throw new AssertionError("the app started no activity");
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(Intent intent) {
        try {
            // The class is looked up from the intent's component name, so an intent the app
            // started can be launched as it is. The cast is unchecked, so a wrong T fails only
            // where the caller assigns the result.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs the activity through create, start, postCreate, resume and visible, so
            // its views exist and are attached when this returns.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // a few frames, so that views added during the first layout are laid out too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app(), type));
    }

    /** Saves the cities, runs the splash refresh and opens the MainActivity it starts. */
    static MainActivity startWith(String... cities) throws IOException {
        // The server is started and the cities saved before the splash launches, so the splash's
        // refresh reads those cities and fetches their weather from the server.
        startServer();
        saveCities(cities);
        launch(SplashActivity.class);
        Intent main = nextStarted();
        // Any other first activity fails here, with the intent in the message.
        if (!main.getComponent().getClassName().equals(MainActivity.class.getName())) {
            throw new AssertionError("splash started " + main);
        }
        return launch(main);
    }

    /** The texts of the shown TextViews under root, in tree order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view skips its whole subtree, so texts under a hidden parent are
        // left out; a TextView with empty text adds nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
