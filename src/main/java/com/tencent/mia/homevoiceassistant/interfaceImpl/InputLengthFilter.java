/*
 * Supplies the per-character weight that EnCnEdittextFilter sums and checks against maxLen.
 */
package com.tencent.mia.homevoiceassistant.interfaceImpl;

import com.tencent.mia.mutils.EnCnEdittextFilter;

/**
 * Caps input at maxLen units, where a Chinese character counts 2 and any other character 1 (the
 * same count the command editor uses for its limits). Input that does not fit is cut.
 */
public class InputLengthFilter extends EnCnEdittextFilter {

    public InputLengthFilter(int maxLen) {
        super(maxLen);
    }

    @Override
    protected int weight(char c) {
        // Example: "ab中" weighs 1 + 1 + 2 = 4, so with maxLen 4 nothing more fits.
        return (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
    }
}
