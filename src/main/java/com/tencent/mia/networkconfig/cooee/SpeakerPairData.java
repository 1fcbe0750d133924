/*
 * Packages a speaker identifier with its MD5 checksum and a key into a pipe-separated record. The
 * record's leading count is the combined character length of the three fields. isDataValid checks
 * incoming fields against the same two rules. The constructor computes the checksum and the count
 * once, so both reflect the sid and key given at construction.
 */
package com.tencent.mia.networkconfig.cooee;

import com.tencent.mia.networkconfig.util.Util;

/**
 * Serialized as: len|sid|md5(sid)|key
 */


public class SpeakerPairData {
    private static final String SPEAKER_PAIR_DIV_STRING = "|";
    private String sid;
    private String md5;
    private String key;
    private int len;

    public SpeakerPairData(String sid, String key) {
        this.md5 = Util.md5sum(sid);
        this.key = key;
        this.sid = sid;
        // The count covers field characters only. For sid "ab", key "k" and an md5 string of
        // length m, len is m + 3 and the separators are not counted.
        this.len = getWordsLen();
    }


    /**
     * Unlike getWordsLen, this length includes the two separator characters.
     */
    private int toSealizeLen() {
        StringBuilder sb = new StringBuilder().append(this.sid).append(SPEAKER_PAIR_DIV_STRING).append(this.md5)
                .append(SPEAKER_PAIR_DIV_STRING).append(this.key);
        return sb.length();

    }

    private int getWordsLen() {
        return this.sid.length() + this.md5.length() + this.key.length();
    }

    public String toSealizeString() {
        StringBuilder sb = new StringBuilder().append(this.len)
                .append(SPEAKER_PAIR_DIV_STRING).append(this.sid).append(SPEAKER_PAIR_DIV_STRING).append(
                        this.md5)
                .append(SPEAKER_PAIR_DIV_STRING).append(this.key);
        return sb.toString();
    }


    /**
     * @param len total character count of sid, md5 and key, separators excluded
     * @return true if len matches and md5 is the checksum of sid
     */
    public boolean isDataValid(int len, String sid, String md5, String key) {
        // Uses the same separator-free count that the constructor writes. The checksum is then
        // recomputed from sid and compared, so both the count and the checksum must match for
        // true.
        if (len != sid.length() + md5.length() + key.length()) {
            return false;
        } else if (md5.equals(Util.md5sum(sid))) {
            return true;
        }
        return false;
    }


}
