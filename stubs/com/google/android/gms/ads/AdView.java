/*
 * Stand-in for the Google Mobile Ads banner view, which the app's build cannot have. It is an
 * empty View that never loads an ad: the calls the app makes are accepted and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * This is a plain View, while the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad server is reached; the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** Takes the room of its banner size, as a banner does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : (int) (adSize.getWidth() * density);
        int height = adSize == null ? 0 : (int) (adSize.getHeight() * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
