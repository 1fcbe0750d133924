/*
 * Checks where StockRealLineView places its price line. The test lays the view out at a fixed size
 * and draws it onto a Canvas that only records the bounds of stroked paths, then compares the
 * line's vertical position with the view's height.
 */
package com.tencent.mia.homevoiceassistant.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stock card's intraday line: where its prices land on the view's vertical scale. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockRealLineViewTest {

    @Test
    public void flatDayIsDrawnOnTheMiddleLine() {
        StockRealLineView view = new StockRealLineView(RuntimeEnvironment.getApplication());
        view.setHighPrice(10f);
        view.setLowPrice(10f);
        view.setLastClosePrice(10f);
        view.setYData(new float[]{10f, 10f, 10f});
        // Exactly 400×300 with high, low and last close all 10 leaves the price range at zero, the
        // case where a scale could divide by nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        List<RectF> lines = new ArrayList<>();
        // Only stroked paths are recorded; fills, and anything not drawn through drawPath, are
        // ignored.
        view.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                if (paint.getStyle() == Paint.Style.STROKE) {
                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);
                    lines.add(bounds);
                }
            }
        });

        // The last stroked path is taken as the price line. A flat line has zero height, so its
        // top and bottom must both equal 300 / 2 = 150.
        RectF line = lines.get(lines.size() - 1);
        assertEquals(150f, line.top, 0f);
        assertEquals(150f, line.bottom, 0f);
    }
}
