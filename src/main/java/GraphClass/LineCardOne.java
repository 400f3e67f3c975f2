/*
 * Draws the hourly temperature line chart of the default city on a card. show finds the database
 * row flagged "true" and reads that city's hourly JSON from SharedPreferences under "hours"+name.
 * It copies the first eight temperatures and "HH:mm" labels into mValues and mLabels, animates two
 * line sets over them and finally shows a tooltip on the first point. update re-animates the chart
 * to the current data and dismiss animates it away; both first close any open tooltips. Each
 * method calls the matching CardController method before doing its own work.
 */
package GraphClass;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.db.chart.view.animation.easing.BounceEase;

import DatabaseClass.SQLiteAdapter;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineCardOne extends CardController {
    
    ArrayList<String> citynamesarray,citynamesarraydefaultvalue;
    private SQLiteAdapter mySQLiteAdapter;
     SharedPreferences sharedpreferences;
    SharedPreferences.Editor sharedpreferenceseditor;
    /**
     * Kept between shows, so when no row is flagged the previous city's JSON is drawn again.
     */
    String hourlyJson;
    JSONArray  hourlyJsonArray;
    Cursor cursor;
    Long epochTime;
    ArrayList<Float> mValuesarray ;
    ArrayList<String> mLabelsarray;
    /**
     * Fixed at eight points and passed to both line sets; show overwrites the entries in place
     * rather than replacing the arrays.
     */
    float [] mValues = new float[8];
    String[] mLabels = new String[8];
    private final LineChartView mChart;
    /**
     * Extremes over every entry of the hourly list, not just the eight plotted; they become the
     * y-axis borders.
     */
    float maxnum, minmun;
    /**
     * Base end action saved by show; update reuses it so a refresh ends without placing the
     * tooltip again.
     */
    private Runnable mBaseAction;
    private final Context mContext;
    private Tooltip mTip;


    public LineCardOne(LinearLayout card, Context context) {
        super(card);
        mContext = context;
        // The chart view is looked up inside the card, so the card layout must contain chart1.
        mChart = (LineChartView) card.findViewById(R.id.chart1);
        // The chart measures every label, so points without an hour get an empty one.
        Arrays.fill(mLabels, "");

    }
    
    @Override
    public void show(Runnable action) {
        super.show(action);
/// Get hourly json data of the default city and display it in the graph
        citynamesarray = new ArrayList<>();
        mValuesarray = new ArrayList<>();
        mLabelsarray = new ArrayList<>();
        citynamesarraydefaultvalue = new ArrayList<>();
        sharedpreferences = mContext.getSharedPreferences("WorldWeatherApp", Context.MODE_PRIVATE);
        sharedpreferenceseditor = sharedpreferences.edit();
        mySQLiteAdapter = new SQLiteAdapter(mContext);
        mySQLiteAdapter.openToWrite();
        cursor= mySQLiteAdapter.queueAllShow();
        if (cursor != null && cursor.getCount() > 0 )//Function to check if cursor is returned
        {
            if(cursor.moveToFirst())
                do {
                        citynamesarray.add((cursor.getString(1)));
                        // Joins the name with column 2, so a row counts as default when the joined
                        // text contains "true"; if several rows match, the JSON of the last one is
                        // used.
                        citynamesarraydefaultvalue.add(cursor.getString(1)+cursor.getString(2));
                    }
                while (cursor.moveToNext());
                for (int i = 0; i < citynamesarraydefaultvalue.size(); i++) {
                if (citynamesarraydefaultvalue.get(i).contains("true"))
                {
                    hourlyJson = sharedpreferences.getString("hours"+ citynamesarray.get(i), null);

                }
            }
        }
        cursor.close();
        mySQLiteAdapter.close();
        // Without stored hourly data, mValues and mLabels keep their previous contents or their
        // initial zeros and empty labels.
        if(hourlyJson!= null)
        {
            try {
                mChart.dismissAllTooltips();
                JSONObject hoursdata = new JSONObject(hourlyJson);
                hourlyJsonArray = hoursdata.getJSONArray("list");
                for (int i = 0; i < hourlyJsonArray.length(); i++) {
                    JSONObject c = hourlyJsonArray.getJSONObject(i);
                    // Throws when an entry lacks a weather array, which aborts the whole parse.
                    c.getJSONArray("weather").getJSONObject(0);
                    epochTime = c.getLong("dt");
                    Long showtime = epochTime * 1000;
                    // Formats in the device's default time zone, so the labels shift with the
                    // device setting.
                    String time = new SimpleDateFormat("HH:mm")
                            .format(new Date(showtime));
                    JSONObject tempobj = c.getJSONObject("main");
                    int temp = tempobj.getInt("temp");
                    mValuesarray.add((float) temp);
                    mLabelsarray.add(time);
                    // Recomputed after every entry, so after the loop they hold the extremes of
                    // the whole list; temperatures 18, 25, 21 give min 18 and max 25.
                    maxnum = Collections.max(mValuesarray);
                    minmun = Collections.min(mValuesarray);
                }

                // Copies at most the first eight points into the fixed arrays. With fewer than
                // eight entries the rest keep their earlier values, at first zeros and empty labels.
                for (int y=0; y<=7 && y<mValuesarray.size(); y++)

                {
                    mValues[y] = mValuesarray.get(y);
                    mLabels[y] = mLabelsarray.get(y);
                }
                // Reached only after a full parse; if any entry throws, the copy is skipped and
                // mValues keeps its earlier points.
                mLabelsarray.clear();
                mValuesarray.clear();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        
        // Clears the sets of an earlier show, whose animation may still be running over them.
        mChart.reset();
        // Rebuilt on every show, with its value text taken from R.id.value in
        // linechart_three_tooltip.
        mTip = new Tooltip(mContext,  R.layout.linechart_three_tooltip , R.id.value);

        ((TextView) mTip.findViewById(R.id.value)).setTypeface(
                Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf"));

        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);
        mTip.setDimensions((int) Tools.fromDpToPx(65), (int) Tools.fromDpToPx(25));

        // The animations use View.ALPHA and the scale properties, which exist from API 14, so
        // older devices show the tooltip without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Places the pivot at the horizontal centre and bottom edge of the 65×25 dp box, at
            // (32.5 dp, 25 dp), so the scale animation grows from the bottom middle.
            mTip.setPivotX(Tools.fromDpToPx(65) / 2);
            mTip.setPivotY(Tools.fromDpToPx(25));
        }

        mChart.setTooltips(mTip);


        // Both sets share the same label and value arrays; beginAt(5) and endAt(8) limit which
        // indices each line covers, with the dashed line starting at index 5.
        LineSet dataset = new LineSet(mLabels, mValues);
        dataset.setColor(Color.parseColor("#758cbb"))
                .setFill(Color.parseColor("#2d374c"))
                .setDotsColor(Color.parseColor("#758cbb"))
                .setThickness(4)
                .setDashed(new float[]{4, 4})
                .beginAt(5);
        mChart.addData(dataset);

        dataset = new LineSet(mLabels, mValues);
        dataset.setColor(Color.parseColor("#b3b5bb"))
                .setFill(Color.parseColor("#2d374c"))
                .setDotsColor(Color.parseColor("#ffc755"))
                .setThickness(4)
                .endAt(8);
        mChart.addData(dataset);

        // The borders are cast to int, so 18.0 and 25.0 become 18 and 25; they come from the last
        // successful parse, or are 0 if no parse has succeeded yet.
        mChart.setBorderSpacing(Tools.fromDpToPx(15))
                .setAxisBorderValues((int) minmun, (int) maxnum)
                .setYLabels(AxisController.LabelPosition.NONE)
                .setLabelsColor(Color.parseColor("#ffffffff"))
                .setXAxis(false)
                .setYAxis(false);

        mBaseAction = action;
        // Runs when the show animation ends: first the caller's action, then the tooltip is placed
        // on the first entry of set 0 with the value mValues[0]. removeAllViews drops any tooltip
        // still attached before the new one is shown.
        Runnable chartAction = new Runnable() {
            @Override
            public void run() {
                mBaseAction.run();
                mTip.prepare(mChart.getEntriesArea(0).get(0), mValues[0]);
                mChart.removeAllViews();
                mChart.showTooltip(mTip, true);
            }
        };

        Animation anim = new Animation()
                .setEasing(new BounceEase())
                .setEndAction(chartAction);

        mChart.show(anim);
    }

    @Override
    public void update() {
        super.update();
        mChart.dismissAllTooltips();
        if (firstStage) {
        }

        // Re-animates to the current contents of mValues and ends with only the base action, so
        // the tooltip does not reappear.
        mChart.getChartAnimation().setEndAction(mBaseAction);
        mChart.notifyDataUpdate();
    }

    @Override
    public void dismiss(Runnable action) {
        super.dismiss(action);
        mChart.dismissAllTooltips();
        // Tooltips are closed first so none stay over the chart while it animates out; action runs
        // when the animation ends.
        mChart.dismiss(new Animation().setEasing(new BounceEase()).setEndAction(action));
    }

}
