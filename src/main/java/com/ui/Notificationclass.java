/*
 * Reads the saved city rows through the SQLite adapter, picks the row whose default-flag text
 * contains "true", loads that city's cached weather JSON from shared preferences and, if
 * notifications are enabled, posts one ongoing notification built from it. Control runs from
 * onCreate into CustomNotification. CustomNotification parses the JSON into instance fields, then
 * reads those fields back to choose the status-bar icon, the texts of a custom layout and a
 * condition image. The activity sets no layout of its own, and onResume calls finish, so each
 * launch posts or refreshes the notification and then closes. The cursor, adapter, preferences and
 * parsed strings are instance fields shared by these steps.
 */
package com.ui;

import DatabaseClass.SQLiteAdapter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity so it can be started by an Intent and can serve as the Context for the
 * adapter, the resources, the notification builder and the PendingIntent.
 */
public class Notificationclass extends AppCompatActivity {

    /**
     * Weather JSON of the default city as read from shared preferences. It stays null when no row
     * is marked default or when nothing is cached under that city's name, and a null value stops
     * onCreate from posting.
     */
    String strjson;
    /**
     * Text for R.id.text, built in CustomNotification from the lower-cased city name, a comma and
     * a space, then the country code; for example "Paris" and "FR" give "paris, FR".
     */
    String citynameintext;
    /**
     * Value of weather[0].main, shown as the title line of the custom layout.
     */
    String citycondition;
    /**
     * Temperature label such as "21°". It is both the text of R.id.text_temp and the key of the
     * switch that picks the small icon, so its format must match those case labels exactly.
     */
    String temp_in_notify;
    /**
     * Icon code from weather[0].icon, matched against the case labels of the second switch to pick
     * the image for R.id.imagenotileft.
     */
    String icon_cond_set;
    /**
     * Copy of the "Notifications" preference, read in the second block of onCreate.
     */
    boolean notification_turner;
    /**
     * Adapter opened in onCreate and closed again in the same block, before the notification is
     * built.
     */
    SQLiteAdapter mySQLiteAdapter;
    /**
     * City names in cursor row order. Index i here and index i in the two lists below refer to the
     * same row, and that shared index is how the default row's name is found.
     */
    ArrayList<String> citynamesarray;
    /**
     * Per row, the city name joined directly to the default-flag text; this is the only list
     * searched for "true".
     */
    ArrayList<String> citynamesarraydefaultvalue;
    /**
     * Per row, the default-flag text from column 2 on its own.
     */
    ArrayList<String> onlycitynamesarraydefaultvalue;
    /**
     * Private preferences file "WorldWeatherApp", holding the cached JSON under each city name and
     * the "Notifications" switch.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;

    /**
     * Runs in two blocks: the first finds the default city's JSON, the second decides whether to
     * post it. The notification work happens before super.onCreate is reached, and no content view
     * is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            // The three lists are created fresh in each onCreate, so they only ever hold rows from
            // this query.
            citynamesarray = new ArrayList<>();
            citynamesarraydefaultvalue = new ArrayList<>();
            onlycitynamesarraydefaultvalue = new ArrayList<>();
            // The same file and key names must be used wherever the weather JSON and the
            // "Notifications" flag are written, or the reads below find nothing and fall back to
            // null and true.
            sharedpreferences = getApplicationContext().getSharedPreferences("WorldWeatherApp", MODE_PRIVATE);
            sharedpreferenceseditor = sharedpreferences.edit();
            // The adapter gets the application context, whose lifetime is not tied to this
            // activity.
            mySQLiteAdapter = new SQLiteAdapter(this.getApplicationContext());
            mySQLiteAdapter.openToWrite();
            // The result is kept in the cursor field. The code below reads column 1 as the city
            // name and column 2 as the default-flag text.
            cursor = mySQLiteAdapter.queueAllShow();

            // A null or empty result skips both loops and leaves strjson null, so the second block
            // posts nothing.
            if (cursor != null && cursor.getCount() > 0) {
                // moveToFirst positions on the first row; the do-while then visits each row once,
                // appending to all three lists in the same order so their indexes stay aligned.
                if (cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(1); // City Name
                        citynamesarray.add(name);
                        String defaultn = cursor.getString(2); // Default Value (True Or False)
                        onlycitynamesarraydefaultvalue.add(defaultn);
                        String onlycityname = cursor.getString(1); // City Name + Default Value (True Or False)
                        String defaultcityname = cursor.getString(2);
                        // Joined without a separator, so "Paris" and "true" give "Paristrue". That
                        // is why the search below tests whether the text contains "true" instead
                        // of testing for equality.
                        String citydefnameshort = onlycityname + defaultcityname;
                        citynamesarraydefaultvalue.add(citydefnameshort);
                    } while (cursor.moveToNext());
                }
                // Cached weather JSON of the default city
                for (int i = 0; i < citynamesarraydefaultvalue.size(); i++) {
                    // Every index is checked and there is no break. If several rows match, the
                    // JSON of the last matching row wins; if none match, strjson keeps its default
                    // null.
                    if (citynamesarraydefaultvalue.get(i).contains("true")) {
                        // The same index i in citynamesarray gives the bare name, which is the key
                        // the JSON is looked up under.
                        String cityname = citynamesarray.get(i);
                        // Returns null when nothing is cached under that exact city name, and the
                        // check in the second block treats null as nothing to show.
                        strjson = sharedpreferences.getString(cityname, null);
                    }
                }
            }
            // The cursor and the adapter are closed here, before any notification work, so
            // CustomNotification needs no database access.
            cursor.close();
            mySQLiteAdapter.close();
        }
        {
            // A missing "Notifications" key counts as enabled, so the notification is posted
            // unless the preference was explicitly stored as false, or no weather is cached for
            // the default city.
            notification_turner = sharedpreferences.getBoolean("Notifications", true);
            if (notification_turner == true && strjson != null) {
                // Passes the raw JSON. All parsing and posting happen inside CustomNotification,
                // and a parse failure there is only logged.
                CustomNotification(strjson);
            }
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Builds and posts the ongoing weather notification from one weather JSON string. It reads
     * "weather"[0].main and .icon, "name", "sys".country and "main".temp. On a JSONException
     * nothing is posted.
     */
    public void CustomNotification(String result) {

        // The RemoteViews object is filled in after it is handed to the builder. This works
        // because setContent keeps this same object, and its texts and image are all set before
        // builder.build() runs.
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.notification);

