/*
 * Plain holder for the A2 ticket's byte arrays and a version number, made Parcelable so it can
 * pass between processes. The Parcel constructor and writeToParcel must read and write the seven
 * fields in the same order, a2 first and version last. Changing one without the other shifts every
 * later field. CREATOR is what Android uses to rebuild the object.
 */
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account's A2 login ticket and the keys that come with it (skey, vkey, openid/openkey, and
 * the st key that encrypts frames of cryptor 3).
 */
public class A2Ticket implements Parcelable {
    private byte[] a2;
    private byte[] skey;
    private byte[] vkey;
    private byte[] openid;
    private byte[] openkey;
    private byte[] stKey;
    private int version;

    public A2Ticket() {
    }

    /**
     * createByteArray returns null where writeByteArray wrote null, so unset keys stay null after
     * the trip.
     */
    protected A2Ticket(Parcel in) {
        a2 = in.createByteArray();
        skey = in.createByteArray();
        vkey = in.createByteArray();
        openid = in.createByteArray();
        openkey = in.createByteArray();
        stKey = in.createByteArray();
        version = in.readInt();
    }

    /**
     * The getters and setters hand out and keep the caller's arrays without copying, so a change
     * through either reference is shared.
     */
    public byte[] getA2() {
        return a2;
    }

    public void setA2(byte[] a2) {
        this.a2 = a2;
    }

    public byte[] getSkey() {
        return skey;
    }

    public void setSkey(byte[] skey) {
        this.skey = skey;
    }

    public byte[] getVkey() {
        return vkey;
    }

    public void setVkey(byte[] vkey) {
        this.vkey = vkey;
    }

    public byte[] getOpenid() {
        return openid;
    }

    public void setOpenid(byte[] openid) {
        this.openid = openid;
    }

    public byte[] getOpenkey() {
        return openkey;
    }

    public void setOpenkey(byte[] openkey) {
        this.openkey = openkey;
    }

    public byte[] getStKey() {
        return stKey;
    }

    public void setStKey(byte[] stKey) {
        this.stKey = stKey;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(a2);
        dest.writeByteArray(skey);
        dest.writeByteArray(vkey);
        dest.writeByteArray(openid);
        dest.writeByteArray(openkey);
        dest.writeByteArray(stKey);
        dest.writeInt(version);
    }

    public static final Creator<A2Ticket> CREATOR = new Creator<A2Ticket>() {
        @Override
        public A2Ticket createFromParcel(Parcel in) {
            return new A2Ticket(in);
        }

        @Override
        public A2Ticket[] newArray(int size) {
            // Returns an array of nulls for Parcel to fill.
            return new A2Ticket[size];
        }
    };
}
