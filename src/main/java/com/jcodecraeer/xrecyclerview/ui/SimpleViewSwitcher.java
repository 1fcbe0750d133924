/*
 * Keeps a single child: setView drops whatever was shown before and adds the new view.
 */
package com.jcodecraeer.xrecyclerview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds exactly one view, the one last set (e.g. a spinner in a list header or footer).
 */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // Clearing first means the switcher never holds two children. A view that already has
        // another parent still makes addView throw.
        removeAllViews();
        addView(view);
    }
}
