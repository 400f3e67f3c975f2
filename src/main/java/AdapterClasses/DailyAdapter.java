/*
 * Adapts a list of daily forecast items to rows of the item_days layout, filling the day name, the
 * two temperature texts and a condition image from each item. The list is held by reference and
 * read on each getView call.
 */
package AdapterClasses;

import Getter_Setter.daily_Getter_Setter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.R;

import java.util.List;

public class DailyAdapter extends BaseAdapter {
    Context context;
    List<daily_Getter_Setter> rowItems;
    public DailyAdapter(Context context, List<daily_Getter_Setter> items) {
        this.context = context;
        this.rowItems = items;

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
     * Returns the first index of an equal item, so duplicate items share the earlier id.
     */
    @Override
    public long getItemId(int position) {
        return rowItems.indexOf(getItem(position));
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call and convertView is ignored.
        View view = mInflater.inflate(R.layout.item_days, null);

        final TextView dayname = (TextView) view.findViewById(R.id.dayname);
        final TextView hightemp = (TextView) view.findViewById(R.id.hightmp);
        final TextView lowtemp = (TextView) view.findViewById(R.id.lowtmp);
        ImageView img=(ImageView)view.findViewById(R.id.img);
        daily_Getter_Setter rowItem = (daily_Getter_Setter) getItem(position);
        dayname.setText(rowItem.getDay());
        lowtemp.setText(rowItem.getLowdaytemp());
        hightemp.setText(rowItem.getDaytemp());
        // getImage must return a drawable resource id.
        img.setImageResource(rowItem.getImage());

        return view;
    }
}
