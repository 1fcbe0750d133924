/*
 * Carries a uin with its b2 and b2Gt byte arrays, plus a uid array, a2Hash and version, and moves
 * them between processes as a Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order (uin, b2, b2Gt, uid, a2Hash, version), because a Parcel is read back by
 * position. CREATOR is what Android uses to rebuild the ticket.
 */
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The B2 ticket the access server issues to a wid (GetWid/B2 login): the ticket sent in each
 * frame head, and the key (GT key) that encrypts frames of cryptor 1.
 */
public class B2Ticket implements Parcelable {
    private long uin;
    private byte[] b2;
    private byte[] b2Gt;
    private byte[] uid;
    private int a2Hash;
    private int version;

    public B2Ticket() {
    }

    /**
     * Leaves uid null and a2Hash and version at 0; set them afterwards when needed.
     */
    public B2Ticket(long uin, byte[] b2, byte[] b2Gt) {
        this.uin = uin;
        this.b2 = b2;
        this.b2Gt = b2Gt;
    }

    protected B2Ticket(Parcel in) {
        uin = in.readLong();
        // createByteArray gives null for an array that was written as null, so a ticket without
        // b2, b2Gt or uid comes back with null there.
        b2 = in.createByteArray();
        b2Gt = in.createByteArray();
        uid = in.createByteArray();
        a2Hash = in.readInt();
        version = in.readInt();
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public byte[] getB2() {
        return b2;
    }

    public void setB2(byte[] b2) {
        this.b2 = b2;
    }

    public byte[] getB2Gt() {
        return b2Gt;
    }

    public void setB2Gt(byte[] b2Gt) {
        this.b2Gt = b2Gt;
    }

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }

    public int getA2Hash() {
        return a2Hash;
    }

    public void setA2Hash(int a2Hash) {
        this.a2Hash = a2Hash;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uin);
        dest.writeByteArray(b2);
        dest.writeByteArray(b2Gt);
        dest.writeByteArray(uid);
        dest.writeInt(a2Hash);
        dest.writeInt(version);
    }

    public static final Creator<B2Ticket> CREATOR = new Creator<B2Ticket>() {
        @Override
        public B2Ticket createFromParcel(Parcel in) {
            return new B2Ticket(in);
        }

        @Override
        public B2Ticket[] newArray(int size) {
            return new B2Ticket[size];
        }
    };
}
