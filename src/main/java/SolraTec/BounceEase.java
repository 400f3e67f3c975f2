package SolraTec;

import android.animation.TimeInterpolator;

/**
 * Bounce-out easing: the value reaches 1 and rebounds three times with shrinking height.
 */
public class BounceEase implements TimeInterpolator {

    @Override
    public float getInterpolation(float t) {
        if (t < 1 / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2 / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + .75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + .9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + .984375f;
    }
}
