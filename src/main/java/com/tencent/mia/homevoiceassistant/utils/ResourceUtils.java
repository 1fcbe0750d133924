/*
 * Maps a character to one of 26 drawable ids by its offset from 'A' in a fixed table.
 */
package com.tencent.mia.homevoiceassistant.utils;

import com.tencent.mia.homevoiceassistant.R;

/**
 * Pictures chosen from text: the round letter avatar for a reminder member without a photo.
 */
public class ResourceUtils {
    /**
     * The order must follow the alphabet, index 0 for A through index 25 for Z, because the lookup
     * indexes by upper - 'A'.
     */
    private static final int[] LETTER_AVATARS = {
            R.drawable.member_letter_a, R.drawable.member_letter_b, R.drawable.member_letter_c,
            R.drawable.member_letter_d, R.drawable.member_letter_e, R.drawable.member_letter_f,
            R.drawable.member_letter_g, R.drawable.member_letter_h, R.drawable.member_letter_i,
            R.drawable.member_letter_j, R.drawable.member_letter_k, R.drawable.member_letter_l,
            R.drawable.member_letter_m, R.drawable.member_letter_n, R.drawable.member_letter_o,
            R.drawable.member_letter_p, R.drawable.member_letter_q, R.drawable.member_letter_r,
            R.drawable.member_letter_s, R.drawable.member_letter_t, R.drawable.member_letter_u,
            R.drawable.member_letter_v, R.drawable.member_letter_w, R.drawable.member_letter_x,
            R.drawable.member_letter_y, R.drawable.member_letter_z};

    /**
     * The avatar drawable for a letter (either case), -1 for anything else.
     */
    public static int getResouceByLetter(char letter) {
        // Example: 'm' becomes 'M' and gives index 12. A digit, a space or a Chinese character
        // falls outside 'A'..'Z' and gives -1.
        char upper = Character.toUpperCase(letter);
        if (upper < 'A' || upper > 'Z') {
            // -1 is not a drawable id, so callers must check for it before using the result as a
            // resource.
            return -1;
        }
        return LETTER_AVATARS[upper - 'A'];
    }
}
