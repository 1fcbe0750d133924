/*
 * Checks blankness; trim drops every character up to space, so tabs and newlines count.
 */
package com.tencent.base.util;

/**
 * Text helpers.
 */
public final class StrUtils {
    private StrUtils() {
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isTextEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
