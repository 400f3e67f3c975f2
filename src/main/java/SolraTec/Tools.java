package SolraTec;

import android.content.res.Resources;

/**
 * Unit conversions for the chart package.
 */
public class Tools {

    /**
     * Converts density-independent pixels to pixels with the system display density.
     */
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
