/*
 * Backs a swipeable list of saved cities. For each item it looks up that city's database row by
 * name to decide whether to show the home icon. It draws the condition icon as the image's
 * background and fills the name and two text values from the item. An index set through
 * setSelectedIndex adds the home icon to one more position. The database is opened, queried and
 * closed inside every getView call.
 */
package AdapterClasses;

import DatabaseClass.SQLiteAdapter;

import Getter_Setter.daily_Getter_Setter;

import DorreFen.BaseSwipListAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.R;
import com.ui.Typefaceutils;

import java.util.ArrayList;
import java.util.List;

public class SpinnerAdapter extends BaseSwipListAdapter {
    Context context;
    SharedPreferences sharedpreferences;
    daily_Getter_Setter rowItem;
    List<daily_Getter_Setter> rowItems;
    String cityName;
    ArrayList<String> citynamesarrayvalue;
    private SQLiteAdapter mySQLiteAdapter;
    Cursor cursor;
    String defaulvalue;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * -1 means no selection; any other value marks the position that also gets the home icon.
     */
    int selectedIndex =-1;

    public SpinnerAdapter(Context context, List<daily_Getter_Setter> hours) {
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

    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sharedpreferences = context.getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);

        final View view = mInflater.inflate(R.layout.item_savedcityspinner, null);
        final TextView CityName;
        final TextView temp_Grid;
        final TextView main_Grid;
        final LinearLayout backgroud_Grid;
        final ImageView ImageView1;

        CityName = (TextView) view.findViewById(R.id.citynamedb);
        temp_Grid = (TextView) view.findViewById(R.id.temp_Grid);
        main_Grid = (TextView) view.findViewById(R.id.main_Grid);
        backgroud_Grid = (LinearLayout) view.findViewById(R.id.backgroud_Grid);
        ImageView1 = (ImageView) view.findViewById(R.id.img_grid);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "as.ttf");
        Typefaceutils.setTypeFaceForAll(backgroud_Grid, tf);

        //+++++++++++++++++++++++++Getting data from database++++++++++++++++++++++++++++

        mySQLiteAdapter = new SQLiteAdapter(context);
        // Opens, queries and closes the database for each row; the cursor and adapter fields are
        // overwritten on every call.
        mySQLiteAdapter.openToWrite();
        cursor = mySQLiteAdapter.queueAllShow();

        // When the query has no rows, no item data is written and the row keeps its layout
        // defaults.
        if (cursor != null && cursor.getCount() > 0) {
            // Cities without stored JSON have no item, so the row is found by the saved name the
            // item carries, not by position.
            String savedName = ((daily_Getter_Setter) getItem(position)).getConditionName_In_Days_setter();
            cursor.moveToFirst();
            // Scans from the first row until column 1 equals the item's saved name, e.g. the item
            // for "Paris" stops on the row whose column 1 is "Paris"; the name must be present in
            // the table.
            while (!cursor.getString(1).equals(savedName)) {
                cursor.moveToNext();
            }
            // A column-2 value containing "true" marks the city as default and shows the home
            // icon.
            defaulvalue = cursor.getString(2);
            if (defaulvalue.contains("true")) {
                ImageView1.setImageResource(R.drawable.home);

            }

            // The selected row also shows the home icon
            if(selectedIndex != -1 && selectedIndex == position){
                ImageView1.setImageResource(R.drawable.home);
            }

//+++++++++++++++++++++++++Setting data to things++++++++++++++++++++++++++++++++++++


            rowItem = (daily_Getter_Setter) getItem(position);
            // The condition icon sits behind the home icon.
            ImageView1.setBackgroundResource(rowItem.getImage());
        cityName = rowItem.getDay().toString();
        // '+' becomes a space only in the shown name, e.g. "San+Jose" displays as "San Jose".
        CityName.setText(rowItem.getDay().toString().replace('+', ' '));
        temp_Grid.setText(rowItem.getDaytemp());
        main_Grid.setText(rowItem.getLowdaytemp());
        }
        cursor.close();
        mySQLiteAdapter.close();

        return view;
    }

    /**
     * Stores the index only; the change appears when getView next runs for that position.
     */
    public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
    }
}
