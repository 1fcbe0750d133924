/*
 * Holds a phone's acknowledgement and renders it as a pipe-separated string of length, ack text,
 * retransmit flag and pair flag, in that order. The length is not derived from the other fields.
 * It stays 0 until setLen is called, so callers set it before serializing.
 */
package com.tencent.mia.networkconfig.cooee;

/**
 * Serialized as: len|ack|isNeedRetran|isNeedPair
 */


public class PhoneAckData {
    public static final int PHONE_ACK_NEED_RETRAN = 1;
    public static final int PHONE_ACK_NO_NEED_RETRAN = 0;
    public static final int PHONE_ACK_NEED_PAIR = 1;
    public static final int PHONE_ACK_NO_NEED_PAIR = 0;
    public static final String PHONE_ACK_DIV_STRING = "|";
    private String ack;
    private int isNeedRetran;
    private int isNeedPair;
    private int len;


    public PhoneAckData(String ack, int needRetran, int needpair) {
        this.ack = ack;
        this.isNeedRetran = needRetran;
        this.isNeedPair = needpair;
    }


    public void setLen(int len) {
        this.len = len;
    }

    /**
     * For len 5, ack "hello", retransmit 1 and pair 0 this yields "5|hello|1|0". A null ack is
     * appended as the text "null".
     */
    public String toSearializedString() {
        StringBuilder sb = new StringBuilder()
                .append(this.len)
                .append(PHONE_ACK_DIV_STRING)
                .append(this.ack)
                .append(PHONE_ACK_DIV_STRING)
                .append(this.isNeedRetran)
                .append(PHONE_ACK_DIV_STRING)
                .append(this.isNeedPair);
        return sb.toString();

    }


}
