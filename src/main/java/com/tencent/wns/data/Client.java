/*
 * Holds the app's settings (app id, version text, channel id, login type, quick verification flag,
 * whichDns and business type) and passes them between processes as a Parcelable through CREATOR.
 * The Parcel constructor reads fields in exactly the order writeToParcel writes them. The boolean
 * travels as the int 1 or 0, and the business type travels as its enum ordinal. toString lists
 * every field for logging.
 */
package com.tencent.wns.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app as WNS knows it: app id, version, channel and login settings. Handed from the client
 * to the service as a Parcelable.
 */
public class Client implements Parcelable {
    private int appId;
    private String version;
    private String channelId;
    private int loginType;
    private boolean quickVerificationMode;
    private int whichDns;
    /**
     * Defaults to SIMPLE, so a Client made with the no-argument constructor and never given
     * setBusiness writes ordinal 0.
     */
    private Const.BusinessType business = Const.BusinessType.SIMPLE;

    public Client() {
    }

    protected Client(Parcel in) {
        appId = in.readInt();
        version = in.readString();
        channelId = in.readString();
        loginType = in.readInt();
        quickVerificationMode = in.readInt() != 0;
        whichDns = in.readInt();
        // The ordinal indexes BusinessType.values(), so both ends need the same enum constants in
        // the same order. Inserting a constant before IM would change which type an existing
        // ordinal maps to.
        business = Const.BusinessType.values()[in.readInt()];
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isQuickVerificationMode() {
        return quickVerificationMode;
    }

    public void setQuickVerificationMode(boolean quickVerificationMode) {
        this.quickVerificationMode = quickVerificationMode;
    }

    public int getWhichDns() {
        return whichDns;
    }

    public void setWhichDns(int whichDns) {
        this.whichDns = whichDns;
    }

    public Const.BusinessType getBusiness() {
        return business;
    }

    public void setBusiness(Const.BusinessType business) {
        this.business = business;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(version);
        dest.writeString(channelId);
        dest.writeInt(loginType);
        dest.writeInt(quickVerificationMode ? 1 : 0);
        dest.writeInt(whichDns);
        // business must be non-null here, since ordinal() is called on it.
        dest.writeInt(business.ordinal());
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    @Override
    public String toString() {
        return "Client[appId=" + appId + ", version=" + version + ", channelId=" + channelId
                + ", loginType=" + loginType + ", quickVerification=" + quickVerificationMode
                + ", whichDns=" + whichDns + ", business=" + business + "]";
    }
}
