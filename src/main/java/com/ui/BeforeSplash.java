package com.ui;

import DatabaseClass.SQLiteAdapter;

import ServiceClasses.HandleServiceClass;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First screen. With no saved city it tries to add one from the GPS position; otherwise it goes
 * straight to SplashActivity.
 */
public class BeforeSplash extends AppCompatActivity {
    String urlcityname;
    Cursor cursor;
    private SQLiteAdapter mySQLiteAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mySQLiteAdapter = new SQLiteAdapter(this);
        mySQLiteAdapter.openToWrite();
        cursor = mySQLiteAdapter.queueAll();
        // An empty table means no city is saved yet. When gps() starts a lookup, this activity
        // stays open until WebTask navigates away, and WebTask closes the cursor and database.
        if (cursor.getCount() == 0) {
            boolean needsCitySearch = gps();
            if (needsCitySearch) {
                cursor.close();
                mySQLiteAdapter.close();
                Intent intent = new Intent(this, LocationSearch.class);
                startActivity(intent);
                finish();
            }
        } else {
            cursor.close();
            mySQLiteAdapter.close();
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

    }
    /**
     * Returns true when the user must pick a city by hand: location is unavailable or the
     * coordinates are zero. False means WebTask was started.
     */
    public boolean gps() {

        // create class object
        GPSTracker gps = new GPSTracker(getBaseContext());

        boolean needsCitySearch = true;

        // check if GPS enabled
        if (gps.canGetLocation()) {

            Double lat = gps.latitude;
            Double lon = gps.longitude;
            // A latitude or longitude of exactly 0 is treated as no fix.
            if (lat != 0 && lon != 0) {
                // Asyntask
                urlcityname = "http://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lon + "&type=like&mode=json&appid=YOUR_OPENWEATHERMAP_API_KEY";
                // Make search string URL encoder friendly
                urlcityname = urlcityname.toString().replace(' ', '+');
                // getting JSON string from URL
                new WebTask().execute();
                needsCitySearch = false;
            } else {
                needsCitySearch = true;
            }

        }
        return needsCitySearch;
    }
    /**
     * Async task class to get json by making HTTP call
     * */
    private class WebTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            getApplicationContext();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HandleServiceClass sh = new HandleServiceClass();

            // Making a request to url and getting response
            String jsoncityname = sh.makeServiceCall(urlcityname, 1);

            if (jsoncityname != null) {
                try {
                    JSONObject cityObject = new JSONObject(jsoncityname);

                    String name = cityObject.getString("name");
                    // The table was empty, so this first city is saved as the default with flag
                    // "true".
                    mySQLiteAdapter.insert(name, "true");

                    cursor.close();
                    mySQLiteAdapter.close();

                } catch (JSONException e) {
                    e.printStackTrace();
                    startActivity(new Intent(BeforeSplash.this, LocationSearch.class));
                    cancel(false);
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                Intent addcity = new Intent(BeforeSplash.this,LocationSearch.class);
                startActivity(addcity);
                cancel(false);

            }

            return null;
        }

        /**
         * Runs once the city is saved. A failed request or bad JSON cancels the task, so
         * onCancelled runs instead, after LocationSearch was started.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent intent = new Intent(BeforeSplash.this, SplashActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        protected void onCancelled() {
            cursor.close();
            mySQLiteAdapter.close();
            finish();
        }

    }
}
