/*
 * Shrinks the bitmap to a 64 by 64 sample, rounds every pixel down to a coarse colour and counts
 * the colours over the whole sample and over its left column. The background is the top count of
 * the left column; the other three colours are taken in falling count order, skipping any too
 * close to the background or to a colour already taken. Slots left empty get black on a light
 * background and white on a dark one.
 */
package com.tencent.mia.homevoiceassistant.ui.colorArt;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a colour scheme from a picture: the background is the most common colour of its left
 * edge; primary, secondary and detail are the picture's most common colours that stand out from
 * the background and from each other (black or white when the picture offers none).
 */
public class ColorArt {
    private static final int SAMPLE = 64;
    private static final double MIN_DISTANCE = 0.25;

    private final int backgroundColor;
    private int primaryColor;
    private int secondaryColor;
    private int detailColor;

    public ColorArt(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, SAMPLE, SAMPLE, false);
        Map<Integer, Integer> edge = new HashMap<>();
        Map<Integer, Integer> all = new HashMap<>();
        for (int x = 0; x < SAMPLE; x++) {
            for (int y = 0; y < SAMPLE; y++) {
                int color = quantize(scaled.getPixel(x, y));
                increment(all, color);
                if (x == 0) {
                    increment(edge, color);
                }
            }
        }
        // createScaledBitmap can return the source itself when it already has the sample size, so
        // only a separate copy is recycled and the caller's bitmap is never recycled here.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        backgroundColor = mostCommon(edge);
        int fallback = luminance(backgroundColor) > 0.5 ? Color.BLACK : Color.WHITE;
        List<Map.Entry<Integer, Integer>> byCount = new ArrayList<>(all.entrySet());
        // Counts are at most 4096, so subtracting them in the comparator cannot overflow.
        Collections.sort(byCount, (a, b) -> b.getValue() - a.getValue());
        List<Integer> picked = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : byCount) {
            int color = entry.getKey();
            if (distance(color, backgroundColor) < MIN_DISTANCE) {
                continue;
            }
            boolean distinct = true;
            for (int p : picked) {
                if (distance(color, p) < MIN_DISTANCE) {
                    distinct = false;
                    break;
                }
            }
            if (distinct) {
                picked.add(color);
                if (picked.size() == 3) {
                    break;
                }
            }
        }
        primaryColor = picked.size() > 0 ? picked.get(0) : fallback;
        secondaryColor = picked.size() > 1 ? picked.get(1) : fallback;
        detailColor = picked.size() > 2 ? picked.get(2) : fallback;
    }

    private static int quantize(int color) {
        // Keeps the top four bits of each channel, giving 16 levels per channel: red 0x37 and 0x3C
        // both become 0x30, so near shades are counted together.
        return Color.rgb(Color.red(color) & 0xF0, Color.green(color) & 0xF0, Color.blue(color) & 0xF0);
    }

    private static void increment(Map<Integer, Integer> counts, int color) {
        Integer count = counts.get(color);
        counts.put(color, count == null ? 1 : count + 1);
    }

    /**
     * On a tie, whichever colour the map iterates to first wins; an empty map yields white.
     */
    private static int mostCommon(Map<Integer, Integer> counts) {
        int best = Color.WHITE;
        int bestCount = -1;
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > bestCount) {
                best = entry.getKey();
                bestCount = entry.getValue();
            }
        }
        return best;
    }

    private static double luminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    }

    private static double distance(int a, int b) {
        double dr = (Color.red(a) - Color.red(b)) / 255.0;
        double dg = (Color.green(a) - Color.green(b)) / 255.0;
        double db = (Color.blue(a) - Color.blue(b)) / 255.0;
        // Root mean square of the channel gaps on a 0 to 1 scale: black against white gives 1, and
        // two colours differing only by 0x40 in one channel give about 0.145, under MIN_DISTANCE.
        return Math.sqrt((dr * dr + dg * dg + db * db) / 3);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getDetailColor() {
        return detailColor;
    }
}