        try {
            // Each read below throws JSONException on a missing key or a wrong type. The fields
            // are assigned one at a time, so a failure can leave some of them updated and others
            // holding older values, but the method returns before any of them are used.
            JSONObject Maindata = new JSONObject(result);
            // Only the first element of the "weather" array is used, and an empty array throws and
            // aborts the method.
            JSONObject info = Maindata.getJSONArray("weather").getJSONObject(0);
            // Locale.US keeps the lower-casing independent of the device language. The country
            // code is appended as given, without changing its case.
            citynameintext = Maindata.getString("name").toLowerCase(Locale.US) + ", " + Maindata.getJSONObject("sys").getString("country");
            citycondition = info.getString("main");
            JSONObject main = Maindata.getJSONObject("main");
            // getInt drops the fractional part toward zero, so 21.7 becomes "21°" and -3.6 becomes
            // "-3°". A value such as -0.4 becomes 0 and gives "0°", never "-0°".
            String temperature = main.getInt("temp") + "°";
            temp_in_notify = temperature;
            icon_cond_set = info.getString("icon");
        } catch (JSONException e) {
            // On failure the stack trace is logged and nothing is posted. Any notification shown
            // earlier stays as it was.
            e.printStackTrace();
            return;
        }

        // The large icon is a fixed drawable that does not depend on the weather.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.notification);
        // setOngoing keeps the notification from being swiped away, setAutoCancel removes it when
        // it is tapped, and setContent replaces the standard layout with remoteViews. The cast is
        // needed because the chained setters return the base support builder type.
        NotificationCompat.Builder builder = (NotificationCompat.Builder) new NotificationCompat.Builder(
                this).setLargeIcon(icon).setAutoCancel(true).setOngoing(true).setContent(remoteViews);

