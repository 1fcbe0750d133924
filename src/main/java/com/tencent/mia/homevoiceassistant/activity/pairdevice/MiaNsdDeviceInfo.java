/*
 * Holds an NSD service record together with a name, serial and publish time parsed from its
 * service name, and is Parcelable so arrays of it can travel in fragment arguments. equals and
 * hashCode use the name alone, so two records with the same name count as the same device even if
 * their serial or service differs.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.net.nsd.NsdServiceInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MiaNsdDeviceInfo implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them (service, name, sn,
     * publishTime); changing one order without the other misassigns fields.
     */
    protected MiaNsdDeviceInfo(Parcel in) {
        nsdServiceInfo = in.readParcelable(NsdServiceInfo.class.getClassLoader());
        name = in.readString();
        sn = in.readString();
        publishTime = in.readLong();
    }

    public static final Creator<MiaNsdDeviceInfo> CREATOR = new Creator<MiaNsdDeviceInfo>() {
        @Override
        public MiaNsdDeviceInfo createFromParcel(Parcel in) {
            return new MiaNsdDeviceInfo(in);
        }

        @Override
        public MiaNsdDeviceInfo[] newArray(int size) {
            return new MiaNsdDeviceInfo[size];
        }
    };

    public MiaNsdDeviceInfo(NsdServiceInfo nsdServiceInfo) {
        this.nsdServiceInfo = nsdServiceInfo;
        String string = nsdServiceInfo.getServiceName();
        String[] strings;
        // service name format: name#D#sn#D#publishTime
        if ((strings = string.split("#D#")).length >= 3) {
            this.name = strings[0];
            this.sn = strings[1];
            try {
                this.publishTime = Long.parseLong(strings[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            this.name = string;
        }
    }

    public NsdServiceInfo nsdServiceInfo;
    public String name = "";
    public String sn = "";
    public long publishTime = 0;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(nsdServiceInfo, flags);
        dest.writeString(name);
        dest.writeString(sn);
        dest.writeLong(publishTime);
    }

    /**
     * Kept consistent with equals, since both depend only on name.
     */
    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MiaNsdDeviceInfo) {
            // TextUtils.equals also treats two null names as equal.
            return TextUtils.equals(((MiaNsdDeviceInfo)obj).name , this.name);
        }
        return false;
    }
}
