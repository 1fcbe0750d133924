/*
 * Parses LRC text into time-sorted lines, tracks which line playback has reached, and draws the
 * list so that line sits at the vertical centre. setLyricString and setHintText each clear the
 * lines and move the highlight back to the first line, and the hint is drawn only while no lines
 * exist. setCurrentTimeMillis redraws only when the highlighted line changes.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an LRC lyric ("[mm:ss.xx]text" lines; several tags may share one text, tags such as
 * [ti:..] are skipped) with the line being sung highlighted in the middle and its neighbours
 * above and below. Without lines it shows the hint text.
 */
public class LyricView extends View {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?]");
    private static final int COLOR_CURRENT = 0xFF18A0F9;
    private static final int COLOR_NORMAL = 0xFF999999;

    /**
     * Sorted by time after each parse; a text with two time tags appears twice, once for each
     * time.
     */
    private final List<Line> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpacing;
    private String hintText = "";
    private int currentLine = 0;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    public void setLyricString(String lyric) {
        lines.clear();
        currentLine = 0;
        if (!TextUtils.isEmpty(lyric)) {
            for (String raw : lyric.split("\\r?\\n")) {
                Matcher matcher = TIME_TAG.matcher(raw);
                List<Long> times = new ArrayList<>();
                int textStart = 0;
                // Tags are taken only while they follow each other from the start of the line; a
                // time tag later inside the text stops the loop and stays part of the text.
                while (matcher.find() && matcher.start() == textStart) {
                    long minutes = Long.parseLong(matcher.group(1));
                    long seconds = Long.parseLong(matcher.group(2));
                    String fraction = matcher.group(3);
                    long millis = 0;
                    if (fraction != null) {
                        millis = Long.parseLong(fraction);
                        // ".7" is 700 ms, ".78" is 780 ms, ".784" is 784 ms
                        for (int i = fraction.length(); i < 3; i++) {
                            millis *= 10;
                        }
                    }
                    // Example: "[01:02.5]" gives 1 * 60000 + 2 * 1000 + 500 = 62500 ms.
                    times.add(minutes * 60000 + seconds * 1000 + millis);
                    textStart = matcher.end();
                }
                // A tag with nothing after it yields an empty text line, which still takes a slot
                // and can be highlighted.
                String text = raw.substring(textStart).trim();
                for (Long time : times) {
                    lines.add(new Line(time, text));
                }
            }
            // Collections.sort is stable, so lines with equal times keep their order from the
            // text.
            Collections.sort(lines, new Comparator<Line>() {
                @Override
                public int compare(Line a, Line b) {
                    return Long.compare(a.time, b.time);
                }
            });
        }
        invalidate();
    }

    public void setHintText(String hint) {
        hintText = hint == null ? "" : hint;
        lines.clear();
        currentLine = 0;
        invalidate();
    }

    /**
     * Highlights the last line starting at or before the given playback time.
     */
    public void setCurrentTimeMillis(long timeMillis) {
        int line = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= timeMillis) {
                line = i;
            } else {
                break;
            }
        }
        if (line != currentLine) {
            currentLine = line;
            invalidate();
        }
    }

    public void resetCurrentPlayLine() {
        currentLine = 0;
        invalidate();
    }

    public void reset() {
        lines.clear();
        hintText = "";
        currentLine = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (lines.isEmpty()) {
            paint.setColor(COLOR_NORMAL);
            canvas.drawText(hintText, centerX, centerY, paint);
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            float y = centerY + (i - currentLine) * lineSpacing;
            // Lines more than one spacing outside the view are skipped instead of drawn
            // off-screen.
            if (y < -lineSpacing || y > getHeight() + lineSpacing) {
                continue;
            }
            paint.setColor(i == currentLine ? COLOR_CURRENT : COLOR_NORMAL);
            canvas.drawText(lines.get(i).text, centerX, y, paint);
        }
    }

    private static class Line {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }
    }
}
