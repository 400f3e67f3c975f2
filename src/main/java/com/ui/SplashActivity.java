/*
 * Splash screen that decides whether cached weather is fresh enough or must be fetched again
 * before MainActivity opens. onCreate records the current time in seconds and opens the city
 * database and preferences. onResume reads every saved city and checks the age of the first city's
 * cached current weather, then either waits SPLASH_TIME_OUT and opens MainActivity, or builds one
 * URL per city for each of three endpoints and starts three AsyncTasks. asyncResult,
 * hourasyncResult and DaysasyncResult split combined responses and store each city's JSON in
 * preferences under the city name, "hours" plus name and "days" plus name; in the refresh path
 * DaysasyncResult opens MainActivity.
 */
package com.ui;

import AsyncClass.AsyncTaskDays;
import AsyncClass.AsyncTaskHours;
import AsyncClass.AsyncTaskToday;

import DatabaseClass.SQLiteAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before MainActivity opens when no refresh is started.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private SQLiteAdapter mySQLiteAdapter;
    Cursor cursor;
    ArrayList<String> CityName;
    /**
     * Epoch seconds taken once in onCreate; every later resume measures cache age against this
     * same value.
     */
    Long tsLong;
    String updatedOn;
    /**
     * Age in seconds of the first city's cached current weather; stays 0 when it cannot be
     * computed.
     */
    Long difftime = 0L;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;
    String onlydtstring;
    private static String todayUrl;
    private static String hourlyUrl;
    private static String weeklyUrl;
    JSONObject mainobj, daysobj, hoursobj;
    ArrayList<String> ArrayListTodayUrl, ArrayListHourlyUrl, ArrayListDaysUrl;
    AsyncTaskToday asyncTaskToday;
    AsyncTaskHours AsyncTaskHourly;
    AsyncTaskDays AsyncTaskDays;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DateFormat df = DateFormat.getDateTimeInstance();
        // Whole seconds, to match the dt field that onResume subtracts from it.
        tsLong = System.currentTimeMillis() / 1000;
        updatedOn = df.format(new Date(tsLong * 1000));
        mySQLiteAdapter = new SQLiteAdapter(this);
        // The database stays open for the activity's whole life and is closed in onDestroy
        // together with the cursor.
        mySQLiteAdapter.openToWrite();
        cursor = mySQLiteAdapter.queueAll();
        sharedpreferences = getApplicationContext().getSharedPreferences("WorldWeatherApp", MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();

    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }

    @Override
    public void onResume() {
        if(isNetworkConnected()){
        CityName = new ArrayList<>();
        ArrayListTodayUrl = new ArrayList<String>();
        ArrayListHourlyUrl = new ArrayList<String>();
        ArrayListDaysUrl = new ArrayList<String>();
        // An AsyncTask instance can execute only once, so each resume creates fresh ones.
        asyncTaskToday = new AsyncTaskToday(SplashActivity.this, SplashActivity.this);
        AsyncTaskHourly = new AsyncTaskHours(SplashActivity.this, SplashActivity.this);
        AsyncTaskDays = new AsyncTaskDays(SplashActivity.this, SplashActivity.this);
        // The cursor from onCreate is closed and queried again so cities added since then are
        // included.
        cursor.close();
        cursor = mySQLiteAdapter.queueAll();
        if (cursor != null) {
            if(cursor.getCount()>0){
                cursor.moveToFirst();
            do {
                // Column 0 of each row is the city name; list order is the order in which URLs are
                // built and responses matched back.
                CityName.add(cursor.getString(0));
            }
            while (cursor.moveToNext());
            // Only the first city's cached entry decides freshness; the other cities' entries are
            // not checked.
            onlydtstring = sharedpreferences.getString(CityName.get(0), null);
        }
        }
        // On a first pass, difftime stays 0 when there is no city, no cached entry or unparsable
        // JSON. The check below treats 0 as stale and refreshes, unless there is no city to fetch.
        if (onlydtstring != null) {
            try {
                JSONObject json = new JSONObject(onlydtstring);
                // Example: tsLong 1,000,000 and dt 995,000 give difftime 5,000, under 10,800, so
                // no refresh; dt 985,000 gives 15,000 and a refresh starts.
                long timestring = json.getLong("dt");
                difftime = tsLong - timestring;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cached data younger than three hours, or no saved city: skip refreshing
        if ((difftime < 10800 && difftime != 0) || CityName.isEmpty()) {
            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer. This will be useful when you
                 * want to show case your app logo / company
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();

                }
            }, SPLASH_TIME_OUT);

        } else {
            for (int j = 0; j < CityName.size(); j++) {
                // Any Unit value containing C selects metric, anything else imperial;
                // SettingsActivity writes only C or F.
                if(sharedpreferences.getString("Unit","C").contains("C"))
                {
                    todayUrl = "http://api.openweathermap.org/data/2.5/weather?q=" + CityName.get(j) + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    hourlyUrl = "http://api.openweathermap.org/data/2.5/forecast?q=" + CityName.get(j) + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    weeklyUrl = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + CityName.get(j) + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                }
                else
                {
                    todayUrl = "http://api.openweathermap.org/data/2.5/weather?q=" + CityName.get(j) + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    hourlyUrl = "http://api.openweathermap.org/data/2.5/forecast?q=" + CityName.get(j) + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    weeklyUrl = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + CityName.get(j) + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                }
                // Index j in all three lists is the city at CityName.get(j), which the result
                // methods rely on when they read piece j+1.
                ArrayListTodayUrl.add(todayUrl.toString());
                ArrayListHourlyUrl.add(hourlyUrl.toString());
                ArrayListDaysUrl.add(weeklyUrl.toString());
            }
            // There is at least one city here, so todayUrl is set.
            if (todayUrl != null) {
                asyncTaskToday.execute(ArrayListTodayUrl);
                AsyncTaskHourly.execute(ArrayListHourlyUrl);
                AsyncTaskDays.execute(ArrayListDaysUrl);
            }


        }
        }
        else{
            // With no network nothing is fetched, and MainActivity opens after the same delay with
            // whatever is cached.
            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer. This will be useful when you
                 * want to show case your app logo / company
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();

                }
            }, SPLASH_TIME_OUT);
        }
        super.onResume();
    }


    /**
     * Splitting on " Robin " keeps a leading element that is skipped, so city i is element i+1.
     * For example, " Robin {a} Robin {b}" gives ["", "{a}", "{b}"]. The result holds one
     * separator per city; a city whose call failed or whose body is not JSON keeps its cache.
     */
    public void asyncResult(String result) {
        String[] weatherResult = result.split(" Robin ", -1);

          for (int i = 0; i < CityName.size(); i++) {
              if (result != null) {
                  try {
                      mainobj = new JSONObject(weatherResult[i+1]);
                  } catch (JSONException e) {
                      e.printStackTrace();
                      continue;
                  }
                  Log.e("BEFORE PREFERENCE", mainobj.toString());
                  // Keyed by the bare city name, the same key onResume reads to work out the cache
                  // age.
                  sharedpreferenceseditor.putString(CityName.get(i), mainobj.toString());
                  sharedpreferenceseditor.commit();
              }
          }
    }
    public void hourasyncResult(String hourresult){
        // Same layout as asyncResult with " hour " as separator: " hour {a} hour {b}" gives ["",
        // "{a}", "{b}"], and piece i+1 belongs to CityName.get(i).
        String[] weatherResulthours = hourresult.split(" hour ", -1);
        for (int i = 0; i < CityName.size(); i++) {
            if (hourresult != null) {
                try {
                    hoursobj = new JSONObject(weatherResulthours[i+1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;


                }
                Log.e("BEFORE PREFERENCE Hours", hoursobj.toString());
                // The "hours" prefix keeps this entry apart from the current-weather entry stored
                // under the bare name.
                sharedpreferenceseditor.putString("hours" + CityName.get(i), hoursobj.toString());
                sharedpreferenceseditor.commit();
            }
        }
    }public void DaysasyncResult(String daysresult) {
        // Same layout with " day " as separator; entries go under "days" plus the city name.
        String[] weatherResultdays = daysresult.split(" day ", -1);
        for (int i = 0; i < CityName.size(); i++) {
            if (daysresult != null) {
                try {
                    daysobj = new JSONObject(weatherResultdays[i+1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                Log.e("BEFORE PREFERENCE days", daysobj.toString());

                sharedpreferenceseditor.putString("days" + CityName.get(i), daysobj.toString());
                sharedpreferenceseditor.commit();
                // A new interstitial is built and requested for each city stored, and each one
                // shows itself through showInterstitial once its ad has loaded.
                mInterstitialAd = new InterstitialAd(this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");

                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });

            }

        }
        // Runs after the loop whatever each city's outcome, so in the refresh path the main screen
        // opens once the daily results are handled, regardless of the other two callbacks.
        Intent a = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(a);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the cursor and database opened in onCreate.
        cursor.close();
        mySQLiteAdapter.close();
        super.onDestroy();
    }

    private void showInterstitial() {
        // Showing is skipped while the ad has not finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
