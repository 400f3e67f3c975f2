package SolraTec;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Line chart drawing each LineSet as a line with optional dashes, fill and dots, x labels along the
 * bottom and optional axes and y labels at the left. Points are spread evenly across the width and
 * placed vertically between the axis border values. Tooltips are child views placed over points.
 */
public class LineChartView extends RelativeLayout {

    private final ArrayList<LineSet> mSets = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDotRadius = Tools.fromDpToPx(4);
    private final float mLabelPadding = Tools.fromDpToPx(6);
    private float mBorderSpacing;
    private int mMinValue;
    private int mMaxValue;
    private AxisController.LabelPosition mYLabels = AxisController.LabelPosition.OUTSIDE;
    private boolean mXAxis = true;
    private boolean mYAxis = true;
    private Tooltip mTooltip;
    private Animation2 mAnimation;
    private Animation2 mPendingAnimation;
    private float mPendingTarget;
    private ValueAnimator mAnimator;
    /** 0 draws every point at the bottom, 1 at its value. */
    private float mFraction;
    private float mLeft, mTop, mRight, mBottom;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.BLACK);
        mLabelPaint.setTextSize(Tools.fromDpToPx(12));
    }

    public void addData(LineSet set) {
        mSets.add(set);
        invalidate();
    }

    public LineChartView setBorderSpacing(float spacing) {
        mBorderSpacing = spacing;
        invalidate();
        return this;
    }

    /** Values mapped to the bottom and the top of the drawing area. */
    public LineChartView setAxisBorderValues(int min, int max) {
        mMinValue = min;
        mMaxValue = max;
        invalidate();
        return this;
    }

    public LineChartView setYLabels(AxisController.LabelPosition position) {
        mYLabels = position;
        invalidate();
        return this;
    }

    /** Colour of the labels and the axis lines. */
    public LineChartView setLabelsColor(int color) {
        mLabelPaint.setColor(color);
        invalidate();
        return this;
    }

    public LineChartView setXAxis(boolean show) {
        mXAxis = show;
        invalidate();
        return this;
    }

    public LineChartView setYAxis(boolean show) {
        mYAxis = show;
        invalidate();
        return this;
    }

    /** Tooltip shown over the point nearest to where the chart is tapped. */
    public void setTooltips(Tooltip tooltip) {
        mTooltip = tooltip;
    }

    /**
     * Raises the points from the bottom to their values, then runs the animation's end action.
     * Before the first layout the start waits for it.
     */
    public void show(Animation2 animation) {
        mAnimation = animation;
        animateTo(animation, 1, !isLaidOut());
    }

    /** Lowers the points back to the bottom, then runs the animation's end action. */
    public void dismiss(Animation2 animation) {
        animateTo(animation, 0, !isLaidOut());
    }

    /** Redraws from the sets' current values and runs the end action of the show animation. */
    public void notifyDataUpdate() {
        invalidate();
        if (mAnimation != null && mAnimation.getEndAction() != null) {
            mAnimation.getEndAction().run();
        }
    }

    /** The animation last given to show. */
    public Animation2 getChartAnimation() {
        return mAnimation;
    }

    /** Area around each point of the set at its value, in this view's coordinates. */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        computeArea();
        LineSet set = mSets.get(setIndex);
        ArrayList<Rect> areas = new ArrayList<>();
        for (int i = 0; i < set.values.length; i++) {
            float x = getEntryX(i, set.values.length);
            float y = getEntryY(set.values[i], 1);
            areas.add(new Rect((int) (x - mDotRadius), (int) (y - mDotRadius),
                    (int) (x + mDotRadius), (int) (y + mDotRadius)));
        }
        return areas;
    }

    /**
     * Adds the prepared tooltip as a child and runs its enter animation. With correctPos the
     * tooltip is moved inside the chart's bounds where it would stick out.
     */
    public void showTooltip(Tooltip tip, boolean correctPos) {
        if (tip.getExitAnimator() != null) {
            tip.getExitAnimator().cancel();
        }
        if (tip.getParent() != null) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        if (correctPos) {
            params.leftMargin = Math.max(0, Math.min(params.leftMargin, getWidth() - params.width));
            params.topMargin = Math.max(0, Math.min(params.topMargin, getHeight() - params.height));
        }
        addView(tip, params);
        if (tip.getEnterAnimator() != null) {
            tip.getEnterAnimator().start();
        }
    }

    /** Runs each tooltip child's exit animation and removes it, at once when it has none. */
    public void dismissAllTooltips() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!(child instanceof Tooltip)) {
                continue;
            }
            final Tooltip tip = (Tooltip) child;
            ObjectAnimator exit = tip.getExitAnimator();
            if (exit == null) {
                removeView(tip);
                continue;
            }
            exit.addListener(new AnimatorListenerAdapter() {
                private boolean mCancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    if (!mCancelled && tip.getParent() == LineChartView.this) {
                        removeView(tip);
                    }
                }
            });
            exit.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mTooltip == null || mSets.isEmpty() || mFraction == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int bestSet = 0, bestEntry = 0;
            float bestDistance = Float.MAX_VALUE;
            for (int s = 0; s < mSets.size(); s++) {
                ArrayList<Rect> areas = getEntriesArea(s);
                for (int i = mSets.get(s).begin; i < mSets.get(s).end; i++) {
                    float distance = (float) Math.hypot(areas.get(i).centerX() - event.getX(),
                            areas.get(i).centerY() - event.getY());
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        bestSet = s;
                        bestEntry = i;
                    }
                }
            }
            dismissAllTooltips();
            mTooltip.prepare(getEntriesArea(bestSet).get(bestEntry),
                    mSets.get(bestSet).values[bestEntry]);
            showTooltip(mTooltip, true);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mPendingAnimation != null) {
            Animation2 animation = mPendingAnimation;
            mPendingAnimation = null;
            // isLaidOut() turns true only after onLayout returns.
            animateTo(animation, mPendingTarget, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeArea();
        mLinePaint.setPathEffect(null);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(mLabelPaint.getColor());
        if (mXAxis) {
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mLinePaint);
        }
        if (mYAxis) {
            canvas.drawLine(mLeft, mTop, mLeft, mBottom, mLinePaint);
        }
        if (mYLabels != AxisController.LabelPosition.NONE) {
            drawYLabels(canvas);
        }
        if (mSets.isEmpty() || mFraction == 0) {
            return;
        }
        LineSet first = mSets.get(0);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = mBottom + mLabelPadding - mLabelPaint.ascent();
        for (int i = 0; i < first.values.length; i++) {
            if (first.labels[i] != null) {
                canvas.drawText(first.labels[i], getEntryX(i, first.values.length), labelY, mLabelPaint);
            }
        }
        // Fills first, so no fill hides another set's line.
        for (LineSet set : mSets) {
            if (set.fill != null && set.end - set.begin > 1) {
                buildPath(set);
                mPath.lineTo(getEntryX(set.end - 1, set.values.length), mBottom);
                mPath.lineTo(getEntryX(set.begin, set.values.length), mBottom);
                mPath.close();
                mFillPaint.setColor(set.fill);
                canvas.drawPath(mPath, mFillPaint);
            }
        }
        for (LineSet set : mSets) {
            if (set.end - set.begin > 1) {
                buildPath(set);
                mLinePaint.setColor(set.color);
                mLinePaint.setStrokeWidth(set.thickness);
                mLinePaint.setPathEffect(set.dashed == null ? null
                        : new DashPathEffect(set.dashed, 0));
                canvas.drawPath(mPath, mLinePaint);
            }
            if (set.dotsColor != null) {
                mFillPaint.setColor(set.dotsColor);
                for (int i = set.begin; i < set.end; i++) {
                    canvas.drawCircle(getEntryX(i, set.values.length),
                            getEntryY(set.values[i], mFraction), mDotRadius, mFillPaint);
                }
            }
        }
    }

    private void drawYLabels(Canvas canvas) {
        boolean outside = mYLabels == AxisController.LabelPosition.OUTSIDE;
        mLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = outside ? mLeft - mLabelPadding : mLeft + mLabelPadding;
        float centre = -(mLabelPaint.ascent() + mLabelPaint.descent()) / 2;
        int step = Math.max(1, (int) Math.ceil((mMaxValue - mMinValue) / 4f));
        for (int value = mMinValue; value <= mMaxValue; value += step) {
            canvas.drawText(String.valueOf(value), x, getEntryY(value, 1) + centre, mLabelPaint);
        }
    }

    /**
     * Starts the animation towards target (1 shown, 0 dismissed), or with wait keeps it for the
     * first layout.
     */
    private void animateTo(final Animation2 animation, float target, boolean wait) {
        if (wait) {
            mPendingAnimation = animation;
            mPendingTarget = target;
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(target == 1 ? 0 : mFraction, target);
        mAnimator.setDuration(animation.getDuration());
        if (animation.getEasing() != null) {
            mAnimator.setInterpolator(animation.getEasing());
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mFraction = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animator) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!mCancelled && animation.getEndAction() != null) {
                    animation.getEndAction().run();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Drawing area inside the border spacing, leaving room for the x labels below it and for
     * outside y labels left of it.
     */
    private void computeArea() {
        mLeft = mBorderSpacing;
        if (mYLabels == AxisController.LabelPosition.OUTSIDE) {
            mLeft += Math.max(mLabelPaint.measureText(String.valueOf(mMinValue)),
                    mLabelPaint.measureText(String.valueOf(mMaxValue))) + mLabelPadding;
        }
        mRight = getWidth() - mBorderSpacing;
        mTop = mBorderSpacing;
        mBottom = getHeight() - mBorderSpacing - mLabelPadding
                - (mLabelPaint.descent() - mLabelPaint.ascent());
    }

    private float getEntryX(int index, int count) {
        if (count < 2) {
            return (mLeft + mRight) / 2;
        }
        return mLeft + index * (mRight - mLeft) / (count - 1);
    }

    /** Height of value in the drawing area, moved from the bottom by fraction of the way. */
    private float getEntryY(float value, float fraction) {
        int range = mMaxValue == mMinValue ? 1 : mMaxValue - mMinValue;
        float y = mBottom - (value - mMinValue) / range * (mBottom - mTop);
        return mBottom + (y - mBottom) * fraction;
    }

    /** Sets mPath to the line through the set's points from beginAt to endAt. */
    private void buildPath(LineSet set) {
        mPath.reset();
        for (int i = set.begin; i < set.end; i++) {
            float x = getEntryX(i, set.values.length);
            float y = getEntryY(set.values[i], mFraction);
            if (i == set.begin) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
    }
}
