/*
 * Draws an on/off switch: onDraw paints a horizontal track line, orange when status is on and grey
 * when off, and a square ImageView handle slides along it. setStatus must run first, after the
 * view has been measured. It sizes the handle from the measured height, loads its
 * TransitionDrawable, pins it to the right edge (on) or left edge (off), and builds both slide
 * animators from the measured size. processStatusChange then plays one animator and the drawable
 * transition and flips status, which the next onDraw reads to pick the line color.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;

public class MiaSwitchButton extends RelativeLayout {
    private static final String TAG = MiaSwitchButton.class.getSimpleName();

    private ImageView imgv_handler = null;
    private Paint pat_line = null;
    private boolean status = true;

    private ObjectAnimator slideLeftAnimator = null;
    private ObjectAnimator slideRightAnimator = null;
    private TransitionDrawable transitionDrawable = null;

    private boolean bTest = true;

    private int openColor = 0xFFF6A623;
    private int closeColor = 0xFF868686;
    private int backgroundColor = 0x00FAFAFA;

    private AlarmVO alarmVO = null;

    public MiaSwitchButton(Context context) {
        this(context, null);
    }

    public MiaSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The handle is added with no image or layout params, because setStatus supplies both. Setting
     * a background, even the fully transparent one here, clears the ViewGroup's will-not-draw flag
     * so that onDraw runs.
     */
    private void initView(final Context context) {
        imgv_handler = new ImageView(context);
        pat_line = new Paint();
        pat_line.setStyle(Paint.Style.STROKE);
        pat_line.setStrokeWidth(6.0f);

        addView(imgv_handler);
        setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        // The line starts and ends half the height in from each side, at mid-height, so it ends
        // under the handle's center at either extreme; a 120x40 view gives a line from x=20 to
        // x=100 at y=20.
        int startX = getMeasuredHeight() / 2;
        int startY = getMeasuredHeight() / 2;
        int endX = getMeasuredWidth() - getMeasuredHeight() / 2;
        int endY = getMeasuredHeight() / 2;
        if(status) {
            pat_line.setColor(openColor);
        } else {
            pat_line.setColor(closeColor);
        }
        canvas.drawLine(startX, startY, endX, endY, pat_line);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStatus(boolean newStatus) {
        status = newStatus;
        if(status) {
            imgv_handler.setImageDrawable(getResources().getDrawable(R.drawable.mia_switch_drawable_right));
        } else {
            imgv_handler.setImageDrawable(getResources().getDrawable(R.drawable.mia_switch_drawable));
        }
        // The cast needs both drawable resources to be TransitionDrawables. The one picked for the
        // current state is the one the later forward or reverse transition runs on.
        transitionDrawable = (TransitionDrawable) imgv_handler.getDrawable();

        RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(getMeasuredHeight(), getMeasuredHeight());
        if(status) {
            laParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            laParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        }
        imgv_handler.setLayoutParams(laParams);

        // Translation is relative to the edge the handle is pinned to, so the ranges depend on
        // status. With width 120 and height 40 the handle travels 80px: when on, the rightward
        // animator runs -80 to 0 and the leftward one 0 to -80; when off, they run 0 to 80 and 80
        // to 0.
        if(status) {
            slideRightAnimator = ObjectAnimator.ofFloat(imgv_handler, "translationX", -getMeasuredWidth() + getMeasuredHeight(), 0f);
        } else {
            slideRightAnimator = ObjectAnimator.ofFloat(imgv_handler, "translationX", 0f, getMeasuredWidth() - getMeasuredHeight());
        }
        slideRightAnimator.setInterpolator(new DecelerateInterpolator());
        slideRightAnimator.setDuration(300);

        if(status) {
            slideLeftAnimator = ObjectAnimator.ofFloat(imgv_handler, "translationX", 0f, -getMeasuredWidth() + getMeasuredHeight());
        } else {
            slideLeftAnimator = ObjectAnimator.ofFloat(imgv_handler, "translationX", getMeasuredWidth() - getMeasuredHeight(), 0f);
        }
        slideLeftAnimator.setInterpolator(new DecelerateInterpolator());
        slideLeftAnimator.setDuration(300);
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * Uses the animators and drawable from the last setStatus, so without one it throws a
     * NullPointerException. Status flips only after the animation for the old state has started,
     * and postInvalidate redraws the line in the new color.
     */
    public void processStatusChange() {
        if(!status) {
            slideRightAnimator.start();
            transitionDrawable.startTransition(300);
        } else {
            slideLeftAnimator.start();
            transitionDrawable.reverseTransition(300);
        }
        status = !status;

        postInvalidate();
    }
}
