/*
 * Image view that is always measured as tall as it is wide.
 */
package com.tencent.mia.imagepicker.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 正方形View
 */
public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a 300 px wide cell measures 300 px tall
        // whatever height was offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
