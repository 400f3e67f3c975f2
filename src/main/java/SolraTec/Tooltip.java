package SolraTec;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A view shown over a chart point, built from a layout holding a TextView for the point's value.
 * LineChartView.showTooltip adds it to the chart at the place set by prepare.
 */
public class Tooltip extends RelativeLayout {

    /**
     * Where the tooltip sits vertically against the point's area: BOTTOM_TOP puts its bottom at
     * the area's top (above the point), TOP_BOTTOM its top at the area's bottom (below the point),
     * CENTER centres it on the point.
     */
    public enum Alignment {
        BOTTOM_TOP, CENTER, TOP_BOTTOM
    }

    private final TextView mValueView;
    private Alignment mAlignment = Alignment.CENTER;
    private int mWidth;
    private int mHeight;
    private ObjectAnimator mEnterAnimator;
    private ObjectAnimator mExitAnimator;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mValueView = (TextView) findViewById(valueId);
    }

    public void setVerticalAlignment(Alignment alignment) {
        mAlignment = alignment;
    }

    /**
     * Width and height in pixels of the tooltip when shown.
     */
    public void setDimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Animation run when the chart shows the tooltip; each holder animates a property of it.
     */
    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        mEnterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mEnterAnimator;
    }

    /**
     * Animation run when the chart dismisses the tooltip, before removing it.
     */
    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        mExitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return mExitAnimator;
    }

    public ObjectAnimator getEnterAnimator() {
        return mEnterAnimator;
    }

    public ObjectAnimator getExitAnimator() {
        return mExitAnimator;
    }

    /**
     * Shows value (without decimals when it is whole, e.g. "18") and places the tooltip
     * horizontally centred on area, vertically per the alignment.
     */
    public void prepare(Rect area, float value) {
        mValueView.setText(value == (int) value ? String.valueOf((int) value) : String.valueOf(value));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        params.leftMargin = area.centerX() - mWidth / 2;
        switch (mAlignment) {
            case BOTTOM_TOP:
                params.topMargin = area.top - mHeight;
                break;
            case TOP_BOTTOM:
                params.topMargin = area.bottom;
                break;
            default:
                params.topMargin = area.centerY() - mHeight / 2;
        }
        setLayoutParams(params);
    }
}
