/*
 * Sets up a vertical header whose single content container starts at height 0. Callers grow and
 * shrink that height as the list is pulled, and move the header through the four STATE constants.
 * setState reports only real changes, and refreshComplete ends a refresh by running the subclass
 * hook and then moving to STATE_DONE. friendlyTime is a standalone helper for showing how long ago
 * the last refresh was.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Date;

/**
 * Base of pull-to-refresh headers. Subclasses supply the content (inflateContainer, then
 * initChildViews) and show each state change in onStateChanged, which runs before the new state
 * is stored, so getState() there still gives the previous one. The header is collapsed until
 * the list is pulled: its visible height follows the pull.
 */
public abstract class AbstractRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private LinearLayout mContainer;
    /**
     * The current state; it starts at STATE_NORMAL and only setState changes it.
     */
    private int mState = STATE_NORMAL;

    public AbstractRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public AbstractRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Bottom gravity anchors the content to the header's lower edge, so pulling reveals it
        // from the bottom up.
        setGravity(Gravity.BOTTOM);
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers. So inflateContainer and initChildViews must not rely on fields the
        // subclass initializes.
        mContainer = inflateContainer(getContext());
        // Height 0 keeps the header collapsed until setVisibleHeight is called.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        initChildViews();
    }

    public abstract LinearLayout inflateContainer(Context context);

    public abstract void initChildViews();

    public abstract void onStateChanged(int state);

    public abstract void onRefreshComplete();

    public void setState(int state) {
        // Repeating the current state is ignored, so onStateChanged fires only on a real change.
        if (state == mState) {
            return;
        }
        onStateChanged(state);
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights from over-scrolling are clamped; for example, -15 becomes 0.
        lp.height = Math.max(0, height);
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void refreshComplete() {
        // The hook runs before the state becomes STATE_DONE, so getState() inside it still returns
        // the state before completion.
        onRefreshComplete();
        setState(STATE_DONE);
    }

    /**
     * Short Chinese description of how long ago the time was: 刚刚, N分钟前, N小时前, N天前.
     */
    public static String friendlyTime(Date time) {
        // The time must not be null. A time in the future gives a negative count and falls into
        // the first branch. Integer division rounds down at each step: for example, 7200 s gives
        // 120 minutes, which is "2小时前", and 90000 s gives 25 hours, which is "1天前".
        long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return hours / 24 + "天前";
    }
}
