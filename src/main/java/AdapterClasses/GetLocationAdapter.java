package AdapterClasses;

import Getter_Setter.daily_Getter_Setter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Search results: each row is a TextView showing "City,CC" from getDay().
 */
public class GetLocationAdapter extends BaseAdapter {
    Context context;
    List<daily_Getter_Setter> rowItems;

    public GetLocationAdapter(Context context, List<daily_Getter_Setter> items) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (TextView) mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        row.setText(rowItems.get(position).getDay());
        return row;
    }
}
