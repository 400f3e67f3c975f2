/*
 * Checks MainActivity's city grid: each cell shows a city's cached weather and icon, with a home
 * marker on the default city. Tapping a cell moves the default flag to that city, starts
 * Notificationclass and refreshes the current-weather header. The second test removes one city's
 * cached current weather and checks that taps still reach the city shown in the tapped cell.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CitiesGridTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cellsShowCitiesAndTapMakesDefault() throws Exception {
        MainActivity main = AppDriver.startWith("Paris", "Oslo");
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // Paris was saved first, so it is the default and fills the first cell.
        assertEquals(2, grid.getAdapter().getCount());
        View paris = grid.getChildAt(0);
        View oslo = grid.getChildAt(1);
        assertEquals(Arrays.asList("Paris,FR", "18°c", "few clouds"), AppDriver.texts(paris));
        assertEquals(Arrays.asList("Oslo,NO", "-7°c", "light snow"), AppDriver.texts(oslo));
        ImageView parisImg = (ImageView) paris.findViewById(R.id.img_grid);
        ImageView osloImg = (ImageView) oslo.findViewById(R.id.img_grid);
        // The cell's background is the weather icon, and its image is the home marker, which only
        // the default city's cell has; Oslo's image is null.
        assertEquals(R.drawable.fewcloud, shadowOf(parisImg.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.snow, shadowOf(osloImg.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.home, shadowOf(parisImg.getDrawable()).getCreatedFromResId());
        assertNull(osloImg.getDrawable());

        AppDriver.dropStarted(); // the splash's and MainActivity's own
        // The tap must swap only the flags, leaving the table order as it was.
        grid.performItemClick(oslo, 1, grid.getAdapter().getItemId(1));
        assertEquals(Arrays.asList("Paris", "Oslo"), new ArrayList<>(AppDriver.savedRows().keySet()));
        assertEquals(Arrays.asList("false", "true"), new ArrayList<>(AppDriver.savedRows().values()));
        // The started queue was emptied just before the tap, so the next intent is the one the tap
        // caused.
        assertEquals(Notificationclass.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("Oslo,NO", text(main, R.id.buttonShowDropDown));
        assertEquals("light snow", text(main, R.id.current_Condition));
        // The header temperature ends with "°", while grid cells show "°c".
        assertEquals("-7°", text(main, R.id.current_Temp));
    }

    @Test
    public void cityWithoutCachedWeatherKeepsGridCellsOnTheirCities() throws Exception {
        AppDriver.startWith("Oslo", "Paris", "Tokyo");
        // commit writes synchronously, so the relaunch below already sees the key gone.
        AppDriver.prefs().edit().remove("Paris").commit();
        MainActivity main = AppDriver.launch(MainActivity.class);
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        // With Paris's cache removed, cell 1 holds Tokyo. The third row (Tokyo) becoming the
        // default shows that a tap follows the cells shown, not the table positions.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        assertEquals(Arrays.asList("false", "false", "true"), new ArrayList<>(AppDriver.savedRows().values()));
        assertEquals("Tokyo,JP", text(main, R.id.buttonShowDropDown));
        // A fresh MainActivity rebuilds the grid from the database, so the home marker on cell 1
        // confirms the flag change was saved.
        grid = (GridView) AppDriver.launch(MainActivity.class).findViewById(R.id.grid_view);
        ImageView tokyo = (ImageView) grid.getChildAt(1).findViewById(R.id.img_grid);
        assertEquals(R.drawable.home, shadowOf(tokyo.getDrawable()).getCreatedFromResId());
    }
}
