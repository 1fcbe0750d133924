package com.tencent.mia.homevoiceassistant.interfaceImpl;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps input at maxLen units, where a Chinese character counts 2 and any other character 1 (the
 * same count the command editor uses for its limits). Input that does not fit is cut.
 */
public class InputLengthFilter implements InputFilter {
    private final int maxLen;

    public InputLengthFilter(int maxLen) {
        this.maxLen = maxLen;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int room = maxLen - kept;
        if (room <= 0) {
            return "";
        }
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > room) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }

    private static int length(CharSequence text, int from, int to) {
        int len = 0;
        for (int i = from; i < to; i++) {
            len += weight(text.charAt(i));
        }
        return len;
    }

    private static int weight(char c) {
        return (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
    }
}
