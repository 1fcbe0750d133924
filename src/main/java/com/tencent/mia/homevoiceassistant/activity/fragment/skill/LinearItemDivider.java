/*
 * Draws a thin horizontal line under those RecyclerView rows for which
 * SkillHeaderAndFooterWrapper.isDrawLine returns true. getItemOffsets reserves LINE_HEIGHT pixels
 * below each such row, and onDraw paints into exactly that space. Both go through the same
 * isDrawLine test; if they disagreed, lines would overlap rows or leave empty gaps.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;

/**
 * 技能列表的分割线：在 wrapper 认为需要画线的位置（分组中间的技能项）下方画一条 1px 的线，
 * 左右按给定的像素缩进。
 */
public class LinearItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Height in pixels of both the reserved gap and the drawn rectangle.
     */
    private static final int LINE_HEIGHT = 1;

    private final int paddingLeft;
    private final int paddingRight;
    private final SkillHeaderAndFooterWrapper wrapper;
    private final Paint paint = new Paint();

    public LinearItemDivider(int paddingLeft, int paddingRight, SkillHeaderAndFooterWrapper wrapper) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.wrapper = wrapper;
    }

    private boolean isDrawLine(View view, RecyclerView parent) {
        // Views being removed or not yet bound have NO_POSITION; they never get a line, and the
        // wrapper is never asked about -1.
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && wrapper.isDrawLine(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isDrawLine(view, parent)) {
            outRect.set(0, 0, 0, LINE_HEIGHT);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(parent.getContext().getResources().getColor(R.color.color_a3));
        // The line insets add the RecyclerView's own padding to the given values; e.g. parent
        // padding 16 and paddingLeft 20 start the line at x = 36.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isDrawLine(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, where the reserved offset begins, and fills
            // LINE_HEIGHT pixels.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + LINE_HEIGHT, paint);
        }
    }
}
