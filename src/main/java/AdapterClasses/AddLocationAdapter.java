/*
 * Backs a swipeable list of saved cities. Each row shows the city from its item, plus a weather
 * description and temperature parsed from JSON cached in the "WorldWeatherApp" shared preferences
 * under the city string. It also shows a radio button checked from the database's default flag.
 * getView reads preferences and opens, queries and closes the database on every call, so each row
 * shows stored state at the time it is drawn. List position is the only link between an item and
 * its database row.
 */
package AdapterClasses;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.hourly_Getter_Setter;

import DorreFen.BaseSwipListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ui.R;
import com.ui.Typefaceutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLocationAdapter extends BaseSwipListAdapter {
    Context context;
    SharedPreferences sharedpreferences;
    hourly_Getter_Setter rowItem;
    List<hourly_Getter_Setter> rowItems;
    TextView CityName;
    TextView cond_Add;
    RadioButton defaultValue_View;
    TextView temp_Save;
    String cityName;
    LinearLayout addapaterlayout;
    ArrayList<String> citynamesarrayvalue;
    private SQLiteAdapter mySQLiteAdapter;
    Cursor cursor;
    String defaulvalue;
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show once the adapter
     * redraws.
     */
    public AddLocationAdapter(Context context, List<hourly_Getter_Setter> hours) {
        this.context = context;
        this.rowItems = hours;
        this.citynamesarrayvalue = new ArrayList<>();

    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    /**
     * Returns the first index of an equal item, so with duplicates a later row gets the earlier
     * row's id; for distinct items this equals position.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedpreferences = context.getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);

        // A new row is inflated on every call and convertView is not reused; the view fields below
        // point at whichever row was drawn last.
        final View view = mInflater.inflate(R.layout.location_searcsavedcities, null);
        CityName = (TextView) view.findViewById(R.id.citynamedb);
        cond_Add = (TextView) view.findViewById(R.id.tv_temprature);
        defaultValue_View=(RadioButton)view.findViewById(R.id.rb_default);
        temp_Save = (TextView) view.findViewById(R.id.temp_Save);
        addapaterlayout = (LinearLayout) view.findViewById(R.id.addapaterlayout);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "as.ttf");
        Typefaceutils.setTypeFaceForAll(addapaterlayout, tf);
        rowItem = (hourly_Getter_Setter) getItem(position);
        //++++++++++++++++++++++++++++++++++Getting the data against values+++++++++++++++

cityName=rowItem.getCond().toString();
        // Only the label has '+' turned into spaces, e.g. "New+York" shows as "New York"; the raw
        // string stays the preferences key.
        CityName.setText(rowItem.getCond().toString().replace('+', ' '));
        CityName.setTextColor(Color.parseColor("#000000"));

        try {
            // The key must match the stored string exactly, '+' included. With no stored JSON, or
            // when parsing fails (only logged), the description and temperature views keep their
            // layout defaults.
            String result = sharedpreferences.getString(cityName, null);
            if (result != null) {
                JSONObject Maindata = new JSONObject(result);
                JSONArray arr = Maindata.getJSONArray("weather");
                JSONObject info = arr.getJSONObject(0);
                JSONObject main = Maindata.getJSONObject("main");
                cond_Add.setText(info.getString("description"));
                // getInt truncates a decimal temperature, e.g. 21.7 is shown as "21°".
                temp_Save.setText(main.getInt("temp") + "\u00b0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //+++++++++++++++++++++++++Getting data from database++++++++++++++++++++++++++++

        mySQLiteAdapter = new SQLiteAdapter(context);
        mySQLiteAdapter.openToWrite();
        cursor = mySQLiteAdapter.queueAllShow();
        // Reads column 2 of the cursor row at the same position as this list item, so the query
        // result and the list must share order and length; a value containing "true" checks the
        // button, anything else unchecks it.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToPosition(position);
            defaulvalue = cursor.getString(2);
            if (defaulvalue.contains("true")){
                defaultValue_View.setChecked(true);
            }

            else{
                defaultValue_View.setChecked(false);
            }
        }
        cursor.close();
        mySQLiteAdapter.close();

        return view;
    }

    /**
     * Every row may be swiped.
     */
    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
