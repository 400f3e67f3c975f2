package SolraTec;

import android.animation.TimeInterpolator;

/**
 * Describes a chart show or dismiss animation: its easing and the action run when it ends.
 */
public class Animation2 {

    private static final long DURATION = 1000;

    private TimeInterpolator mEasing;
    private Runnable mEndAction;

    public Animation2 setEasing(TimeInterpolator easing) {
        mEasing = easing;
        return this;
    }

    public Animation2 setEndAction(Runnable action) {
        mEndAction = action;
        return this;
    }

    /**
     * Null leaves the animator's default interpolator in place.
     */
    public TimeInterpolator getEasing() {
        return mEasing;
    }

    public Runnable getEndAction() {
        return mEndAction;
    }

    public long getDuration() {
        return DURATION;
    }
}
