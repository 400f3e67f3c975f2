/*
 * Downloads a list of URLs one after another on a background thread and joins the responses into
 * one string, with " day " before each body. The constructor picks the receiver. A SplashActivity
 * gets DaysasyncResult directly. A LocationSearch caller also gets a non-cancelable progress
 * dialog, which is dismissed before its callback runs. The result starts as an empty string, so it
 * is never null.
 */
package AsyncClass;

import ServiceClasses.HandleServiceClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ui.LocationSearch;
import com.ui.SplashActivity;

import java.util.ArrayList;

public class AsyncTaskDays extends AsyncTask<ArrayList<String>, Void, String>
{
    private Context context;
    LocationSearch lc;
    SplashActivity mClass;
    ArrayList<String> hoursnamesarrayurl;
    String dayjsonStr;
    String daysresult = "";
    private ProgressDialog dialog;

    public AsyncTaskDays(LocationSearch lc, Context ctx) {
        this.lc=lc;
        this.context=ctx;

        hoursnamesarrayurl = new ArrayList<>();

    }

    /**
     * Sets only mClass; a non-null mClass sends the result to the splash activity and skips the
     * dialog.
     */
    public AsyncTaskDays(SplashActivity splashActivity, Context context)
    {
        mClass = splashActivity;
        this.context=context;
        hoursnamesarrayurl = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        if(mClass == null)
        {
            dialog = new ProgressDialog(context);
            this.dialog.setMessage("Please wait...");
            this.dialog.setIndeterminate(true);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
        super.onPreExecute();
    }

    /**
     * Reads only the first list passed to execute, which shadows the field of the same name; e.g.
     * two URLs where only the first answers give " day {body} day ".
     */
    @Override
    public String doInBackground(ArrayList<String>... daysnamesarrayurl) {
        int count = daysnamesarrayurl[0].size();
        for (int i = 0; i < count; i++) {
            HandleServiceClass sh = new HandleServiceClass();
            dayjsonStr = sh.makeServiceCall(daysnamesarrayurl[0].get(i), 1);
            // A failed call keeps its separator with an empty body, so body i stays URL i's.
            if (dayjsonStr != null) {

                try {
                    daysresult = daysresult +" day " + dayjsonStr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                daysresult = daysresult + " day ";
            }

        }
        return daysresult;
    }

    @Override
    public void onPostExecute(String daysresult) {
        super.onPostExecute(daysresult);
        if (daysresult != null) {
            if(mClass != null)
            {
                mClass.DaysasyncResult(daysresult);
            }
            else
            {
                // The LocationSearch callback runs only while the dialog is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    lc.DaysasyncResult(daysresult);
                    Log.e("INHOURSASYNCTASKDATA",daysresult.toString());
                }
            }
        }
    }
}
