package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * Response record with sixteen fields, each bound to a fixed position from 0 to 15. writeTo,
 * readFrom, display and displaySimple all share this numbering. A new field needs the next free
 * number in all four, and an existing number must not be reused for a different field.
 */
public class CommAppUpgradeRsp extends JceStruct implements Cloneable {

    static int cache_iType;
    static byte[] cache_vData;

    public int iRet;
    public String sPackageURL;
    public String sText;
    public long iPackageSize;
    public long iReleaseTime;
    public String sTitle;
    public String sPackageMd5;
    public long iVersion;
    public String sPatchURL;
    public long iPatchSize;
    public String sPatchMd5;
    public int iBn;
    public byte cUpgradeType;
    public String sShowVersionName;
    public String sAdapterVers;
    public String sVersionName;

    /**
     * Leaves every String null and every number 0, so writeTo on a fresh instance skips the
     * guarded strings.
     */
    public CommAppUpgradeRsp() {
    }

    /**
     * Stores each argument as given, with no checks and no copies.
     */
    public CommAppUpgradeRsp(int iRet, String sPackageURL, String sText, long iPackageSize, long iReleaseTime, String sTitle, String sPackageMd5, long iVersion, String sPatchURL, long iPatchSize, String sPatchMd5, int iBn, byte cUpgradeType, String sShowVersionName, String sAdapterVers, String sVersionName) {
        this.iRet = iRet;
        this.sPackageURL = sPackageURL;
        this.sText = sText;
        this.iPackageSize = iPackageSize;
        this.iReleaseTime = iReleaseTime;
        this.sTitle = sTitle;
        this.sPackageMd5 = sPackageMd5;
        this.iVersion = iVersion;
        this.sPatchURL = sPatchURL;
        this.iPatchSize = iPatchSize;
        this.sPatchMd5 = sPatchMd5;
        this.iBn = iBn;
        this.cUpgradeType = cUpgradeType;
        this.sShowVersionName = sShowVersionName;
        this.sAdapterVers = sAdapterVers;
        this.sVersionName = sVersionName;
    }

    public String className() {
        return "CommAppUpgradeRsp";
    }

    public String fullClassName() {
        return CommAppUpgradeRsp.class.getName();
    }

    public String getsAdapterVers() {
        return sAdapterVers;
    }

    public void setsAdapterVers(String sAdapterVers) {
        this.sAdapterVers = sAdapterVers;
    }

    public String getsVersionName() {
        return sVersionName;
    }

    public void setsVersionName(String sVersionName) {
        this.sVersionName = sVersionName;
    }

    public int getiRet() {
        return this.iRet;
    }

    public void setiRet(int iRet) {
        this.iRet = iRet;
    }

    public String getsPackageURL() {
        return this.sPackageURL;
    }

    public void setsPackageURL(String sPackageURL) {
        this.sPackageURL = sPackageURL;
    }

    public String getsText() {
        return this.sText;
    }

    public void setsText(String sText) {
        this.sText = sText;
    }

    public long getiPackageSize() {
        return this.iPackageSize;
    }

    public void setiPackageSize(long iPackageSize) {
        this.iPackageSize = iPackageSize;
    }

    public long getiReleaseTime() {
        return this.iReleaseTime;
    }

    public void setiReleaseTime(long iReleaseTime) {
        this.iReleaseTime = iReleaseTime;
    }

