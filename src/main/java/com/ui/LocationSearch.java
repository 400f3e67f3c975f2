/*
 * Activity that shows the saved cities from SQLite in a swipe list and searches new cities through
 * the OpenWeatherMap find endpoint. Swiping a saved row offers Open, which marks that city as the
 * only one flagged "true" and returns to MainActivity, and delete, which removes a row that is not
 * flagged "true" and reloads the list. A submitted query runs GetCityAsyncActivity, which fills
 * daysList with "name,country" entries for lv_searchCity. Tapping an entry inserts the city,
 * builds three forecast URLs and starts three tasks with this activity. The three result methods
 * store JSON in SharedPreferences under keys built from citynameinlist. The cursor and
 * mySQLiteAdapter are opened in onCreate and shared by every handler, which re-queries before
 * reading.
 */
package com.ui;

import AdapterClasses.AddLocationAdapter;
import AdapterClasses.GetLocationAdapter;

import AsyncClass.AsyncTaskDays;
import AsyncClass.AsyncTaskHours;
import AsyncClass.AsyncTaskToday;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.daily_Getter_Setter;
import Getter_Setter.hourly_Getter_Setter;

import DorreFen.SwipeMenu;
import DorreFen.SwipeMenuCreator;
import DorreFen.SwipeMenuItem;
import DorreFen.SwipeMenuListView;

import MaterialSearchViewClasses.MaterialSearchView;

