/*
 * Lists the default city's hourly forecast and shows a banner ad when a network is active. On view
 * creation it reads every city row and picks each one whose default-value text contains "true".
 * For each pick it parses the preferences string stored under "hours" plus that city's name. Each
 * forecast entry becomes one list item with time, temperature, cloud percentage, description and
 * icon. Each entry's icon code is parked in iconStoreString just before setimagehour maps it to a
 * drawable. The ad block checks connectivity before adding an AdView to the ad layout.
 */
package Fragmentclasses;

import AdapterClasses.Hourly_adapter;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.hourly_Getter_Setter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ui.R;
import com.ui.Typefaceutils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HourFragment extends Fragment{





    SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;

    ArrayList<String> citynamesarray;
    ArrayList<String> citynamesarraydefaultvalue;
    /**
     * Icon code of the hourly entry being parsed; setimagehour switches on it, so a null would
     * throw NullPointerException there.
     */
    String iconStoreString;
    Long epochTime;
    TextView city_Name;
    String hourlyCondition;
    ListView listview;
    JSONArray hourlyJsonArray;
    private SQLiteAdapter mySQLiteAdapter;
    int pos;

    Cursor cursor;

    /**
     * Rebuilt on each AssignJsonData call and handed to the list adapter.
     */
    ArrayList<hourly_Getter_Setter> hourly_getter_setter_Array;

    DateFormat df;

    RelativeLayout hourFragment_layout;



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_photos_fragment, container, false);

        // The same preferences file DayGraphFragment reads; hourly forecasts sit under "hours"
        // plus the city name.
        sharedpreferences = getActivity().getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();


        listview = (ListView)rootView.findViewById(R.id.listView_hourly);
        city_Name = (TextView)rootView.findViewById(R.id.city_Name);
        hourFragment_layout= (RelativeLayout)rootView.findViewById(R.id.hourFragment_layout);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "as.ttf");
        Typefaceutils.setTypeFaceForAll(hourFragment_layout, tf);

        mySQLiteAdapter = new SQLiteAdapter(getActivity());
        mySQLiteAdapter.openToRead();


        df = SimpleDateFormat.getDateTimeInstance();


        citynamesarray = new ArrayList<String>();
        citynamesarraydefaultvalue = new ArrayList<String>();

        mySQLiteAdapter.close();
        mySQLiteAdapter = new SQLiteAdapter(getActivity());
        // The query runs on this writable handle; each row comes back as id, name, default value.
        mySQLiteAdapter.openToWrite();
        cursor = mySQLiteAdapter.queueAllShow();


        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                do {

                    citynamesarray.add(cursor.getString(1));
                    // Name and default text are joined, e.g. "Paristrue", so one contains check
                    // finds the default row.
                    citynamesarraydefaultvalue.add(cursor.getString(1) + cursor.getString(2));
                }
                while (cursor.moveToNext());
                }

            // the city whose default-value column holds "true" is the one shown
            for (int i = 0; i < citynamesarraydefaultvalue.size(); i++) {
                if (citynamesarraydefaultvalue.get(i).contains("true")) {



                    // For "Paris" the key is "hoursParis"; a missing key gives null, and
                    // AssignJsonData does nothing with null.
                    String hourlyJson = sharedpreferences.getString("hours" + citynamesarray.get(i), null);
                    AssignJsonData(hourlyJson);
                }
            }
        }
        // Rows are already copied into the two lists, so the cursor and the database are released
        // here.
        cursor.close();
        mySQLiteAdapter.close();

        LinearLayout adLayout = (LinearLayout)rootView.findViewById(R.id.adlayout);

        // The ad view is built only when a network is active; otherwise the layout is made
        // INVISIBLE, which keeps its space, unlike GONE.
        if (isNetworkConnected()) {
            adLayout.setVisibility(View.VISIBLE);
            AdView adView = new AdView(getActivity());
            adView.setBackgroundColor(Color.TRANSPARENT);

            adView.setAdSize(AdSize.BANNER);

            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");




            adLayout.addView(adView);
            // The request starts after the view has been added to adLayout.
            adView.loadAd(new AdRequest.Builder().build());
        } else {

            adLayout.setVisibility(View.INVISIBLE);
        }




        return rootView;

    }


    /**
     * Returns false only when ConnectivityManager reports no active network info.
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
     * Skips null input. Otherwise it puts city.name and city.country into the header. Each list
     * entry supplies weather[0].icon and description, clouds.all, dt and main.temp, which go into
     * one hourly_Getter_Setter. The temperature goes into the min field and the cloud percentage
     * into the max field. A JSON error stops at that entry, and items added before it stay listed.
     */
    public void  AssignJsonData(String hourlyJson){


        if(hourlyJson != null){

            try {
                // A new list on each call keeps repeated calls from piling up entries.
                hourly_getter_setter_Array = new ArrayList<hourly_Getter_Setter>();

                JSONObject hoursdata = new JSONObject(hourlyJson);

                //gettting city info with city and country name
                JSONObject cityinfo = hoursdata.getJSONObject("city");
                String cityname = cityinfo.getString("name");
                String countryname = cityinfo.getString("country");


                city_Name.setText(cityname + "," + countryname);

                //getting list array for weather condtions and temp
                hourlyJsonArray = hoursdata.getJSONArray("list");

                for (int i = 0; i < hourlyJsonArray .length(); i++) {

                    //getting current array list at i position
                    JSONObject c = hourlyJsonArray.getJSONObject(i);

                    //getting weather object in which icon ,main description ,is present
                    JSONArray weatherArr = c.getJSONArray("weather");
                    JSONObject weatherob = weatherArr.getJSONObject(0);
                    iconStoreString = weatherob.getString("icon");

                    //getting cloud coverage and description
                    JSONObject clouds = c.getJSONObject("clouds");
                    int cloud = clouds.getInt("all");


                    hourlyCondition = weatherob.getString("description");

                    //getting time in epoch and saving in string format
                    epochTime = c.getLong("dt");
                    // Seconds times 1000 gives milliseconds; "h:mm a" gives text such as "3:00 PM"
                    // in the device time zone.
                    Long showtime = epochTime * 1000L;
                    String time = new SimpleDateFormat("h:mm a").format(new java.util.Date(showtime));


                    //getting tem object for main temperature as a whole number
                    JSONObject tempobj = c.getJSONObject("main");
                    // getInt drops any fraction, so 21.6 becomes 21 and the item shows "21°".
                    int temp = tempobj.getInt("temp");
                    String tempstore = temp + "\u00B0";

                    hourly_Getter_Setter list = new hourly_Getter_Setter();
                    list.setTime(time);
                    list.setTemp_min(tempstore);
                    // The cloud percentage travels in the max field, e.g. 75 gives "75%".
                    list.setTemp_max(cloud + "%");
                    list.setCond(hourlyCondition);
                    list.setImage(setimagehour());
                    hourly_getter_setter_Array.add(list);

                    // A fresh adapter over the whole list is set on every pass, so n entries build
                    // n adapters, and the last one holds all of them.
                    Hourly_adapter adapter = new Hourly_adapter(getActivity(), hourly_getter_setter_Array);
                    listview.setAdapter(adapter);
                 }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Uses the same code table as DayGraphFragment.setimage, except that 02d and 04d map to
     * fewcloud2 here. An unknown code keeps abc_ic_ab_back_mtrl_am_alpha.
     */
    private int setimagehour(){
        int iconhour = R.drawable.abc_ic_ab_back_mtrl_am_alpha;
        switch (iconStoreString) {

            case "01d":
                iconhour = R.drawable.clear;
                break;
            case "01n":
                iconhour = R.drawable.clear2;
                break;
            case "02d":
                iconhour = R.drawable.fewcloud2;
                break;
            case "02n":
                iconhour = R.drawable.fewcloud2;
                break;
            case "03d":
                iconhour = R.drawable.scatteredd;
                break;
            case "03n":
                iconhour = R.drawable.scatteredn;
                break;
            case "04d":
                iconhour = R.drawable.fewcloud2;
                break;
            case "04n":
                iconhour = R.drawable.fewcloud2;
                break;
            case "09d":
                iconhour = R.drawable.rain;
                break;
            case "09n":
                iconhour = R.drawable.rain;
                break;
            case "10d":
                iconhour = R.drawable.rain;
                break;
            case "10n":
                iconhour = R.drawable.rain;
                break;
            case "11d":
                iconhour = R.drawable.thunderstorm;
                break;
            case "11n":
                iconhour = R.drawable.thunderstorm;
                break;
            case "13d":
                iconhour = R.drawable.snow;
                break;
            case "13n":
                iconhour = R.drawable.snow;
                break;
            case "50d":
                iconhour = R.drawable.smoke;
                break;
            case "50n":
                iconhour = R.drawable.smoke;
                break;
        }


        return iconhour;
    }


}
