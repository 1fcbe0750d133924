/*
 * Shows a guide bubble in a full-screen transparent popup. The bubble is the only child of a
 * RelativeLayout, and show places it next to an anchor view by setting its margins from the
 * anchor's screen position. setImageRes or setView must come before show, because show reads the
 * layout's first child. Any touch on the layout dismisses the popup, and calling show while it is
 * already showing dismisses it instead.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/**
 * <PRE>
 *
 * 气泡引导
 *
 * </PRE>
 */
public class GuidePopupWindow extends PopupWindow {
    private String name;
    private Context context;
    private RelativeLayout layout;
    private View child;
    /**
     * MATCH_PARENT in both directions, with clipping disabled, lets the layout cover the screen,
     * so the child's margins act as screen coordinates.
     */
    public GuidePopupWindow(Context context) {
        this.context = context;
        layout = new RelativeLayout(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(0);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                Log.d(GuidePopupWindow.class.getSimpleName(), "GuidePopupWindow onTouch, dismiss...");
                // Returning false leaves the touch unconsumed after dismissing.
                return false;
            }
        });
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImageRes(int res) {
        ImageView img = new ImageView(context);
        img.setImageResource(res);
        // removeAllViews keeps exactly one child, which show and the measure helpers rely on.
        layout.removeAllViews();
        child = img;
        layout.addView(img);
        setContentView(layout);
    }

    public void setView(View view) {
        layout.removeAllViews();
        layout.addView(view);
        child = view;
        setContentView(layout);
    }

    public void show(View anchor, int offsetX, int offsetY){
        show(anchor, Gravity.TOP, offsetX, offsetY);
    }

    public void show(View anchor, int gravity, int offsetX, int offsetY){
        if (isShowing()){
            dismiss();
            return;
        }
        // For example, an anchor at (100, 400) with offsets (10, -5) gives (110, 395); with TOP
        // and a 60-pixel-tall bubble, the top margin becomes 335, so the bubble's bottom meets
        // that point.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        location[0] += offsetX;
        location[1] += offsetY;
        View bubble = layout.getChildAt(0);
        // The margins are set before showAtLocation, so the popup's first layout uses them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
        switch (gravity){
            case Gravity.CENTER:
                break;
            case Gravity.TOP:
                layoutParams.topMargin = location[1] - getMeasureHeight();
                layoutParams.leftMargin = location[0];
                Log.d("DialogGroupFragment", "layoutParams " + layoutParams.topMargin + "x" + layoutParams.leftMargin + " bubble " + bubble.getMeasuredWidth());
                showAtLocation(anchor, 0, 0, 0);
                break;
            case Gravity.LEFT:
                layoutParams.topMargin = location[1] - anchor.getHeight() / 2;
                // LEFT and RIGHT put the bubble's top half the anchor's height above the point;
                // LEFT ends the bubble at the point's x, and RIGHT starts it past the anchor's
                // width.
                layoutParams.leftMargin = location[0] - getMeasuredWidth();
                showAtLocation(anchor, 0, 0, 0);
                break;
            case Gravity.RIGHT:
                layoutParams.topMargin = location[1] - anchor.getHeight() / 2;
                layoutParams.leftMargin = location[0] + anchor.getWidth();
                showAtLocation(anchor, 0, 0, 0);
                break;
            case Gravity.BOTTOM:
                showAsDropDown(anchor);
                break;
        }
    }

    public int getMeasureHeight() {
        if (child == null) {
            return 0;
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the child's natural size; 0 is
        // returned while no child is set.
        child.measure(0, 0);
        int h = child.getMeasuredHeight();
        return h;
    }

    public int getMeasuredWidth() {
        if (child == null) {
            return 0;
        }
        child.measure(0, 0);
        int h = child.getMeasuredWidth();
        return h;
    }
}
