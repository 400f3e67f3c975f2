/*
 * Lists every saved city as a grid card built from the current-weather JSON stored in
 * SharedPreferences under that city's name, and lets the user pick one as the default city.
 * onCreateView reads the names from the database rows and parses each city's stored JSON into a
 * daily_Getter_Setter, taking its icon from setimagehour. It then hands the list to SpinnerAdapter
 * for the grid. A click rewrites the default flag in the database, marks the clicked card as
 * selected and passes that city's stored JSON to the DayGraphFragment page through
 * updateSecondFragment. The grid, the click handling and the banner are set up only when the query
 * returns rows.
 */
package Fragmentclasses;

import AdapterClasses.SpinnerAdapter;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.daily_Getter_Setter;
import Getter_Setter.hourly_Getter_Setter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ui.MainActivity;
import com.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.ParseException;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveCityFragment extends Fragment{

    GridView gridview;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;
    /**
     * Values of the city being parsed at the moment; setimagehour reads iconstring from here, so
     * it must be assigned before that call.
     */
    String iconstring,description, Cityname, countryname,time_String;
    int temp;
    int time;
    /**
     * Filled in grid order, so a click position indexes it directly; a city with no stored JSON or
     * with JSON that fails to parse gets no item, so positions need not match database rows.
     */
    ArrayList<daily_Getter_Setter> daysList;
    List<hourly_Getter_Setter> citysavedarray;
    ArrayList<String> citynamesarrayvalue,cityNamesArray,citynamesarraydefaultvalue;
    SQLiteAdapter mySQLiteAdapter;
    SpinnerAdapter spinnerAdapter;
    /**
     * Shared by onCreateView and the click listener, each of which runs its own query and closes
     * the cursor afterwards.
     */
    Cursor cursor;
    String strjson;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.activity_move_city_fragment, container, false);
        gridview = (GridView) rootView.findViewById(R.id.grid_view);
        // The same preferences file LineCardOne reads: current JSON is stored under the city name,
        // daily JSON under "days"+name and hourly JSON under "hours"+name.
        sharedpreferences = getActivity().getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();
        citysavedarray = new ArrayList<>();
        citynamesarrayvalue=new ArrayList<>();
        cityNamesArray = new ArrayList<>();
        citynamesarraydefaultvalue=new ArrayList<>();
        mySQLiteAdapter = new SQLiteAdapter(getActivity());
        mySQLiteAdapter.openToWrite();
        // Column 1 of each row holds the name that the preference keys and the default flag are
        // matched against.
        cursor= mySQLiteAdapter.queueAllShow();
        if (cursor != null && cursor.getCount() > 0 )//Function to check if cursor is returned
        {
            if(cursor.moveToFirst())
            {
                do {
                    String name = (cursor.getString(1));
                    cityNamesArray.add(name);
                }
                while (cursor.moveToNext());
            }

            daysList = new ArrayList<>();
            for (int i = 0; i < cityNamesArray.size(); i++) {
                // A city with no stored JSON is skipped without a message.
                strjson = sharedpreferences.getString(cityNamesArray.get(i), null);
                if (strjson != null) {
                    try {
                        JSONObject Lahoredata = new JSONObject(strjson);
                        Log.e("After Preference", Lahoredata.toString());
                        JSONObject details = Lahoredata.getJSONArray("weather").getJSONObject(0);
                        JSONObject main = Lahoredata.getJSONObject("main");
                        // These two calls only check that the keys exist: getJSONObject throws
                        // JSONException when a key is missing, so a city lacking "wind" or
                        // "clouds" is left out of the grid.
                        Lahoredata.getJSONObject("wind");
                        Lahoredata.getJSONObject("clouds");
                        JSONObject CityInfo = Lahoredata.getJSONObject("sys");
                        // getInt truncates a fractional temperature, so 21.8 becomes 21.
                        temp = main.getInt("temp");
                        description = details.getString("description");
                        iconstring = details.getString("icon");
                        countryname = CityInfo.getString("country");
                        Cityname = Lahoredata.getString("name");
                        time = Lahoredata.getInt("dt");
                        // dt is in seconds; multiplying by 1000L in long arithmetic avoids int
                        // overflow, so 1500000000 becomes 1500000000000 ms.
                        long time_con = time * 1000L;
                        time_String = new SimpleDateFormat("h:mm a").format(new Date(time_con));
                        daily_Getter_Setter adddaylist = new daily_Getter_Setter();
                        // The item's fields are reused for display: day holds "City,CC",
                        // lowdaytemp the description, daytemp the label such as "21°c", and
                        // conditionName_In_Days_setter the saved name of the city's row.
                        adddaylist.setDay(Cityname + "," + countryname);
                        adddaylist.setLowdaytemp(description);
                        adddaylist.setDaytemp(String.valueOf(temp+ "\u00B0" + "c"));
                        // Runs after iconstring has been set for this city, so the icon matches
                        // this card.
                        adddaylist.setImage(setimagehour());
                        adddaylist.setConditionName_In_Days_setter(cityNamesArray.get(i));
                        daysList.add(adddaylist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            spinnerAdapter = new SpinnerAdapter(getActivity(), daysList);
            gridview.setAdapter(spinnerAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // position indexes daysList, whose items carry the saved name of their row. The
                // host must be MainActivity or the cast throws.
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        ((MainActivity) getActivity()).calling();
                        // The database was closed at the end of onCreateView, so each click
                        // reopens it and runs a new query.
                        mySQLiteAdapter.openToWrite();
                        cursor= mySQLiteAdapter.queueAllShow();
                    // The stored row name, not the displayed "City,CC" label, is what matches the
                    // database rows and the preference keys.
                    String citynamevalue2 = daysList.get(position).getConditionName_In_Days_setter();
                        if (cursor != null && cursor.getCount() > 0 )//Function to check if cursor is returned
                        {
                            cursor.moveToFirst();
                            do {
                                String name = (cursor.getString(1));
                                citynamesarrayvalue.add(name);
                            }
                            while (cursor.moveToNext());
                            for (int i = 0; i < citynamesarrayvalue.size(); i++) {
                                // Marks the clicked city "true" and every other row "false", so
                                // only rows of exactly that name become the default.
                                if (citynamesarrayvalue.get(i).equals(citynamevalue2))
                                {
                                    mySQLiteAdapter.updateContact(citynamesarrayvalue.get(i), "true");
                                }
                                else {
                                    mySQLiteAdapter.updateContact(citynamesarrayvalue.get(i), "false");
                                }
                            }
                        }
                        cursor.close();
                        mySQLiteAdapter.close();


                    // The grid is redrawn only after the selected index changes, so the adapter
                    // draws the new selection.
                    spinnerAdapter.setSelectedIndex(position);
                    spinnerAdapter.notifyDataSetChanged();

               // Passes the stored daily and current JSON, possibly null, to the graph page. Its
               // chart reads the hourly JSON of the new default city itself.
               String  jsondays = sharedpreferences.getString("days"+citynamevalue2, null);
              String    jsonhours = sharedpreferences.getString(citynamevalue2, null);
                   updateSecondFragment(jsondays ,jsonhours);

                }

            });

            LinearLayout adLayout = (LinearLayout) rootView.findViewById(R.id.adviewLayout);
            // The banner is created in code and added only when a network is reported. Otherwise
            // the layout is INVISIBLE, which hides it but keeps its space.
            if (isNetworkConnected()) {
                adLayout.setVisibility(View.VISIBLE);
                AdView adView = new AdView(getActivity());
                adView.setBackgroundColor(Color.TRANSPARENT);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            } else {
                adLayout.setVisibility(View.INVISIBLE);

            }
        }
        // Runs on both branches and releases the cursor and the database once the grid items are
        // built.
        cursor.close();
        mySQLiteAdapter.close();

        return rootView;
    }


    /**
     * Returns true whenever an active network is reported, without checking whether that network
     * is actually connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return true;
    }
    /**
     * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this looks
     * up the page at position 1 of main_view_pager, which must already exist. AssignJasonData
     * receives the daily JSON and AssignJasonData2 the current JSON.
     */
    private void updateSecondFragment(String jsondays, String jsonhours) {
        String tagName = "android:switcher:" + R.id.main_view_pager + ":" + 1;
        DayGraphFragment f2 = (DayGraphFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tagName);
        f2.AssignJasonData(jsondays);
        f2.AssignJasonData2(jsonhours);
    }

    /**
     * Maps the icon code of the city parsed last to a drawable. Codes 01–04 have separate day (d)
     * and night (n) images, with 04 reusing the 02 images; the later codes share one image for day
     * and night. Any unlisted code keeps the back-arrow default, so "10n" gives rain and "02n"
     * gives fewcloud2.
     */
    public int  setimagehour() {
        int icon = R.drawable.abc_ic_ab_back_mtrl_am_alpha;
        switch (iconstring) {

            case "01d":
                icon = R.drawable.clear;
                break;
            case "01n":
                icon = R.drawable.clear2;
                break;
            case "02d":
                icon = R.drawable.fewcloud;
                break;
            case "02n":
                icon = R.drawable.fewcloud2;
                break;
            case "03d":
                icon = R.drawable.scatteredd;
                break;
            case "03n":
                icon = R.drawable.scatteredn;
                break;
            case "04d":
                icon = R.drawable.fewcloud;
                break;
            case "04n":
                icon = R.drawable.fewcloud2;
                break;
            case "09d":
                icon = R.drawable.rain;
                break;
            case "09n":
                icon = R.drawable.rain;
                break;
            case "10d":
                icon = R.drawable.rain;
                break;
            case "10n":
                icon = R.drawable.rain;
                break;
            case "11d":
                icon = R.drawable.thunderstorm;
                break;
            case "11n":
                icon = R.drawable.thunderstorm;
                break;
            case "13d":
                icon = R.drawable.snow;
                break;
            case "13n":
                icon = R.drawable.snow;
                break;
            case "50d":
                icon = R.drawable.smoke;
                break;
            case "50n":
                icon = R.drawable.smoke;
                break;

        }

        return icon;

    }


}
