/*
 * Drives LocationSearch through its search view, result list, saved-city list and swipe menu.
 * search opens the toolbar action, submits a query, waits for the progress dialog to close and
 * returns the texts of the result rows. pick and pickRow tap a result and wait until the saved
 * list is shown. swipeAndClick sends touch events that open a row's menu and then clicks a menu
 * item. Every test except the back/up one starts the weather server first; that test sends no
 * query.
 */
package com.ui;

import static com.ui.AppDriver.cached;
import static com.ui.AppDriver.prefs;
import static com.ui.AppDriver.savedRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import DatabaseClass.SQLiteAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchTest {

    @Test
    public void j8_searchShowsMatchesAndPickingSavesFirstCityAsDefault() throws Exception {
        AppDriver.startServer();
        LocationSearch a = AppDriver.launch(LocationSearch.class);
        // The row text joins the name and the country, and "Par" must match only Paris.
        assertEquals(Arrays.asList("Paris,FR"), search(a, "Par"));
        pick(a, "Paris,FR", "Paris");
        // The first city picked while nothing is saved becomes the default.
        assertEquals(Collections.singletonMap("Paris", "true"), savedRows());
        // A pick caches three documents: the current weather under the city name, and the
        // forecasts under "hours" plus the name and "days" plus the name.
        JSONObject now = cached("Paris");
        assertEquals("Paris", now.getString("name"));
        assertEquals(18.3, now.getJSONObject("main").getDouble("temp"), 0.001);
        assertEquals("Paris", cached("hoursParis").getJSONObject("city").getString("name"));
        assertEquals("Paris", cached("daysParis").getJSONObject("city").getString("name"));
        ListView saved = (ListView) a.findViewById(R.id.lv_SavedCities);
        // After a pick, the saved list is shown and the result list becomes INVISIBLE rather than
        // GONE.
        assertEquals(View.VISIBLE, saved.getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.lv_searchCity).getVisibility());
        View row = saved.getChildAt(0);
        // Only the first three texts are compared, because the row may show more after them; 18.3
        // is shown as "18°".
        assertEquals(Arrays.asList("Paris", "few clouds", "18°"),
                AppDriver.texts(row).subList(0, 3));
        assertTrue(((RadioButton) row.findViewById(R.id.rb_default)).isChecked());
    }

    @Test
    public void laterPickIsNotDefaultAndCachesItsOwnWeatherInTheChosenUnit_searchesListOnlyTheirMatches()
            throws Exception {
        AppDriver.startServer();
        LocationSearch a = AppDriver.launch(LocationSearch.class);
        search(a, "Par");
        pick(a, "Paris,FR", "Paris");
        // Unit F set before the second pick makes that pick's weather come in Fahrenheit: -7.2 °C
        // becomes -7.2×9/5+32 = 19.04, shown as "19°".
        prefs().edit().putString("Unit", "F").commit();
        assertEquals(Arrays.asList("Oslo,NO"), search(a, "Oslo"));
        // A later pick is saved with flag false, after the default row.
        pick(a, "Oslo,NO", "Oslo");
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Paris", "true");
        expected.put("Oslo", "false");
        assertEquals(expected, savedRows());
        JSONObject oslo = cached("Oslo");
        assertEquals("Oslo", oslo.getString("name"));
        assertEquals(-7.2 * 9 / 5 + 32, oslo.getJSONObject("main").getDouble("temp"), 0.01);
        assertEquals("Paris", cached("Paris").getString("name"));
        ListView saved = (ListView) a.findViewById(R.id.lv_SavedCities);
        assertEquals(Arrays.asList("Oslo", "light snow", "19°"),
                AppDriver.texts(saved.getChildAt(1)).subList(0, 3));
        assertFalse(((RadioButton) saved.getChildAt(1).findViewById(R.id.rb_default)).isChecked());
        // A query with no match still ends with the result list shown, but empty.
        assertEquals(Collections.emptyList(), search(a, "zzz"));
    }

    /** The weather calls fail: the city is still saved and listed, with nothing cached for it. */
    @Test
    public void pickWhoseWeatherCallsFailIsListedWithoutCache() throws Exception {
        AppDriver.startServer();
        LocationSearch a = AppDriver.launch(LocationSearch.class);
        search(a, "Par");
        // unreachable runs after the search, so only the weather calls made by the pick fail.
        AppDriver.unreachable();
        pickRow(a, "Paris,FR");
        assertEquals(Collections.singletonMap("Paris", "true"), savedRows());
        for (String key : new String[] {"Paris", "hoursParis", "daysParis"}) {
            // None of the three cache keys may exist, yet the row is saved and listed with its
            // name first.
            assertFalse(key, prefs().contains(key));
        }
        ListView saved = (ListView) a.findViewById(R.id.lv_SavedCities);
        assertEquals("Paris", AppDriver.texts(saved.getChildAt(0)).get(0));
    }

    @Test
    public void j9_swipeMenuOpenMakesDefaultAndDeleteSparesOnlyTheDefault() throws Exception {
        AppDriver.startWith("Paris", "Oslo", "London"); // rows read their cached weather
        LocationSearch a = AppDriver.launch(LocationSearch.class);
        ListView saved = (ListView) a.findViewById(R.id.lv_SavedCities);
        // Position 0 is Paris, the default; item 1 is Delete, which the app refuses with a toast,
        // keeping all three rows.
        swipeAndClick(saved, 0, 1);
        assertEquals("Default Item cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(3, savedRows().size());
        // Deleting London at position 2 removes it from both the table and the adapter.
        swipeAndClick(saved, 2, 1);
        assertEquals(Arrays.asList("Paris", "Oslo"), new ArrayList<>(savedRows().keySet()));
        assertEquals(2, saved.getAdapter().getCount());
        AppDriver.dropStarted(); // what the main screen started
        // openToWrite returns the adapter itself, which is why the call can be chained.
        SQLiteAdapter db = new SQLiteAdapter(AppDriver.app()).openToWrite();
        db.insert("Oslo+Fjord", "false"); // its name holds "Oslo": only the opened row is the default
        db.close();
        // Item 0 opens the row: Oslo becomes the default, Paris loses the flag, MainActivity
        // starts and LocationSearch finishes.
        swipeAndClick(saved, 1, 0);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Paris", "false");
        expected.put("Oslo", "true");
        expected.put("Oslo+Fjord", "false");
        assertEquals(expected, savedRows());
        assertStarted(MainActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesAnOpenSearchFirst_upOpensMain() {
        LocationSearch a = AppDriver.launch(LocationSearch.class);
        View searchView = a.findViewById(R.id.search_view);
        openSearch(a);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // The first back press only hides the open search view; the second finishes the activity.
        a.onBackPressed();
        assertFalse(searchView.getVisibility() == View.VISIBLE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        LocationSearch b = AppDriver.launch(LocationSearch.class);
        Toolbar toolbar = (Toolbar) b.findViewById(R.id.toolbar_locationsearch);
        // The up button is found by its type, as an ImageButton child of the toolbar; clicking it
        // must start MainActivity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertStarted(MainActivity.class);
    }

    private static void openSearch(LocationSearch a) {
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolbar_locationsearch);
        // true means the action_search item was found and its action ran, which shows the search
        // view.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
    }

    /** Submits the query from the search view; returns the result rows once the dialog is gone. */
    private static List<String> search(LocationSearch a, String query) {
        // Host fix, not app: under Robolectric AppCompat 23.2.1's TintResources inflates framework
        // XML drawables with the JVM's class loader (ClassCastException on the dialog's spinner);
        // one made through the application's resources first is cached and reused.
        new ProgressBar(AppDriver.app());
        openSearch(a);
        // The search view's first child is the bar, and the bar's child at index 1 is used as the
        // text field, so this depends on that layout.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.search_view)).getChildAt(0);
        EditText field = (EditText) bar.getChildAt(1);
        field.setText(query);
        // IME_ACTION_SEARCH submits the query as the keyboard's search key would; the app shows a
        // progress dialog during the lookup.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog closing marks the end of the background lookup; waitUntil idles the looper
        // until then, for up to 20 s.
        AppDriver.waitUntil(() -> !dialog.isShowing());
        ListView found = (ListView) a.findViewById(R.id.lv_searchCity);
        assertEquals(View.VISIBLE, found.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            // Fresh row views from the adapter give texts even for rows off screen. Every row's
            // texts are joined into one list, so a row with two texts adds two entries.
            rows.addAll(AppDriver.texts(found.getAdapter().getView(i, null, found)));
        }
        return rows;
    }

    /** Taps the result row and waits until the list is back; the city's weather is cached. */
    private static void pick(LocationSearch a, String row, String city) {
        pickRow(a, row);
        // Only the days key is checked as proof that the pick cached weather; the failing-call
        // test uses pickRow so that it skips this check.
        assertTrue(prefs().contains("days" + city));
    }

    /** Taps the result row and waits until the saved list is back. */
    private static void pickRow(LocationSearch a, String row) {
        ListView found = (ListView) a.findViewById(R.id.lv_searchCity);
        int pos = 0;
        // The loop has no bound, so a row containing the text must exist.
        while (!AppDriver.texts(found.getAdapter().getView(pos, null, found)).contains(row)) {
            pos++;
        }
        // The position is passed as both the position and the id.
        found.performItemClick(found.getAdapter().getView(pos, null, found), pos, pos);
        View saved = a.findViewById(R.id.lv_SavedCities);
        // isShown is true only when the view and all its ancestors are visible, which happens once
        // the pick's background calls are done. The extra 100 ms then lets the list lay out its
        // rows, so getChildAt works.
        AppDriver.waitUntil(saved::isShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Swipes the row left to show its menu, then clicks menu item (0 Open, 1 Delete). */
    private static void swipeAndClick(ListView list, int pos, int item) {
        // Lets pending layout finish, so the row's coordinates are current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition.
        ViewGroup row = (ViewGroup) list.getChildAt(pos - list.getFirstVisiblePosition());
        // The gesture starts 10 px inside the row's right edge at its vertical middle. For
        // example, a right edge of 700 gives a down at 690, moves to 440, 190, -60, -310 and -560,
        // and an up at -560.
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x - 250 * i, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 1250, y);
        // Child 1 of the row is the menu; its left edge moving inside the row's width shows that
        // the swipe opened it.
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        assertTrue("menu shown", menu.getLeft() < row.getWidth());
        menu.getChildAt(item).performClick();
        // Runs what the click posted, such as a toast, a database change or a start, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Each event uses the current uptime as both its down time and its event time, with meta
        // state 0. It is recycled after dispatch because obtain takes events from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Class<?> type) {
        // Takes the next intent off the started queue, so two calls in a row check two separate
        // starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

}