import ServiceClasses.HandleServiceClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearch extends AppCompatActivity {
    Toolbar toolbar_location_search;
    /**
     * Root layout, darkened while the search view is shown and made transparent again when it
     * closes.
     */
    RelativeLayout rltvlayout;
    /**
     * Progress dialog shown in GetCityAsyncActivity.onPreExecute and dismissed in its
     * onPostExecute.
     */
    private ProgressDialog dialog;
    /**
     * Static handle to this activity, used as the ProgressDialog context in GetCityAsyncActivity.
     * Cleared when the activity is destroyed.
     */
    private static LocationSearch sLocationSearch;
    /**
     * "WorldWeatherApp" preferences, read for the "Unit" setting and written with one JSON string
     * per city and forecast kind.
     */
    SharedPreferences sharedpreferences;
    /**
     * Single editor shared by all writers; each write is followed by commit so it is saved at
     * once.
     */
    SharedPreferences.Editor sharedpreferenceseditor;

    private MaterialSearchView searchView;
    /**
     * Built per tapped city from the unit setting; url instead holds the search URL set on submit
     * and read by the background search.
     */
    private static String currenturl;
    private static String searchhoursurl;
    private static String searchdaysurl;
    private static String url;
    /**
     * Search results; replaced in each search's onPreExecute and filled in doInBackground, each
     * entry carrying "name,country" in its day field.
     */
    ArrayList<daily_Getter_Setter> daysList;
    daily_Getter_Setter adddaylist;

    ListView lv_searchCity;
    GetLocationAdapter daysadapter;
    /**
     * Last tapped search result with spaces turned into '+', used for the database insert, the
     * three URLs and the preference keys.
     */
    String citynameinlist;
    /**
     * Database id from column 0 of the row chosen for deletion.
     */
    int id;
    /**
     * Query over the saved rows, where column 1 is the city name and column 2 the default flag;
     * handlers close and re-query it before reading.
     */
    Cursor cursor;
    private SQLiteAdapter mySQLiteAdapter;
    /**
     * One entry per saved row, the city name stored through setCond; backs the swipe list.
     */
    ArrayList<hourly_Getter_Setter> citysavedarray;
    /**
     * Filled with every saved name while handling Open, then each name gets its flag rewritten.
     */
    ArrayList<String> citynamesarrayvalue;
    AddLocationAdapter showSavedCityRow;
    /**
     * Each selected city gets new lists holding only its own URL, which are passed to its tasks.
     */
    ArrayList<String> urlAddList;
    ArrayList<String> urlAddList2;
    ArrayList<String> urlAddList3;
    AsyncTaskToday asyncTaskToday;
    AsyncTaskHours AsyncTaskHourly;
    AsyncTaskDays AsyncTaskDays;

    /**
     * Last parsed current, hourly and daily JSON, kept only long enough to be written to
     * preferences.
     */
    JSONObject mainobj;
    JSONObject hoursobj;
    JSONObject daysobj;

    InterstitialAd mInterstitialAd;
    /**
     * Swipe list of saved cities; it and lv_searchCity are swapped by visibility, one shown at a
     * time.
     */
    private SwipeMenuListView lv_SavedCities;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homefragment);
        rltvlayout = (RelativeLayout) findViewById(R.id.rltvlayout);
        lv_searchCity = (ListView) findViewById(R.id.lv_searchCity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        // The ad is shown as soon as loading finishes; showInterstitial checks isLoaded again
        // first.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

        });
        daysList = new ArrayList<daily_Getter_Setter>();
        citynamesarrayvalue = new ArrayList<String>();
        citysavedarray = new ArrayList<hourly_Getter_Setter>();
        daysList = new ArrayList<daily_Getter_Setter>();
        // Application context with MODE_PRIVATE, so the same preferences file is read regardless
        // of which activity holds it.
        sharedpreferences = getApplicationContext().getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();
        // Set before any search can start, because GetCityAsyncActivity builds its progress dialog
        // on this reference.
        sLocationSearch = LocationSearch.this;
        toolbar_location_search = (Toolbar) findViewById(R.id.toolbar_locationsearch);
        setSupportActionBar(toolbar_location_search);
        lv_SavedCities = (SwipeMenuListView) findViewById(R.id.lv_SavedCities);
        lv_searchCity = (ListView) findViewById(R.id.lv_searchCity);
        urlAddList = new ArrayList<String>();
        urlAddList2 = new ArrayList<String>();
        urlAddList3 = new ArrayList<String>();

        // The database, saved list and swipe menu are set up only when the toolbar is found; the
        // search view and ads below are set up in either case.
        if (toolbar_location_search != null) {
            setSupportActionBar(toolbar_location_search);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar_location_search.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation goes to MainActivity and finishes this screen rather than
                    // popping the back stack.
                    Intent i = new Intent(LocationSearch.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            });


            // Opened once here and kept open until onDestroy; every handler below reuses this
            // adapter.
            mySQLiteAdapter = new SQLiteAdapter(this);
            mySQLiteAdapter.openToWrite();
            cursor = mySQLiteAdapter.queueAllShow();
            // moveToFirst returns false for an empty result, so with no saved rows the do-while
            // never runs and the list starts empty.
            if (cursor.moveToFirst()) {
                do {

                    hourly_Getter_Setter dataProvider = new hourly_Getter_Setter();
                    dataProvider.setCond(cursor.getString(1));
                    citysavedarray.add(dataProvider);
                } while (cursor.moveToNext());
            }

            showSavedCityRow = new AddLocationAdapter(getApplicationContext(), citysavedarray);
            lv_SavedCities.setAdapter(showSavedCityRow);

            // Every row gets the same two items, Open at index 0 and delete at index 1, matching
            // the switch in the click listener. Each is 90 dp wide, for example 180 px on a screen
            // of density 2.0.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "open" item
                    SwipeMenuItem openItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                    // set item width
                    openItem.setWidth(dp2px(90));
                   // set item title
                    openItem.setTitle("Open");
                   // set item title fontsize
                    openItem.setTitleSize(18);
                   // set item title font color
                    openItem.setTitleColor(Color.parseColor("#00a388"));
                    // add to menu
                    menu.addMenuItem(openItem);
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item background
                    deleteItem.setBackground(getResources().getDrawable(R.color.newtheme));
                    // set item width
                    deleteItem.setWidth(dp2px(90));
                    // set a icon
                    deleteItem.setIcon(R.drawable.ic_delete);

                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            // set creator
            lv_SavedCities.setMenuCreator(creator);
            lv_SavedCities.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // index is the item's place in the menu built by the creator above.
                    switch (index) {
                        case 0:
                            // Writes out any pending preference edits before the screen is left.
                            sharedpreferenceseditor.commit();
                            // Re-querying gives rows in the same order Showdata used to build the
                            // list, so the list position maps to the same cursor row.
                            cursor.close();
                            cursor = mySQLiteAdapter.queueAllShow();
                            cursor.moveToPosition(position);
                            // Name of the tapped row, compared below with every saved name.
                            String citynamevalue = cursor.getString(1);
                            // Rewrite the flag of every saved row: the chosen name gets "true",
                            // the rest "false".
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst(); // Start from first row

                                do {
                                    String Name = cursor.getString(1);
                                    citynamesarrayvalue.add(Name);
                                } while (cursor.moveToNext());

                                // With saved rows A, B and C and B tapped, B is written "true" and
                                // A and C "false", so exactly one name ends up as the default.
                                for (int i = 0; i < citynamesarrayvalue.size(); i++) {
                                    if (citynamesarrayvalue.get(i).equals(citynamevalue)) {
                                        mySQLiteAdapter.updateContact(citynamesarrayvalue.get(i), "true");
                                    } else {
                                        mySQLiteAdapter.updateContact(citynamesarrayvalue.get(i), "false");

                                    }
                                }
                            }
                            // MainActivity is started only after all flags are rewritten.
                            Intent i = new Intent(LocationSearch.this, MainActivity.class);

                            startActivity(i);
                            finish();

                            break;
                        // Delete: reads the tapped row's id and flag from a fresh query.
                        case 1:
                            cursor.close();
                            cursor = mySQLiteAdapter.queueAllShow();
                            cursor.moveToPosition(position);
                            id = cursor.getInt(0);
                            // A row whose flag contains "true" is the default and is kept; a toast
                            // explains why.
                            if (cursor.getString(2).contains("true")) {
                                Toast.makeText(getApplicationContext(), "Default Item cannot be deleted", Toast.LENGTH_SHORT).show();
                            } else {
                                // Removal goes by id, then Showdata re-queries and rebuilds the
                                // list so positions match the table again.
                                mySQLiteAdapter.delete_byId(id);
                                // Reload data from database
                                Showdata();
                            }
                            break;
                    }
                    return false;
                }
            });
        }



                    /*
					 * SEARCH VIEW
					 * SEARCHING THE CITY
					 */
            searchView = (MaterialSearchView) findViewById(R.id.search_view);
            // Voice input is turned off; only typed queries reach onQueryTextSubmit.
            searchView.setVoiceSearch(false);
            searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                // Builds the find URL from the query, percent-encoded. The request runs in
                // GetCityAsyncActivity.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // AsyncTask
                    url = "http://api.openweathermap.org/data/2.5/find?q=" + Uri.encode(query) + "&type=like&mode=json&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    // Make search string URL encoder friendly
                    url = url.replace(' ', '+');
                    //Do searching
                    new GetCityAsyncActivity().execute();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }


            });

            // The background darkens while the search overlay is open so the lists behind it fade.
            searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                @Override
                public void onSearchViewShown() {
                    rltvlayout
                            .setBackgroundColor(getResources().getColor(R.color.md_black_1));
                }

                @Override
                public void onSearchViewClosed() {
                    rltvlayout
                            .setBackgroundColor(Color.TRANSPARENT);
                }
            });
            /*
			 * BANNER ADS
			 */

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

        // The banner is added only when an active network exists; otherwise the ad layout is
        // INVISIBLE, which still keeps its space in the layout.
        if (isNetworkConnected()) {
            adLayout.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this);
            adView.setBackgroundColor(Color.TRANSPARENT);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder()
                    .build());
        } else {
            adLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns true whenever getActiveNetworkInfo yields any object; the connection state inside it
     * is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }

    /**
     * Converts dp to pixels with the screen density and truncates; 90 dp at density 1.5 gives 135
     * px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_location_search, menu);
        // Binding the search view to the action item lets the toolbar icon open it.
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay and leaves the activity only on the next press.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears the backing list, closes and re-queries the shared cursor, and sets a new adapter
     * rather than notifying the old one. The cursor must already exist, since it is closed first.
     */
    public void Showdata() {

        citysavedarray.clear();
        cursor.close();
        cursor = mySQLiteAdapter.queueAllShow();
        if (cursor.moveToFirst()) {
            do {
                hourly_Getter_Setter dataProvider = new hourly_Getter_Setter();
                dataProvider.setCond(cursor.getString(1));
                citysavedarray.add(dataProvider);

            } while (cursor.moveToNext());

        }
        showSavedCityRow = new AddLocationAdapter(getApplicationContext(), citysavedarray);
        lv_SavedCities.setAdapter(showSavedCityRow);


    }

    /**
     * Expects text of the form "prefix hour {json}"; the part after the first " hour " is parsed.
     * A failed call leaves an empty part. On bad JSON nothing is stored.
     */
    public void hourasyncResult(String hourresult) {

        if (hourresult != null) {
            // The limit -1 keeps trailing empty parts, so "x hour " gives ["x", ""] and the empty
            // JSON then fails and returns. The separator must be present, since index 1 is read.
            String[] weatherResulthours = hourresult.split(" hour ", -1);
            try {
                // Creating JSONObject from String
                hoursobj = new JSONObject(weatherResulthours[1]);

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            Log.e("BEFORE PREFERENCE Hours", hoursobj.toString());
            // Key is "hours" plus the city, for example "hoursNew+York".
            sharedpreferenceseditor.putString("hours"+citynameinlist, hoursobj.toString());
            sharedpreferenceseditor.commit();
        }

    }

    /**
     * Same format as hourasyncResult with " Robin " as the separator; the result is stored under
     * the bare city name.
     */
    public void asyncResult(String result) {
        if (result != null) {

            String[] weatherResult = result.split(" Robin ", -1);

            try {
                // Creating JSONObject from String
                mainobj = new JSONObject(weatherResult[1]);

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }


            // The current-weather JSON is stored under the bare name, for example "London".
            sharedpreferenceseditor.putString(citynameinlist, mainobj.toString());
            sharedpreferenceseditor.commit();

        }


    }

    /**
     * Same format with " day " as the separator. Only this callback swaps back to the saved list
     * and reloads it, whether or not the JSON could be stored.
     */
    public void DaysasyncResult(String daysresult) {

        if (daysresult != null) {
            String[] weatherResultdays = daysresult.split(" day ", -1);
            try {
                // Creating JSONObject from String
                daysobj = new JSONObject(weatherResultdays[1]);
                Log.e("BEFORE PREFERENCE days", daysobj.toString());
                // Key is "days" plus the city, for example "daysParis".
                sharedpreferenceseditor.putString("days"+citynameinlist, daysobj.toString());
                sharedpreferenceseditor.commit();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, so the saved list comes back and includes the newly
            // inserted city.
            lv_searchCity.setVisibility(View.INVISIBLE);
            lv_SavedCities.setVisibility(View.VISIBLE);
            Showdata();
        }
    }


    @Override
    protected void onDestroy() {
        // Cleared so the static field no longer points at a destroyed activity.
        sLocationSearch = null;
        cursor.close();
        mySQLiteAdapter.close();
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetCityAsyncActivity extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            // Not cancelable, so the user waits until onPostExecute dismisses it.
            dialog = new ProgressDialog(sLocationSearch);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.setIndeterminate(true);
            dialog.show();
            // A new list per search keeps earlier results from mixing with new ones.
            daysList = new ArrayList<daily_Getter_Setter>();
            super.onPreExecute();
            // The result list replaces the saved list until DaysasyncResult swaps them back.
            lv_searchCity.setVisibility(View.VISIBLE);
            lv_SavedCities.setVisibility(View.INVISIBLE);

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HandleServiceClass sh = new HandleServiceClass();

            // Making a request to url and getting response
            String jsonCityString = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonCityString);

            if (jsonCityString != null) {
                try {
                    // Expects an object with a "list" array whose entries have "name" and
                    // "sys.country". A JSON error stops the loop, but entries added before it stay
                    // in daysList.
                    JSONObject citydata = new JSONObject(jsonCityString);
                    // Getting Remote JSON Node
                    JSONArray citydataarray = citydata.getJSONArray("list");

                    // Looping through All Nodes
                    for (int i = 0; i < citydataarray.length(); i++) {
                        JSONObject Citydataarrayinfo = citydataarray.getJSONObject(i);
                        String cityname = Citydataarrayinfo.getString("name");


                        JSONObject cityfullcountry = Citydataarrayinfo.getJSONObject("sys");
                        String countryname = cityfullcountry.getString("country");

                        adddaylist = new daily_Getter_Setter();
                        // Stored as "city,country", for example "Paris,FR"; the click handler
                        // splits on this comma.
                        adddaylist.setDay(cityname + "," + countryname);


                        daysList.add(adddaylist);

                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }


        /**
         * Passes the current citynameinlist to updateLocation right after the insert.
         */
        private void updateList() {
            mySQLiteAdapter.updateLocation(citynameinlist);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            daysadapter = new GetLocationAdapter(getApplicationContext(), daysList);
            // The adapter is set only while the dialog is still showing, and the dialog is
            // dismissed in the same step.
            if (lv_searchCity != null && dialog.isShowing()) {
                dialog.dismiss();
                lv_searchCity.setAdapter(daysadapter);
            }




                    /*
					 * Search city click listener
					 * Get the selected name from autosuggest City search list
					 * and set it as current location
					 */

            lv_searchCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                // The listener is registered again after each search, replacing the previous one.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // "New York,US" splits into ["New York", "US"] and becomes "New+York"; when
                    // the text starts with a comma, the second part is used as the name.
                    String[] cityname_list = ((TextView) view).getText().toString().split(",");

                    if (cityname_list[0].isEmpty()) {

                        citynameinlist = cityname_list[1].toString().replace(' ', '+');
                    } else {

                        citynameinlist = cityname_list[0].toString().replace(' ', '+');
                    }


                    // With no saved rows in the current cursor the new city becomes the default
                    // "true"; otherwise it is added as "false".
                    if (cursor.getCount() == 0) {
                        mySQLiteAdapter.insert(citynameinlist, "true");

                    } else {
                        mySQLiteAdapter.insert(citynameinlist, "false");

                    }
                    updateList();


                    // The "Unit" preference defaults to "C"; any value containing "C" gives metric
                    // URLs, anything else imperial.
                    if(sharedpreferences.getString("Unit","C").contains("C")) {
                        currenturl = "http://api.openweathermap.org/data/2.5/weather?q=" + citynameinlist + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                        searchhoursurl = "http://api.openweathermap.org/data/2.5/forecast?q=" + citynameinlist + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                        searchdaysurl = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + citynameinlist + "&units=metric&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    }else{
                        currenturl = "http://api.openweathermap.org/data/2.5/weather?q=" + citynameinlist + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                        searchhoursurl = "http://api.openweathermap.org/data/2.5/forecast?q=" + citynameinlist + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                        searchdaysurl = "http://api.openweathermap.org/data/2.5/forecast/daily?q=" + citynameinlist + "&units=imperial&appid=YOUR_OPENWEATHERMAP_API_KEY";
                    }

                    // Fresh one-URL lists per tap, so a task still running keeps the list it was
                    // given.
                    urlAddList = new ArrayList<String>();
                    urlAddList2 = new ArrayList<String>();
                    urlAddList3 = new ArrayList<String>();
                    urlAddList.add(searchhoursurl);
                    urlAddList2.add(currenturl);
                    urlAddList3.add(searchdaysurl);

                    // Each task receives this activity as both of its constructor arguments.
                    AsyncTaskHourly = new AsyncTaskHours(LocationSearch.this, LocationSearch.this);
                    asyncTaskToday = new AsyncTaskToday(LocationSearch.this, LocationSearch.this);
                    AsyncTaskDays = new AsyncTaskDays(LocationSearch.this, LocationSearch.this);

                    // Started in this order; with plain execute on current Android versions
                    // AsyncTasks run one after another on a shared serial executor.
                    AsyncTaskHourly.execute(urlAddList);
                    asyncTaskToday.execute(urlAddList2);
                    AsyncTaskDays.execute(urlAddList3);


                }
            });
        }
    }

}
