/*
 * Draws a horizontal level bar: a faint translucent white track across the whole view, then a
 * brighter translucent white fill from the left edge whose length is currentPercent out of
 * maxPercent.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MiaVolume extends View {
	private float maxPercent = 10f;
	private float currentPercent = 3f;
	private Paint paint = new Paint();

	public MiaVolume(Context context) {
		this(context, null);
	}

	public MiaVolume(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MiaVolume(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Does not redraw, so the new maximum shows only on the next draw, for example after
	 * setCurrentPercent.
	 */
	public void setMaxPercent(float maxPercent) {
		this.maxPercent = maxPercent;
	}

	public void setCurrentPercent(float currentPercent) {
		this.currentPercent = currentPercent;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		float height = getHeight();
		// With the defaults of 3 out of 10 and a 200px width, the fill ends at x=60. A maxPercent
		// of 0 makes this float division infinite or NaN.
		float offSet = currentPercent * width / maxPercent;
		paint.reset();
		paint.setColor(0x1fffffff);
		canvas.drawRect(0, 0, width, height, paint);
		paint.reset();
		paint.setColor(0x73ffffff);
		canvas.drawRect(0, 0, offSet, height, paint);
	}
}