    public String getsTitle() {
        return this.sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsPackageMd5() {
        return this.sPackageMd5;
    }

    public void setsPackageMd5(String sPackageMd5) {
        this.sPackageMd5 = sPackageMd5;
    }

    public long getiVersion() {
        return this.iVersion;
    }

    public void setiVersion(long iVersion) {
        this.iVersion = iVersion;
    }

    public String getsPatchURL() {
        return this.sPatchURL;
    }

    public void setsPatchURL(String sPatchURL) {
        this.sPatchURL = sPatchURL;
    }

    public long getiPatchSize() {
        return this.iPatchSize;
    }

    public void setiPatchSize(long iPatchSize) {
        this.iPatchSize = iPatchSize;
    }

    public String getsPatchMd5() {
        return this.sPatchMd5;
    }

    public void setsPatchMd5(String sPatchMd5) {
        this.sPatchMd5 = sPatchMd5;
    }

    public int getiBn() {
        return this.iBn;
    }

    public void setiBn(int iBn) {
        this.iBn = iBn;
    }

    public byte getcUpgradeType() {
        return this.cUpgradeType;
    }

    public void setcUpgradeType(byte cUpgradeType) {
        this.cUpgradeType = cUpgradeType;
    }

    public String getsShowVersionName() {
        return this.sShowVersionName;
    }

    public void setsShowVersionName(String sShowVersionName) {
        this.sShowVersionName = sShowVersionName;
    }

    /**
     * A null argument is never equal. Otherwise all sixteen fields take part, including
     * sAdapterVers and sVersionName.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            CommAppUpgradeRsp rsp = (CommAppUpgradeRsp) o;
            return e.a(this.iRet, rsp.iRet) && e.a(this.iBn, rsp.iBn) && e.a(this.iPackageSize, rsp.iPackageSize) && e.a(this.iReleaseTime, rsp.iReleaseTime) && e.a(rsp.iPatchSize, this.iPatchSize) && e.a(rsp.iVersion, this.iVersion) && e.a(rsp.sPackageMd5, this.sPackageMd5) && e.a(rsp.sPackageURL, this.sPackageURL) && e.a(rsp.sPatchMd5, this.sPatchMd5) && e.a(rsp.sPatchURL, this.sPatchURL) && e.a(rsp.sText, this.sText) && e.a(rsp.sTitle, this.sTitle) && e.a(rsp.cUpgradeType, this.cUpgradeType) && e.a(rsp.sShowVersionName, this.sShowVersionName) && e.a(rsp.sAdapterVers, this.sAdapterVers) && e.a(rsp.sVersionName, this.sVersionName);
        }
    }

    /**
     * Always prints a stack trace and returns 0, so every instance, equal or not, shares one hash
     * value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone gives a shallow copy: String fields are shared with the source. Because the
     * class implements Cloneable the catch is not reached in practice, and o stays null only if it
     * were.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }

        return o;
    }

    public void writeTo(d _os) {
        // The second argument is the field's position and must equal the one readFrom uses for the
        // same field. Numbers and the byte are always passed, so unset values go out as 0.
        _os.a(this.iRet, 0);
        // Strings at positions 1, 2, 5, 6, 8 and 10 are passed only when non-null.
        if (this.sPackageURL != null) {
            _os.a(this.sPackageURL, 1);
        }

        if (this.sText != null) {
            _os.a(this.sText, 2);
        }

        _os.a(this.iPackageSize, 3);
        _os.a(this.iReleaseTime, 4);
        if (this.sTitle != null) {
            _os.a(this.sTitle, 5);
        }

        if (this.sPackageMd5 != null) {
            _os.a(this.sPackageMd5, 6);
        }

        _os.a(this.iVersion, 7);
        if (this.sPatchURL != null) {
            _os.a(this.sPatchURL, 8);
        }

        _os.a(this.iPatchSize, 9);
        if (this.sPatchMd5 != null) {
            _os.a(this.sPatchMd5, 10);
        }

        _os.a(this.iBn, 11);
        // cUpgradeType goes through b rather than a, unlike every other field.
        _os.b(this.cUpgradeType, 12);
        // Positions 13 to 15 are passed without a null check, unlike the strings before them.
        _os.a(this.sShowVersionName, 13);
        _os.a(this.sAdapterVers, 14);
        _os.a(this.sVersionName, 15);
    }

    public void readFrom(c _is) {
        // Each call passes the field's current value as its first argument and assigns the result
        // back. Positions must match writeTo.
        this.iRet = _is.a(this.iRet, 0, false);
        this.sPackageURL = _is.a(this.sPackageURL, 1, false);
        this.sText = _is.a(this.sText, 2, false);
        this.iPackageSize = _is.a(this.iPackageSize, 3, false);
        this.iReleaseTime = _is.a(this.iReleaseTime, 4, false);
        this.sTitle = _is.a(this.sTitle, 5, false);
        this.sPackageMd5 = _is.a(this.sPackageMd5, 6, false);
        this.iVersion = _is.a(this.iVersion, 7, false);
        // Positions 8 and 9 are the only reads that pass true as the third argument.
        this.sPatchURL = _is.a(this.sPatchURL, 8, true);
        this.iPatchSize = _is.a(this.iPatchSize, 9, true);
        this.sPatchMd5 = _is.a(this.sPatchMd5, 10, false);
        this.iBn = _is.a(this.iBn, 11, false);
        this.cUpgradeType = _is.a(this.cUpgradeType, 12, false);
        this.sShowVersionName = _is.a(this.sShowVersionName, 13, false);
        this.sAdapterVers = _is.a(this.sAdapterVers, 14, false);
        this.sVersionName = _is.a(this.sVersionName, 15, false);
    }

    /**
     * Labels equal the field names, and the order follows positions 0 to 15.
     */
    public void display(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.iRet, "iRet");
        _ds.a(this.sPackageURL, "sPackageURL");
        _ds.a(this.sText, "sText");
        _ds.a(this.iPackageSize, "iPackageSize");
        _ds.a(this.iReleaseTime, "iReleaseTime");
        _ds.a(this.sTitle, "sTitle");
        _ds.a(this.sPackageMd5, "sPackageMd5");
        _ds.a(this.iVersion, "iVersion");
        _ds.a(this.sPatchURL, "sPatchURL");
        _ds.a(this.iPatchSize, "iPatchSize");
        _ds.a(this.sPatchMd5, "sPatchMd5");
        _ds.a(this.iBn, "iBn");
        _ds.a(this.cUpgradeType, "cUpgradeType");
        _ds.a(this.sShowVersionName, "sShowVersionName");
        _ds.a(this.sAdapterVers, "sAdapterVers");
        _ds.a(this.sVersionName, "sVersionName");
    }

    /**
     * Same order as display but without names; every item passes true.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        b _ds = new b(_os, _level);
        _ds.a(this.iRet, true);
        _ds.a(this.sPackageURL, true);
        _ds.a(this.sText, true);
        _ds.a(this.iPackageSize, true);
        _ds.a(this.iReleaseTime, true);
        _ds.a(this.sTitle, true);
        _ds.a(this.sPackageMd5, true);
        _ds.a(this.iVersion, true);
        _ds.a(this.sPatchURL, true);
        _ds.a(this.iPatchSize, true);
        _ds.a(this.sPatchMd5, true);
        _ds.a(this.iBn, true);
        _ds.a(this.cUpgradeType, true);
        _ds.a(this.sShowVersionName, true);
        _ds.a(this.sAdapterVers, true);
        _ds.a(this.sVersionName, true);
    }
}
