/*
 * Launches each started intent in turn until nothing more starts within 10 s of app time, saving
 * an image for each activity that stays open. It then prints the texts of the posted notifications
 * and the name of the last screen. The fixed qualifiers give the decor view a known size to draw
 * into the bitmaps.
 */
package com.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a user would, with Robolectric as the host: the weather stand-in running,
 * the device's location from -Dlocation=LAT,LON (none when not given), the launcher activity
 * BeforeSplash, then each activity the app starts, with the time it waits for let pass. Each
 * screen reached is saved as target/screens/N-Name.png and its texts are printed.
 * Not a test: surefire runs it only when asked, with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        // When the property is empty or unset, no position is set. For example,
        // -Dlocation=51.51,-0.13 sets lat 51.51 and lon -0.13.
        String location = System.getProperty("location", "");
        if (!location.isEmpty()) {
            String[] latLon = location.split(",");
            AppDriver.setLocation(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppDriver.app(), BeforeSplash.class.getName());
        Activity screen = null;
        int n = 0;
        while (intent != null) {
            Activity started = AppDriver.launch(intent);
            // An activity that finished during its own setup is not captured, except the very
            // first one, so screen is never null at the end.
            if (!started.isFinishing() || screen == null) {
                screen = started;
                show(screen, ++n);
            }
            // nextStarted moves app time on in 250 ms steps, so timed delays pass; a null result
            // ends the loop.
            intent = AppDriver.nextStarted(Duration.ofSeconds(10));
        }
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Each notification's contentView is inflated against the app context with no parent,
            // so its texts can be collected.
            System.out.println("notification: " + AppDriver.texts(notification.contentView.apply(AppDriver.app(), null)));
        }
        System.out.println("ended on " + screen.getClass().getSimpleName());
    }

    private static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is set by the w360dp-h640dp qualifiers;
        // with the native graphics mode, drawing into it produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // n counts screens in the order they are reached; the first is always 1-BeforeSplash.png
        // because the first launch is captured even when it finishes. mkdirs creates
        // target/screens under the working directory.
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " (" + file + "): " + AppDriver.texts(root));
    }
}
