/*
 * Plain Serializable holder of one offered version; all fields are public and filled from outside,
 * and the class has no behaviour.
 */
package com.tencent.mia.ota.upgrade;

import java.io.Serializable;

/**
 * A new app version offered by the upgrade check.
 */
public class UpgradeInfo implements Serializable {
    public String id;
    public String title;
    /** The release notes. */
    public String newFeature;
    public String apkMd5;
    public String apkUrl;
    /** Size of the package in bytes. */
    public long fileSize;
    public String versionName;
    public int versionCode;
    public long publishTime;
    /** 0 test, 1 release. */
    public int publishType;
    /** 1 suggested, 2 forced, 3 manual. */
    public int upgradeType;
    /** Time between two prompts, in ms. */
    public long popInterval;
    /** How many times the prompt is shown. */
    public int popTimes;
    public String imageUrl;
}
