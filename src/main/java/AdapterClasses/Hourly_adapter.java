/*
 * Adapts a list of hourly items to rows of the item_hourly layout. Each row gets time, minimum and
 * maximum temperature, condition text and a condition icon from its item. The views under the
 * row's root layout are given the "as.ttf" asset typeface. Rows are built fresh on each call.
 */
package AdapterClasses;

import Getter_Setter.hourly_Getter_Setter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.R;
import com.ui.Typefaceutils;

import java.util.List;

public class Hourly_adapter extends BaseAdapter {
    Context context;
    List<hourly_Getter_Setter> rowItems;

    public Hourly_adapter(Context context, List<hourly_Getter_Setter> hours) {
        this.context = context;
        this.rowItems = hours;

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
        // Uses the first equal item's index, so duplicates map to the earlier position.
        return rowItems.indexOf(getItem(position));
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent and ignoring convertView means each call creates and
        // returns a new row.
        View view = mInflater.inflate(R.layout.item_hourly, null);

        final TextView time = (TextView) view.findViewById(R.id.time);
        final TextView temp_min = (TextView) view.findViewById(R.id.temp_min);
        final TextView temp_max = (TextView) view.findViewById(R.id.temp_max);
        final TextView realfeel_hour= (TextView) view.findViewById(R.id.realfeel);
        final TextView condStore= (TextView) view.findViewById(R.id.cond);
        ImageView icon_hour= (ImageView) view.findViewById(R.id.condImg);
        LinearLayout itemHourly_Fragment= (LinearLayout) view.findViewById(R.id.itemHourly_Fragment);
        // The typeface is created from the asset on every call, so "as.ttf" must exist in assets
        // or building the row fails.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "as.ttf");
        Typefaceutils.setTypeFaceForAll(itemHourly_Fragment, tf);
        hourly_Getter_Setter rowItem = (hourly_Getter_Setter) getItem(position);
        time.setText(rowItem.getTime());
        temp_min.setText(rowItem.getTemp_min());
        temp_max.setText(rowItem.getTemp_max());
        condStore.setText(rowItem.getCond());
        icon_hour.setImageResource(rowItem.getImage());
        return view;
    }
}
