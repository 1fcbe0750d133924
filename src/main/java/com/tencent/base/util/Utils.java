/*
 * Holds small static helpers, grouped by nested class.
 */
package com.tencent.base.util;

/**
 * Small helpers.
 */
public final class Utils {
    private Utils() {
    }

    /** Bit-flag helpers. */
    public static final class Bit {
        private Bit() {
        }

        /**
         * Whether every bit of mask is set in flags.
         */
        public static boolean has(int flags, int mask) {
            // Flags 0b0110 with mask 0b0100 give true, with mask 0b1100 false; mask 0 always gives
            // true.
            return (flags & mask) == mask;
        }
    }
}
