/*
 * filter first weighs the text that stays, meaning dest outside dstart..dend. It then admits
 * source characters while their total weight fits the remaining room; returning null accepts the
 * input unchanged.
 */
package com.tencent.mia.mutils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps an input's length where a Chinese (non-ASCII) character counts as two and an ASCII one as
 * one; input that would pass the cap is cut at the last character that fits.
 */
public class EnCnEdittextFilter implements InputFilter {
    private final int maxLength;

    public EnCnEdittextFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /** A character's count toward the cap. */
    protected int weight(char c) {
        return c < 0x80 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int room = maxLength - kept;
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > room) {
                // Example: with cap 10, dest weight 8 and input "ab中", the room is 2. a and b fill
                // it, 中 would bring the total to 4, which is more than 2, so "ab" is kept.
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
