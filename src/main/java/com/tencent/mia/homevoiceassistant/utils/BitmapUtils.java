/*
 * Copies the bitmap's pixels into an int array and runs separable box-blur passes between that
 * array and a scratch array. The result is written into a new ARGB_8888 bitmap. Two rounds of
 * horizontal plus vertical box blur give a smoother, roughly Gaussian falloff than a single round.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap effects.
 */
public class BitmapUtils {

    /**
     * A blurred copy of the bitmap (box blur of the given radius, run twice horizontally and
     * vertically), used as a soft background behind a picture. The source is left unchanged.
     */
    public static Bitmap transform(Context context, Bitmap source, int radius) {
        if (source == null || radius < 1) {
            // A null source, or a radius below 1, returns the very same object rather than a copy.
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        // Two int arrays of w*h are held alongside the result bitmap: a 1000x1000 source needs
        // about 8 MB for the arrays alone.
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            // Each round reads pixels into tmp along rows and then back into pixels along columns.
            // After the loop, pixels holds the final image.
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * One blur pass along rows (horizontal) or columns, averaging each channel over 2*radius+1
     * pixels, clamped at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // The first window covers -radius..radius with negatives clamped to pixel 0. With
            // radius 2 that reads 0, 0, 0, 1, 2, so the edge pixel counts radius + 1 times.
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Each channel average is truncated; for example a sum of 1021 over a window of 5
                // gives 204. Alpha is at most 255, so shifting it into the top byte and casting
                // gives the packed ARGB value.
                out[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16
                        | (g / window) << 8 | (b / window));
                // The window slides one step by dropping position i - radius and adding i + radius
                // + 1. Each output pixel therefore costs the same work whatever the radius.
                int pOut = in[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, len), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would give a negative
                // value for alpha above 127.
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xFF) - ((pOut >> 16) & 0xFF);
                g += ((pIn >> 8) & 0xFF) - ((pOut >> 8) & 0xFF);
                b += (pIn & 0xFF) - (pOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Pixels are stored row-major. For horizontal passes the line is the row and i the column;
        // for vertical passes it is the other way round.
        return horizontal ? line * w + i : i * w + line;
    }
}
