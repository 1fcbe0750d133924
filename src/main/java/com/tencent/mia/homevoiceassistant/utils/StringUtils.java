/*
 * getFirstLetter encodes the character in GBK, forms a 16-bit code and looks in LETTER_START for
 * the largest start code not above it. The other two methods are single regular-expression passes.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * Checks and rewrites of user text: the Chinese-only rule for names and wake-up words, the
 * pinyin initial of a Chinese character, and punctuation removal for place names.
 */
public class StringUtils {
    /**
     * GBK codes where each pinyin initial starts (first-level characters are ordered by pinyin).
     * Initials I, U and V start no syllable, so they repeat the next letter's code.
     */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    /**
     * LETTERS[i] is the initial for codes from LETTER_START[i] up to the next larger start. The
     * two arrays must keep the same length and stay in step.
     */
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
            'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * True when the text is not empty and every character is a common Chinese character
     * (U+4E00..U+9FA5).
     */
    public static boolean isChineseFilter(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // matches must cover the whole string, so a single character outside the range, even a
        // space or a digit, makes it false.
        return text.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * The upper-case pinyin initial of a first-level Chinese character, the upper-case letter
     * itself for a Latin letter, null for anything else.
     */
    public static Character getFirstLetter(char c) {
        // Latin letters are handled first, because in GBK they are a single byte and would fail
        // the length check below.
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        // Only two-byte encodings go on. ASCII is one byte, and a character GBK cannot encode is
        // replaced by a single substitute byte, so both end here.
        if (bytes.length != 2) {
            return null;
        }
        // Both bytes are read unsigned and combined with the high byte first.
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        // After this range check, code is at least LETTER_START[0], so the downward search always
        // finds a letter.
        if (code < LETTER_START[0] || code > 0xD7F9) {
            return null;
        }
        // Searching from the top returns the last start code not above the code. Where entries
        // repeat, the higher index is met first, so I, U and V are never returned.
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= LETTER_START[i]) {
                return LETTERS[i];
            }
        }
        return null;
    }

    /**
     * Removes punctuation and symbols (ASCII and full-width) and whitespace from the text.
     */
    public static String replacePunctuation(String text) {
        if (text == null) {
            return null;
        }
        // \p{P} and \p{S} are the Unicode punctuation and symbol categories, so full-width marks
        // are removed along with ASCII ones. For example "北京，朝阳!" becomes "北京朝阳".
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }
}
