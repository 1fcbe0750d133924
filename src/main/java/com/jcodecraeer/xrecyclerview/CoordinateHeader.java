/*
 * A FrameLayout header that is moved and resized through setTopAndBottom. It keeps its top at or
 * below zero offset and its height at or above the minimum, then turns the current height into a
 * progress value. Progress is 0 at max height and 1 at min height, and it is handed to the
 * onProgressChange hook for subclasses. Both limits come from the min_height and max_height styled
 * attributes read once in the constructor.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mia.widget.R;

public class CoordinateHeader extends FrameLayout implements CoordinateHeaderListener {
    protected float minHeight;
    protected float maxHeight;
    /**
     * Fixed at construction; with neither attribute set the defaults are min 1 and max 0, so this
     * is -1.
     */
    protected float mDiffHeight;
    protected float progress;
    /**
     * Last applied offset and height; unchanged values skip the translation and layout updates.
     * Both start at 0, so a first call with top 0 does not touch translation.
     */
    private float top;
    private float height;

    public CoordinateHeader(Context context) {
        this(context, null);
    }

    public CoordinateHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinateHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CoordinateHeader);
        minHeight = ta.getDimension(R.styleable.CoordinateHeader_min_height, 1);
        maxHeight = ta.getDimension(R.styleable.CoordinateHeader_max_height, 0);
        mDiffHeight = maxHeight - minHeight;
        ta.recycle();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Forces a fresh layout pass whenever the window regains focus.
        if (hasWindowFocus) {
            requestLayout();
        }
    }

    @Override
    public final void setTopAndBottom(float top, float bottom) {
        // Negative offsets are clamped to 0, and a bottom above the minimum height is raised to
        // it. For example, with min 100, bottom 80 becomes 100.
        if (top < 0) {
            top = 0;
        }
        if (bottom < minHeight) {
            bottom = minHeight;
        }
        // Height is measured from the clamped top, e.g. top 50 and bottom 250 give 200.
        float height = bottom - top;

        if (this.top != top) {
            this.top = top;
            setTranslationY(top);
        }

        if (this.height != height) {
            this.height = height;
            setHeight(height);
        }
    }

    public void setHeight(float height) {
        // Expects layout params to already exist on this view, since it edits them in place and
        // reapplies them.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) height;
        setLayoutParams(lp);

        // Progress is recomputed and the hook fired only when setTopAndBottom sees a new height,
        // or on a direct call here.
        calculateProgress(height);
        onProgressChange(progress);
    }

    @Override
    public float getHeaderHeight() {
        return height;
    }

    @Override
    public float getMinHeight() {
        return minHeight;
    }

    @Override
    public float getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void calculateProgress(float nowHeight) {
        // With min 100 and max 300, a height of 200 gives (300-200)/200 = 0.5, and a height of 300
        // gives 0. With equal limits the header is treated as fully collapsed.
        if (mDiffHeight != 0) {
            progress = (maxHeight - nowHeight) / mDiffHeight;
        } else {
            progress = 1;
        }
        // Heights outside the limits are clamped, e.g. a height of 50 with the limits above gives
        // 1.25, which becomes 1.
        progress = Math.min(1, Math.max(progress, 0));
    }

    @Override
    public void onProgressChange(float progress) {
    }
}
