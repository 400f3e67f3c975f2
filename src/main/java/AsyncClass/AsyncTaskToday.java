/*
 * Fetches each URL of the first list given to execute, in order, on a background thread and joins
 * the responses with " Robin " before each body. It then hands the string to asyncResult on the
 * SplashActivity or LocationSearch that created the task. With an empty list the result is "" and
 * the callback still fires.
 */
package AsyncClass;

import ServiceClasses.HandleServiceClass;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ui.LocationSearch;
import com.ui.SplashActivity;

import java.util.ArrayList;

public class AsyncTaskToday extends AsyncTask<ArrayList<String>, Void, String>
{
    private Context context;
    LocationSearch lc;
    SplashActivity mClass;
    ArrayList<String> citynamesarrayurl;
    String jsonStr;
    String result = "";

    public AsyncTaskToday(LocationSearch lc, Context ctx) {
        this.lc = lc;
        this.context = ctx;
        citynamesarrayurl = new ArrayList<>();

    }

    /**
     * Setting mClass here takes precedence in onPostExecute; the LocationSearch constructor leaves
     * it null.
     */
    public AsyncTaskToday(SplashActivity splashActivity, Context context)
    {
        mClass = splashActivity;
        this.context = context;
        citynamesarrayurl = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The parameter shadows the field citynamesarrayurl; e.g. one URL returning {x} yields " Robin
     * {x}".
     */
    @Override
    public String doInBackground(ArrayList<String>... citynamesarrayurl)
    {
        int count = citynamesarrayurl[0].size();
        for (int i = 0; i < count; i++) {
            HandleServiceClass sh = new HandleServiceClass();
            jsonStr = sh.makeServiceCall(citynamesarrayurl[0].get(i), 1);
            // A failed call keeps its separator with an empty body, so body i stays URL i's.
            if (jsonStr != null) {

                try {
                    result = result +" Robin " + jsonStr;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                result = result + " Robin ";
            }

        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);


        if (result != null)
        {
            // mClass is checked first, so a task built with a splash activity never touches lc.
            if(mClass != null)
            {
                mClass.asyncResult(result);
            }
            else
            {
                lc.asyncResult(result);

                Log.e("INHOURSASYNCTASKDATA",result.toString());
            }
        }
    }
}
