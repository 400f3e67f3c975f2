package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import TelraVik.TelraVik_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CitiesGridTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> flags() {
        TelraVik_2 db = new TelraVik_2(AppDriver.app()).openToRead();
        List<String> rows = new ArrayList<>();
        try (Cursor c = db.queueAllShow()) {
            while (c.moveToNext()) {
                rows.add(c.getString(1) + "=" + c.getString(2));
            }
        }
        db.close();
        return rows;
    }

    @Test
    public void cellsShowCitiesAndTapMakesDefault() throws Exception {
        MainActivity main = AppDriver.startWith("Paris", "Oslo");
        GridView grid = (GridView) main.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        View paris = grid.getChildAt(0);
        View oslo = grid.getChildAt(1);
        assertEquals(Arrays.asList("Paris,FR", "18°c", "few clouds"), AppDriver.texts(paris));
        assertEquals(Arrays.asList("Oslo,NO", "-7°c", "light snow"), AppDriver.texts(oslo));
        ImageView parisImg = (ImageView) paris.findViewById(R.id.img_grid);
        ImageView osloImg = (ImageView) oslo.findViewById(R.id.img_grid);
        assertEquals(R.drawable.fewcloud, shadowOf(parisImg.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.snow, shadowOf(osloImg.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.home, shadowOf(parisImg.getDrawable()).getCreatedFromResId());
        assertNull(osloImg.getDrawable());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the intents started so far (the splash's and MainActivity's own)
        }
        grid.performItemClick(oslo, 1, grid.getAdapter().getItemId(1));
        assertEquals(Arrays.asList("Paris=false", "Oslo=true"), flags());
        assertEquals(Notificationclass.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertEquals("Oslo,NO", text(main, R.id.buttonShowDropDown));
        assertEquals("light snow", text(main, R.id.current_Condition));
        assertEquals("-7°", text(main, R.id.current_Temp));
    }
}