        // Status bar icon showing the current temperature
        switch (temp_in_notify) {
            // Each label from "0°" through "130°" maps to the drawable with the same number. The
            // label is the exact string built from the temperature, so a change to that format,
            // such as adding decimals or a unit, would stop every case from matching.
            case "0°":
                builder.setSmallIcon(R.drawable.status_0_honeycomb);
                break;
            case "1°":
                builder.setSmallIcon(R.drawable.status_1_honeycomb);
                break;
            case "2°":
                builder.setSmallIcon(R.drawable.status_2_honeycomb);
                break;
            case "3°":
                builder.setSmallIcon(R.drawable.status_3_honeycomb);
                break;
            case "4°":
                builder.setSmallIcon(R.drawable.status_4_honeycomb);
                break;
            case "5°":
                builder.setSmallIcon(R.drawable.status_5_honeycomb);
                break;
            case "6°":
                builder.setSmallIcon(R.drawable.status_6_honeycomb);
                break;
            case "7°":
                builder.setSmallIcon(R.drawable.status_7_honeycomb);
                break;
            case "8°":
                builder.setSmallIcon(R.drawable.status_8_honeycomb);
                break;
            case "9°":
                builder.setSmallIcon(R.drawable.status_9_honeycomb);
                break;
            case "10°":
                builder.setSmallIcon(R.drawable.status_10_honeycomb);
                break;
            case "11°":
                builder.setSmallIcon(R.drawable.status_11_honeycomb);
                break;
            case "12°":
                builder.setSmallIcon(R.drawable.status_12_honeycomb);
                break;
            case "13°":
                builder.setSmallIcon(R.drawable.status_13_honeycomb);
                break;
            case "14°":
                builder.setSmallIcon(R.drawable.status_14_honeycomb);
                break;
            case "15°":
                builder.setSmallIcon(R.drawable.status_15_honeycomb);
                break;
            case "16°":
                builder.setSmallIcon(R.drawable.status_16_honeycomb);
                break;
            case "17°":
                builder.setSmallIcon(R.drawable.status_17_honeycomb);
                break;
            case "18°":
                builder.setSmallIcon(R.drawable.status_18_honeycomb);
                break;
            case "19°":
                builder.setSmallIcon(R.drawable.status_19_honeycomb);
                break;
            case "20°":
                builder.setSmallIcon(R.drawable.status_20_honeycomb);
                break;
            case "21°":
                builder.setSmallIcon(R.drawable.status_21_honeycomb);
                break;
            case "22°":
                builder.setSmallIcon(R.drawable.status_22_honeycomb);
                break;
            case "23°":
                builder.setSmallIcon(R.drawable.status_23_honeycomb);
                break;
            case "24°":
                builder.setSmallIcon(R.drawable.status_24_honeycomb);
                break;
            case "25°":
                builder.setSmallIcon(R.drawable.status_25_honeycomb);
                break;
            case "26°":
                builder.setSmallIcon(R.drawable.status_26_honeycomb);
                break;
            case "27°":
                builder.setSmallIcon(R.drawable.status_27_honeycomb);
                break;
            case "28°":
                builder.setSmallIcon(R.drawable.status_28_honeycomb);
                break;
            case "29°":
                builder.setSmallIcon(R.drawable.status_29_honeycomb);
                break;
            case "30°":
                builder.setSmallIcon(R.drawable.status_30_honeycomb);
                break;
            case "31°":
                builder.setSmallIcon(R.drawable.status_31_honeycomb);
                break;
            case "32°":
                builder.setSmallIcon(R.drawable.status_32_honeycomb);
                break;
            case "33°":
                builder.setSmallIcon(R.drawable.status_33_honeycomb);
                break;
            case "34°":
                builder.setSmallIcon(R.drawable.status_34_honeycomb);
                break;
            case "35°":
                builder.setSmallIcon(R.drawable.status_35_honeycomb);
                break;
            case "36°":
                builder.setSmallIcon(R.drawable.status_36_honeycomb);
                break;
            case "37°":
                builder.setSmallIcon(R.drawable.status_37_honeycomb);
                break;
            case "38°":
                builder.setSmallIcon(R.drawable.status_38_honeycomb);
                break;
            case "39°":
                builder.setSmallIcon(R.drawable.status_39_honeycomb);
                break;
            case "40°":
                builder.setSmallIcon(R.drawable.status_40_honeycomb);
                break;
            case "41°":
                builder.setSmallIcon(R.drawable.status_41_honeycomb);
                break;
            case "42°":
                builder.setSmallIcon(R.drawable.status_42_honeycomb);
                break;
            case "43°":
                builder.setSmallIcon(R.drawable.status_43_honeycomb);
                break;
            case "44°":
                builder.setSmallIcon(R.drawable.status_44_honeycomb);
                break;
            case "45°":
                builder.setSmallIcon(R.drawable.status_45_honeycomb);
                break;
            case "46°":
                builder.setSmallIcon(R.drawable.status_46_honeycomb);
                break;
            case "47°":
                builder.setSmallIcon(R.drawable.status_47_honeycomb);
                break;
            case "48°":
                builder.setSmallIcon(R.drawable.status_48_honeycomb);
                break;
            case "49°":
                builder.setSmallIcon(R.drawable.status_49_honeycomb);
                break;
            case "50°":
                builder.setSmallIcon(R.drawable.status_50_honeycomb);
                break;
            case "51°":
                builder.setSmallIcon(R.drawable.status_51_honeycomb);
                break;
            case "52°":
                builder.setSmallIcon(R.drawable.status_52_honeycomb);
                break;
            case "53°":
                builder.setSmallIcon(R.drawable.status_53_honeycomb);
                break;
            case "54°":
                builder.setSmallIcon(R.drawable.status_54_honeycomb);
                break;
            case "55°":
                builder.setSmallIcon(R.drawable.status_55_honeycomb);
                break;
            case "56°":
                builder.setSmallIcon(R.drawable.status_56_honeycomb);
                break;
            case "57°":
                builder.setSmallIcon(R.drawable.status_57_honeycomb);
                break;
            case "58°":
                builder.setSmallIcon(R.drawable.status_58_honeycomb);
                break;
            case "59°":
                builder.setSmallIcon(R.drawable.status_59_honeycomb);
                break;
            case "60°":
                builder.setSmallIcon(R.drawable.status_60_honeycomb);
                break;
            case "61°":
                builder.setSmallIcon(R.drawable.status_61_honeycomb);
                break;
            case "62°":
                builder.setSmallIcon(R.drawable.status_62_honeycomb);
                break;
            case "63°":
                builder.setSmallIcon(R.drawable.status_63_honeycomb);
                break;
            case "64°":
                builder.setSmallIcon(R.drawable.status_64_honeycomb);
                break;
            case "65°":
                builder.setSmallIcon(R.drawable.status_65_honeycomb);
                break;
            case "66°":
                builder.setSmallIcon(R.drawable.status_66_honeycomb);
                break;
            case "67°":
                builder.setSmallIcon(R.drawable.status_67_honeycomb);
                break;
            case "68°":
                builder.setSmallIcon(R.drawable.status_68_honeycomb);
                break;
            case "69°":
                builder.setSmallIcon(R.drawable.status_69_honeycomb);
                break;
            case "70°":
                builder.setSmallIcon(R.drawable.status_70_honeycomb);
                break;
            case "71°":
                builder.setSmallIcon(R.drawable.status_71_honeycomb);
                break;
            case "72°":
                builder.setSmallIcon(R.drawable.status_72_honeycomb);
                break;
            case "73°":
                builder.setSmallIcon(R.drawable.status_73_honeycomb);
                break;
            case "74°":
                builder.setSmallIcon(R.drawable.status_74_honeycomb);
                break;
            case "75°":
                builder.setSmallIcon(R.drawable.status_75_honeycomb);
                break;
            case "76°":
                builder.setSmallIcon(R.drawable.status_76_honeycomb);
                break;
            case "77°":
                builder.setSmallIcon(R.drawable.status_77_honeycomb);
                break;
            case "78°":
                builder.setSmallIcon(R.drawable.status_78_honeycomb);
                break;
            case "79°":
                builder.setSmallIcon(R.drawable.status_79_honeycomb);
                break;
            case "80°":
                builder.setSmallIcon(R.drawable.status_80_honeycomb);
                break;
            case "81°":
                builder.setSmallIcon(R.drawable.status_81_honeycomb);
                break;
            case "82°":
                builder.setSmallIcon(R.drawable.status_82_honeycomb);
                break;
            case "83°":
                builder.setSmallIcon(R.drawable.status_83_honeycomb);
                break;
            case "84°":
                builder.setSmallIcon(R.drawable.status_84_honeycomb);
                break;
            case "85°":
                builder.setSmallIcon(R.drawable.status_85_honeycomb);
                break;
            case "86°":
                builder.setSmallIcon(R.drawable.status_86_honeycomb);
                break;
            case "87°":
                builder.setSmallIcon(R.drawable.status_87_honeycomb);
                break;
            case "88°":
                builder.setSmallIcon(R.drawable.status_88_honeycomb);
                break;
            case "89°":
                builder.setSmallIcon(R.drawable.status_89_honeycomb);
                break;
            case "90°":
                builder.setSmallIcon(R.drawable.status_90_honeycomb);
                break;
            case "91°":
                builder.setSmallIcon(R.drawable.status_91_honeycomb);
                break;
            case "92°":
                builder.setSmallIcon(R.drawable.status_92_honeycomb);
                break;
            case "93°":
                builder.setSmallIcon(R.drawable.status_93_honeycomb);
                break;
            case "94°":
                builder.setSmallIcon(R.drawable.status_94_honeycomb);
                break;
            case "95°":
                builder.setSmallIcon(R.drawable.status_95_honeycomb);
                break;
            case "96°":
                builder.setSmallIcon(R.drawable.status_96_honeycomb);
                break;
            case "97°":
                builder.setSmallIcon(R.drawable.status_97_honeycomb);
                break;
            case "98°":
                builder.setSmallIcon(R.drawable.status_98_honeycomb);
                break;
            case "99°":
                builder.setSmallIcon(R.drawable.status_99_honeycomb);
                break;
            case "100°":
                builder.setSmallIcon(R.drawable.status_100_honeycomb);
                break;
            case "101°":
                builder.setSmallIcon(R.drawable.status_101_honeycomb);
                break;
            case "102°":
                builder.setSmallIcon(R.drawable.status_102_honeycomb);
                break;
            case "103°":
                builder.setSmallIcon(R.drawable.status_103_honeycomb);
                break;
            case "104°":
                builder.setSmallIcon(R.drawable.status_104_honeycomb);
                break;
            case "105°":
                builder.setSmallIcon(R.drawable.status_105_honeycomb);
                break;
            case "106°":
                builder.setSmallIcon(R.drawable.status_106_honeycomb);
                break;
            case "107°":
                builder.setSmallIcon(R.drawable.status_107_honeycomb);
                break;
            case "108°":
                builder.setSmallIcon(R.drawable.status_108_honeycomb);
                break;
            case "109°":
                builder.setSmallIcon(R.drawable.status_109_honeycomb);
                break;
            case "110°":
                builder.setSmallIcon(R.drawable.status_110_honeycomb);
                break;
            case "111°":
                builder.setSmallIcon(R.drawable.status_111_honeycomb);
                break;
            case "112°":
                builder.setSmallIcon(R.drawable.status_112_honeycomb);
                break;
            case "113°":
                builder.setSmallIcon(R.drawable.status_113_honeycomb);
                break;
            case "114°":
                builder.setSmallIcon(R.drawable.status_114_honeycomb);
                break;
            case "115°":
                builder.setSmallIcon(R.drawable.status_115_honeycomb);
                break;
            case "116°":
                builder.setSmallIcon(R.drawable.status_116_honeycomb);
                break;
            case "117°":
                builder.setSmallIcon(R.drawable.status_117_honeycomb);
                break;
            case "118°":
                builder.setSmallIcon(R.drawable.status_118_honeycomb);
                break;
            case "119°":
                builder.setSmallIcon(R.drawable.status_119_honeycomb);
                break;
            case "120°":
                builder.setSmallIcon(R.drawable.status_120_honeycomb);
                break;
            case "121°":
                builder.setSmallIcon(R.drawable.status_121_honeycomb);
                break;
            case "122°":
                builder.setSmallIcon(R.drawable.status_122_honeycomb);
                break;
            case "123°":
                builder.setSmallIcon(R.drawable.status_123_honeycomb);
                break;
            case "124°":
                builder.setSmallIcon(R.drawable.status_124_honeycomb);
                break;
            case "125°":
                builder.setSmallIcon(R.drawable.status_125_honeycomb);
                break;
            case "126°":
                builder.setSmallIcon(R.drawable.status_126_honeycomb);
                break;
            case "127°":
                builder.setSmallIcon(R.drawable.status_127_honeycomb);
                break;
            case "128°":
                builder.setSmallIcon(R.drawable.status_128_honeycomb);
                break;
            case "129°":
                builder.setSmallIcon(R.drawable.status_129_honeycomb);
                break;
            case "130°":
                builder.setSmallIcon(R.drawable.status_130_honeycomb);
                break;
            // Negative labels run from "-1°" to "-60°" and map to drawables whose names use a
            // double underscore; for example "-12°" selects status__12_honeycomb. A temperature
            // outside -60 to 130 matches no case, and then this switch sets no small icon.
            case "-1°":
                builder.setSmallIcon(R.drawable.status__1_honeycomb);
                break;
            case "-2°":
                builder.setSmallIcon(R.drawable.status__2_honeycomb);
                break;
            case "-3°":
                builder.setSmallIcon(R.drawable.status__3_honeycomb);
                break;
            case "-4°":
                builder.setSmallIcon(R.drawable.status__4_honeycomb);
                break;
            case "-5°":
                builder.setSmallIcon(R.drawable.status__5_honeycomb);
                break;
            case "-6°":
                builder.setSmallIcon(R.drawable.status__6_honeycomb);
                break;
            case "-7°":
                builder.setSmallIcon(R.drawable.status__7_honeycomb);
                break;
            case "-8°":
                builder.setSmallIcon(R.drawable.status__8_honeycomb);
                break;
            case "-9°":
                builder.setSmallIcon(R.drawable.status__9_honeycomb);
                break;
            case "-10°":
                builder.setSmallIcon(R.drawable.status__10_honeycomb);
                break;
            case "-11°":
                builder.setSmallIcon(R.drawable.status__11_honeycomb);
                break;
            case "-12°":
                builder.setSmallIcon(R.drawable.status__12_honeycomb);
                break;
            case "-13°":
                builder.setSmallIcon(R.drawable.status__13_honeycomb);
                break;
            case "-14°":
                builder.setSmallIcon(R.drawable.status__14_honeycomb);
                break;
            case "-15°":
                builder.setSmallIcon(R.drawable.status__15_honeycomb);
                break;
            case "-16°":
                builder.setSmallIcon(R.drawable.status__16_honeycomb);
                break;
            case "-17°":
                builder.setSmallIcon(R.drawable.status__17_honeycomb);
                break;
            case "-18°":
                builder.setSmallIcon(R.drawable.status__18_honeycomb);
                break;
            case "-19°":
                builder.setSmallIcon(R.drawable.status__19_honeycomb);
                break;
            case "-20°":
                builder.setSmallIcon(R.drawable.status__20_honeycomb);
                break;
            case "-21°":
                builder.setSmallIcon(R.drawable.status__21_honeycomb);
                break;
            case "-22°":
                builder.setSmallIcon(R.drawable.status__22_honeycomb);
                break;
            case "-23°":
                builder.setSmallIcon(R.drawable.status__23_honeycomb);
                break;
            case "-24°":
                builder.setSmallIcon(R.drawable.status__24_honeycomb);
                break;
            case "-25°":
                builder.setSmallIcon(R.drawable.status__25_honeycomb);
                break;
            case "-26°":
                builder.setSmallIcon(R.drawable.status__26_honeycomb);
                break;
            case "-27°":
                builder.setSmallIcon(R.drawable.status__27_honeycomb);
                break;
            case "-28°":
                builder.setSmallIcon(R.drawable.status__28_honeycomb);
                break;
            case "-29°":
                builder.setSmallIcon(R.drawable.status__29_honeycomb);
                break;
            case "-30°":
                builder.setSmallIcon(R.drawable.status__30_honeycomb);
                break;
            case "-31°":
                builder.setSmallIcon(R.drawable.status__31_honeycomb);
                break;
            case "-32°":
                builder.setSmallIcon(R.drawable.status__32_honeycomb);
                break;
            case "-33°":
                builder.setSmallIcon(R.drawable.status__33_honeycomb);
                break;
            case "-34°":
                builder.setSmallIcon(R.drawable.status__34_honeycomb);
                break;
            case "-35°":
                builder.setSmallIcon(R.drawable.status__35_honeycomb);
                break;
            case "-36°":
                builder.setSmallIcon(R.drawable.status__36_honeycomb);
                break;
            case "-37°":
                builder.setSmallIcon(R.drawable.status__37_honeycomb);
                break;
            case "-38°":
                builder.setSmallIcon(R.drawable.status__38_honeycomb);
                break;
            case "-39°":
                builder.setSmallIcon(R.drawable.status__39_honeycomb);
                break;
            case "-40°":
                builder.setSmallIcon(R.drawable.status__40_honeycomb);
                break;
            case "-41°":
                builder.setSmallIcon(R.drawable.status__41_honeycomb);
                break;
            case "-42°":
                builder.setSmallIcon(R.drawable.status__42_honeycomb);
                break;
            case "-43°":
                builder.setSmallIcon(R.drawable.status__43_honeycomb);
                break;
            case "-44°":
                builder.setSmallIcon(R.drawable.status__44_honeycomb);
                break;
            case "-45°":
                builder.setSmallIcon(R.drawable.status__45_honeycomb);
                break;
            case "-46°":
                builder.setSmallIcon(R.drawable.status__46_honeycomb);
                break;
            case "-47°":
                builder.setSmallIcon(R.drawable.status__47_honeycomb);
                break;
            case "-48°":
                builder.setSmallIcon(R.drawable.status__48_honeycomb);
                break;
            case "-49°":
                builder.setSmallIcon(R.drawable.status__49_honeycomb);
                break;
            case "-50°":
                builder.setSmallIcon(R.drawable.status__50_honeycomb);
                break;
            case "-51°":
                builder.setSmallIcon(R.drawable.status__51_honeycomb);
                break;
            case "-52°":
                builder.setSmallIcon(R.drawable.status__52_honeycomb);
                break;
            case "-53°":
                builder.setSmallIcon(R.drawable.status__53_honeycomb);
                break;
            case "-54°":
                builder.setSmallIcon(R.drawable.status__54_honeycomb);
                break;
            case "-55°":
                builder.setSmallIcon(R.drawable.status__55_honeycomb);
                break;
            case "-56°":
                builder.setSmallIcon(R.drawable.status__56_honeycomb);
                break;
            case "-57°":
                builder.setSmallIcon(R.drawable.status__57_honeycomb);
                break;
            case "-58°":
                builder.setSmallIcon(R.drawable.status__58_honeycomb);
                break;
            case "-59°":
                builder.setSmallIcon(R.drawable.status__59_honeycomb);
                break;
            case "-60°":
                builder.setSmallIcon(R.drawable.status__60_honeycomb);
                break;

        }


