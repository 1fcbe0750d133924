/*
 * Holds one account's identity, login details, profile text and the a1 and skey byte arrays. Login
 * type, login time, age, gender, face id, nickname and the two arrays are set only through the
 * ten-argument constructor; the remaining fields have setters. Instances are Serializable and sort
 * by loginTime ascending through compareTo, so a sorted list puts the oldest login first. The uid
 * comes from an attached UserId and is kept apart from the numeric uin field.
 */
package com.tencent.wns.data;

import java.io.Serializable;

/**
 * A logged-in account as stored by the account database. Accounts order by login time.
 */
public class AccountInfo implements Serializable, Comparable<AccountInfo> {
    private String nameAccount;
    /**
     * Kept as a number even though the constructor takes it as text; getUinStr gives it back as
     * decimal text.
     */
    private long uin;
    private int loginType;
    private long loginTime;
    private int age;
    private int gender;
    private int faceId;
    private String nickName;
    private byte[] a1;
    private byte[] skey;
    private UserId userId;
    private int localLoginType;
    private boolean register;
    private String city;
    private String country;
    private String province;
    private String logo;
    private boolean closed;
    private String openId;

    public AccountInfo() {
    }

    /**
     * uin arrives as decimal text. A null value, or text that Long.parseLong rejects (for example
     * "12a", or a value above Long.MAX_VALUE), leaves uin at 0 instead of failing construction.
     */
    public AccountInfo(String nameAccount, String uin, int loginType, long loginTime, int age, int gender,
                       int faceId, String nickName, byte[] a1, byte[] skey) {
        this.nameAccount = nameAccount;
        try {
            this.uin = (uin == null) ? 0L : Long.parseLong(uin);
        } catch (NumberFormatException e) {
            this.uin = 0L;
        }
        this.loginType = loginType;
        this.loginTime = loginTime;
        this.age = age;
        this.gender = gender;
        this.faceId = faceId;
        this.nickName = nickName;
        this.a1 = a1;
        this.skey = skey;
    }

    public String getNameAccount() {
        return nameAccount;
    }

    public void setNameAccount(String nameAccount) {
        this.nameAccount = nameAccount;
    }

    public long getUin() {
        return uin;
    }

    public String getUinStr() {
        return String.valueOf(uin);
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public int getLoginType() {
        return loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getFaceId() {
        return faceId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it change this account.
     */
    public byte[] getA1() {
        return a1;
    }

    public byte[] getSkey() {
        return skey;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    /**
     * The uid text, or null when none is set.
     */
    public String getUid() {
        return userId == null ? null : userId.getUid();
    }

    public int getLocalLoginType() {
        return localLoginType;
    }

    public void setLocalLoginType(int localLoginType) {
        this.localLoginType = localLoginType;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public int compareTo(AccountInfo other) {
        // Long.compare avoids the overflow that subtracting two login times could cause. Two
        // accounts with the same loginTime compare as 0 even when their uins differ.
        return Long.compare(loginTime, other.loginTime);
    }
}
