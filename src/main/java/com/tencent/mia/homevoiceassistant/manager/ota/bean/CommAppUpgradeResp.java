/*
 * Plain holder with public fields and no logic, returned by OtaInterface.checkCommAppUpgrade. It
 * carries a full package and a patch, each with its own URL, size and MD5, plus version names and
 * display text.
 */
package com.tencent.mia.homevoiceassistant.manager.ota.bean;

public class CommAppUpgradeResp {
    public int iRet;
    public int iVersion;
    public String sVersionName;
    public int cUpgradeType;
    public int iPackageSize;
    public String sPackageURL;
    public String sPackageMd5;
    public String sAdapterVers;
    public int iPatchSize;
    public String sPatchURL;
    public String sPatchMd5;
    public String sTitle;
    public long iReleaseTime;
    public String sShowVersionName;
    public String sText;
    public String sTextUrl;
    public int iBn;
}
