/*
 * Fetches each URL in the given list in order on a background thread and joins the bodies into one
 * string, with " hour " before each. That string goes to hourasyncResult of whichever activity
 * built the task. No dialog is shown. The string starts empty, so an empty URL list yields "" and
 * the callback still runs.
 */
package AsyncClass;

import ServiceClasses.HandleServiceClass;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ui.LocationSearch;
import com.ui.SplashActivity;

import java.util.ArrayList;

public class AsyncTaskHours extends AsyncTask<ArrayList<String>, Void, String>
{
    private Context context;
    LocationSearch lc;
    SplashActivity mClass;
    ArrayList<String> hoursnamesarrayurl;
    String hourjsonStr;
    String hourresult = "";

    public AsyncTaskHours(LocationSearch lc, Context ctx) {
        this.lc = lc;
        this.context = ctx;
        hoursnamesarrayurl = new ArrayList<>();

    }

    /**
     * Sets only mClass, which routes the result to the splash activity; the other constructor
     * leaves it null and routes to LocationSearch.
     */
    public AsyncTaskHours(SplashActivity splashActivity, Context context)
    {
        mClass = splashActivity;
        this.context = context;
        hoursnamesarrayurl = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Only the first list argument is used; for URLs A and B returning bodies a and b the result
     * is " hour a hour b".
     */
    @Override
    public String doInBackground(ArrayList<String>... hoursnamesarrayurl)
    {
        int count = hoursnamesarrayurl[0].size();
        for (int i = 0; i < count; i++) {
            HandleServiceClass sh = new HandleServiceClass();
            hourjsonStr = sh.makeServiceCall(hoursnamesarrayurl[0].get(i), 1);
            // A failed call keeps its separator with an empty body, so body i stays URL i's.
            if (hourjsonStr != null) {

                try {
                    hourresult = hourresult +" hour " + hourjsonStr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                hourresult = hourresult + " hour ";
            }

        }
        return hourresult;
    }

    @Override
    public void onPostExecute(String hourresult) {
        super.onPostExecute(hourresult);

        if (hourresult != null)
        {
            if(mClass != null)
            {
                mClass.hourasyncResult(hourresult);
            }
            else
            {
                lc.hourasyncResult(hourresult);
                Log.e("INHOURSASYNCTASKDATA",hourresult.toString());
            }
        }
    }
}
