/*
 * A frame sized to the full parent width and the given maximum height using RecyclerView layout
 * params. It has zero margins and zero padding. It exposes both heights in public fields for
 * callers to read.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

class FakeCoordinateHeader extends FrameLayout {
    public float minHeight;
    public float maxHeight;

    public FakeCoordinateHeader(Context context, float maxHeight, float minHeight) {
        super(context);
        initView(maxHeight, minHeight);
    }

    private void initView(float maxHeight, float minHeight) {
        // RecyclerView.LayoutParams are used so the view can sit directly as a RecyclerView child;
        // the float max height is truncated to int.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) maxHeight);
        lp.setMargins(0, 0, 0, 0);
        setLayoutParams(lp);
        setPadding(0, 0, 0, 0);

        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
    }

}
