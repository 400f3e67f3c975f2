/*
 * Shows the saved default city's weather from cached JSON. On view creation it reads every city
 * row and picks each one whose default-value text contains "true". It then loads two strings from
 * the "WorldWeatherApp" preferences: the daily forecast under "days" plus the city name, and
 * current conditions under the bare name. The daily forecast fills five day slots with weekday,
 * max/min temperatures and an icon. The current conditions fill the condition, temperature, wind,
 * cloud, humidity and update-time texts. Each entry's icon code is parked in storeIconCond just
 * before setimage reads it.
 */
package Fragmentclasses;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.hourly_Getter_Setter;

import GraphClass.LineCardOne;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.R;
import com.ui.Typefaceutils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayGraphFragment extends Fragment {


    List<String> cityList;
    TextView DayTimeText, DayCondText, DayTempText, DayWindText, DayPressureText, DayRainText;
    TextView txt1, txt2, txt3, txt4, txt5;
    TextView below_txt1, below_txt2, below_txt3, below_txt4, below_txt5;
    ImageView img1, img2, img3, img4, img5;
    LinearLayout cardView;
    Cursor cursor;
    LinearLayout dayFragment_Layout;
    SQLiteAdapter mySQLiteAdapter;
    /**
     * One item per saved city, with only the cond set, holding the city name.
     */
    List<hourly_Getter_Setter> citysavedarray;
    DateFormat df;
    Long epochTime;
    ArrayList<String> citynamesarray;
    ArrayList<String> citynamesarraydefaultvalue;
    TextView text_Top_City;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;
    String currentJson;
    String strjson;
    /**
     * Icon code of the forecast entry being parsed; setimage switches on it, and a null would make
     * that switch throw NullPointerException.
     */
    String storeIconCond;
    JSONArray daiysForcastArray;
    /**
     * Filled by AssignJasonData2; if parsing stops early, the ones not reached stay null and a
     * null joined with "%" shows as "null%".
     */
    String feels_string,updatedOn,humidity_string,wind_string,pressure_string,visibility_string;
    /**
     * The current temperature from main.temp, read with getInt, so 21.7 becomes 21.
     */
    int Temp_Stringmax;


    @Override
    public View onCreateView(final LayoutInflater inflater1, final ViewGroup container1,
                             Bundle savedInstanceState) {

        View rootView = inflater1.inflate(R.layout.fragment_daygraph, container1, false);


        // HourFragment reads the same preferences file; keys are city names, and the forecast
        // strings use "days" and "hours" prefixes.
        sharedpreferences = getActivity().getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();

        // Device-locale date-and-time format, used for the "Last Updated On" text.
        df = DateFormat.getDateTimeInstance();

        dayFragment_Layout = (LinearLayout)rootView.findViewById(R.id.dayFragment_Layout);

        img1 = (ImageView) rootView.findViewById(R.id.weather_img1);
        img2 = (ImageView) rootView.findViewById(R.id.weather_img2);
        img3 = (ImageView) rootView.findViewById(R.id.weather_img3);
        img4 = (ImageView) rootView.findViewById(R.id.weather_img4);
        img5 = (ImageView) rootView.findViewById(R.id.weather_img5);

        txt1 = (TextView) rootView.findViewById(R.id.weather_txt1);
        txt2 = (TextView) rootView.findViewById(R.id.weather_txt2);
        txt3 = (TextView) rootView.findViewById(R.id.weather_txt3);
        txt4 = (TextView) rootView.findViewById(R.id.weather_txt4);
        txt5 = (TextView) rootView.findViewById(R.id.weather_txt5);

        below_txt1 = (TextView) rootView.findViewById(R.id.below_weather_txt1);
        below_txt2 = (TextView) rootView.findViewById(R.id.below_weather_txt2);
        below_txt3 = (TextView) rootView.findViewById(R.id.below_weather_txt3);
        below_txt4 = (TextView) rootView.findViewById(R.id.below_weather_txt4);
        below_txt5 = (TextView) rootView.findViewById(R.id.below_weather_txt5);

        DayTimeText = (TextView) rootView.findViewById(R.id.dateTimeText);
        DayCondText = (TextView) rootView.findViewById(R.id.current_Condition);
        DayTempText = (TextView) rootView.findViewById(R.id.current_Temp);
        DayWindText = (TextView) rootView.findViewById(R.id.pressure);
        DayPressureText = (TextView) rootView.findViewById(R.id.wind_Speed);
        DayRainText = (TextView) rootView.findViewById(R.id.rain);


        text_Top_City = (TextView)rootView.findViewById(R.id.buttonShowDropDown);

        cardView = (LinearLayout)rootView.findViewById(R.id.card1);

        citysavedarray = new ArrayList<hourly_Getter_Setter>();
        citynamesarray = new ArrayList<String>();

        citynamesarraydefaultvalue = new ArrayList<String>();

        // Loads the as.ttf font from assets and hands it to Typefaceutils together with the root
        // layout.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "as.ttf");
        Typefaceutils.setTypeFaceForAll(dayFragment_Layout, tf);


        mySQLiteAdapter = new SQLiteAdapter(getActivity());
        // getWritableDatabase creates the file and table on first use, so the query below works
        // even before any city is saved.
        mySQLiteAdapter.openToWrite();

        // Columns come back as id, name, default value, so index 1 is the name and index 2 is the
        // default text.
        cursor = mySQLiteAdapter.queueAllShow();
        cityList = new ArrayList<String>();

        // With no rows nothing is loaded, and the views keep what the layout gave them.
        if (cursor != null && cursor.getCount() > 0) {


            if (cursor.moveToFirst()) {
                do {


                    citynamesarray.add(cursor.getString(1));
                    // Name and default value are joined, e.g. "Paris" + "true" gives "Paristrue",
                    // so the contains check below finds the default row from one string.
                    citynamesarraydefaultvalue.add(cursor.getString(1) + cursor.getString(2));


                    hourly_Getter_Setter dataProvider = new hourly_Getter_Setter();
                    dataProvider.setCond(cursor.getString(1));
                    citysavedarray.add(dataProvider);

                } while (cursor.moveToNext());
            }


            // the city whose default-value column holds "true" is the one shown
            for (int i = 0; i < citynamesarraydefaultvalue.size(); i++) {
                // Each matching row is applied in turn, so with several matches the later ones
                // overwrite the views set by earlier ones.
                if (citynamesarraydefaultvalue.get(i).contains("true")) {

                    text_Top_City.setText(citynamesarray.get(i));

                    // The bare city name is the key for the current-conditions JSON; strjson reads
                    // the same key and is the copy passed on.
                    currentJson = sharedpreferences.getString(citynamesarray.get(i), null);
                    // For "Paris" the key is "daysParis"; a missing key gives null and skips both
                    // parsers.
                    String dailyJson = sharedpreferences.getString("days" + citynamesarray.get(i), null);
                    strjson = sharedpreferences.getString(citynamesarray.get(i), null);
                    // Current conditions are drawn only when the daily JSON exists, and only
                    // from a stored current JSON.
                    if (dailyJson != null) {
                        // This replaces the header text set just above with "name,country" from
                        // the JSON.
                        AssignJasonData(dailyJson);
                        if (strjson != null) {
                            AssignJasonData2(strjson);
                        }

                    }


                }
            }
        }
        // The rows are already copied into lists and views, so the cursor and the database are
        // released before the view is returned.
        cursor.close();
        mySQLiteAdapter.close();



        return rootView;
    }



    /**
     * Parses a daily forecast JSON. city.name and city.country fill the header. Each list entry
     * gives weather[0].icon, dt in seconds and temp.min/max. Entry i fills slot i for i from 1 to
     * 5, so entry 0 and any entry past 5 are parsed but not shown. A JSON or date error ends the
     * loop, and slots not yet reached keep their old content.
     */
    public void AssignJasonData(String dailyJson) {

        try {
            JSONObject dayssdata = new JSONObject(dailyJson);

            //gettting city info with city and country name
            JSONObject cityinfo = dayssdata.getJSONObject("city");
            String cityname = cityinfo.getString("name");
            String countryname = cityinfo.getString("country");

            // Shows e.g. "Paris,FR".
            text_Top_City.setText(cityname + "," + countryname);


            //getting list array for weather condtions and temp
            daiysForcastArray = dayssdata.getJSONArray("list");


            for (int i = 0; i < daiysForcastArray.length(); i++) {

                //getting current array list at i position
                JSONObject d = daiysForcastArray.getJSONObject(i);

                //getting weather object in which icon ,main description ,is present
                JSONArray weatherArr = d.getJSONArray("weather");
                JSONObject weatherdaysob = weatherArr.getJSONObject(0);
                storeIconCond = weatherdaysob.getString("icon");

                //getting time in epoch and saving it in dd-MM-yyyy format in daytime String
                epochTime = d.getLong("dt");
                // dt is in seconds and Date takes milliseconds, so dt 86400 becomes 86,400,000.
                epochTime = epochTime * 1000;
                // The date is formatted in the device time zone and parsed back to that day's
                // midnight, so the "EEE" format yields a short weekday such as "Mon".
                String daytime = new SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(epochTime));

                //getting days of week
                SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
                java.util.Date date = inFormat.parse(daytime);
                SimpleDateFormat outFormat = new SimpleDateFormat("EEE");
                String dayName = outFormat.format(date);


                //getting weather description ie Broken Closed,Cloudy
                weatherdaysob.getString("description");


                //getting tem object for min and max values
                JSONObject daytempobj = d.getJSONObject("temp");
                // getInt drops any fraction, so 18.9 becomes 18.
                int mintemp = daytempobj.getInt("min");
                int maxtemp = daytempobj.getInt("max");

                String tempmaxstoreday = maxtemp + "\u00B0";
                String tempminstoreday = mintemp + "\u00B0";


                // There is no case 0, so the first list entry never reaches a slot.
                switch (i) {
                    case 1:
                        txt1.setText(dayName);
                        below_txt1.setText(tempmaxstoreday + "/" + tempminstoreday);
                        // setimage reads storeIconCond, which was set for this same entry earlier
                        // in the loop pass.
                        img1.setImageResource(setimage());

                        break;
                    case 2:
                        txt2.setText(dayName);
                        below_txt2.setText(tempmaxstoreday + "/" + tempminstoreday);
                        img2.setImageResource(setimage());
                        break;
                    case 3:
                        txt3.setText(dayName);
                        below_txt3.setText(tempmaxstoreday + "/" + tempminstoreday);
                        img3.setImageResource(setimage());
                        break;
                    case 4:
                        txt4.setText(dayName);
                        below_txt4.setText(tempmaxstoreday + "/" + tempminstoreday);
                        img4.setImageResource(setimage());
                        break;
                    case 5:
                        txt5.setText(dayName);
                        below_txt5.setText(tempmaxstoreday + "/" + tempminstoreday);
                        img5.setImageResource(setimage());
                        break;


                }

            }
        } catch (JSONException e) {
            // Errors are only printed; slots filled before the failure stay on screen.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Parses the current-conditions JSON into fields: weather[0].description, main.temp,
     * main.humidity, wind.speed, clouds.all and dt. The texts are written after the try, so they
     * are set even when parsing fails part way, using whatever the fields hold.
     */
    public void AssignJasonData2(String strjson) {

        // Builds a LineCardOne in cardView with the fragment's context and calls init on it.
        LineCardOne lineConfn = new LineCardOne(cardView,getContext());
        lineConfn.init();

        try {
            JSONObject Lahoredata2 = new JSONObject(strjson);
            Log.e("After Preference", Lahoredata2.toString());
            JSONArray weatherArray = Lahoredata2.getJSONArray("weather");

            JSONObject details = weatherArray.getJSONObject(0);
            JSONObject main = Lahoredata2.getJSONObject("main");
            JSONObject wind = Lahoredata2.getJSONObject("wind");
            JSONObject clouds = Lahoredata2.getJSONObject("clouds");

            // dt in seconds times 1000 gives the milliseconds that Date needs; df formats it in
            // the device locale.
            updatedOn = df.format(new Date(Lahoredata2.getLong("dt") * 1000));
            humidity_string = main.getString("humidity");
            wind_string = wind.getString("speed");
            // feels_string holds clouds.all, the cloud percentage.
            feels_string = clouds.getString("all");
            pressure_string = main.getString("pressure");
            visibility_string = details.getString("description");
            Temp_Stringmax = main.getInt("temp");

        }
        catch (JSONException e) {
            e.printStackTrace();
            e.printStackTrace();
        }

        LineCardOne lineonfn = new LineCardOne(cardView,getContext());
        lineonfn.init();

        // DayPressureText shows cloud %, DayWindText shows wind speed in m/s, and DayRainText
        // shows humidity %.
        DayPressureText.setText(feels_string + "%");
        DayCondText.setText(visibility_string);
        DayWindText.setText(wind_string + "m/s");
        DayTempText.setText(String.valueOf(Temp_Stringmax + "\u00B0"));
        // Html.fromHtml renders the label in bold before the update time.
        DayTimeText.setText(Html.fromHtml("<b>" + "Last Updated On:" + "</b>" + " " + updatedOn));
        DayRainText.setText(humidity_string + "%");

    }



    /**
     * Maps the icon code in storeIconCond to a drawable. Day and night codes share drawables for
     * rain, thunderstorm, snow and smoke, and the 04 codes reuse the few-cloud images. An unknown
     * code keeps abc_ic_ab_back_mtrl_am_alpha.
     */
    public int setimage() {

        int icon = R.drawable.abc_ic_ab_back_mtrl_am_alpha;
        switch (storeIconCond) {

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