        // Tapping the notification starts MainActivity.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Uses request code 0 and flags 0. A later call with an equal intent gets a matching
        // PendingIntent back rather than a separate one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setContentIntent(pIntent);


        // The custom layout gets the condition as its title, the "city, country" string as its
        // text and the temperature label in text_temp.
        remoteViews.setTextViewText(R.id.title, citycondition);
        remoteViews.setTextViewText(R.id.text, citynameintext);
        remoteViews.setTextViewText(R.id.text_temp, temp_in_notify);
        // Only the listed codes set an image. Any other code leaves R.id.imagenotileft showing
        // whatever the notification layout defines.
        switch (icon_cond_set) {
            // For codes 01 through 04, the variants ending in "n" pick the drawables suffixed "2"
            // (clear2, fewcloud2), while the variants ending in "d" pick clear or fewcloud.
            case "01d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.clear);
                break;
            case "01n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.clear2);
                break;
            // Codes 02, 03 and 04 all share fewcloud or fewcloud2, so these three look the same in
            // the notification.
            case "02d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud);
                break;
            case "02n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud2);
                break;
            case "03d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud);
                break;
            case "03n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud2);
                break;
            case "04d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud);
                break;
            case "04n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.fewcloud2);
                break;
            // From 09 on, both codes of a pair map to the same drawable: 09 and 10 to rain, 11 to
            // thunderstorm, 13 to snow and 50 to smoke.
            case "09d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.rain);
                break;
            case "09n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.rain);
                break;
            case "10d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.rain);
                break;
            case "10n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.rain);
                break;
            case "11d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.thunderstorm);
                break;
            case "11n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.thunderstorm);
                break;
            case "13d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.snow);
                break;
            case "13n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.snow);
                break;
            case "50d":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.smoke);
                break;
            case "50n":
                remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.smoke);
                break;
        }

                // The service is fetched through the activity context just before posting.
                NotificationManager notificationmanager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);

        // Id 0 is fixed, so each post replaces the notification this class posted before instead
        // of adding a second one.
        notificationmanager.notify(0, builder.build());

    }
    /**
     * On launch, onResume follows onCreate and onStart, so finish runs right after the
     * notification work. Because finish is called on every resume, the activity never stays in
     * front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    /**
     * Cursor from queueAllShow. It is assigned, read and closed entirely within the first block of
     * onCreate.
     */
    Cursor cursor;

    }
