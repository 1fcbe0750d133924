/*
 * Holds one app upgrade response and converts it to and from the JCE tagged binary form. writeTo
 * and readFrom pair each field with a fixed tag from 0 to 15, so a field's tag must stay the same
 * in both methods for encoded data to round-trip. Numeric fields are always encoded. String fields
 * are skipped when null and, on decode, keep whatever value the object already held. display and
 * displaySimple render the same sixteen fields in tag order for logging, and the getters and
 * setters only read and assign the public fields.
 */
package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * Extending JceStruct lets JCE streams nest this object as a field of a larger struct, and
 * writeTo, readFrom, display and displaySimple are the overrides those streams call.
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
     * Leaves every string null and every number zero, so writeTo on a fresh instance emits only
     * the seven numeric tags 0, 3, 4, 7, 9, 11 and 12.
     */
    public CommAppUpgradeRsp() {
    }

    /**
     * Stores each argument exactly as given, with no null checks, so any string passed as null is
     * later left out by writeTo.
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
     * Compares all sixteen fields through JceUtil.equals and stops at the first mismatch; a null
     * argument returns false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            CommAppUpgradeRsp rsp = (CommAppUpgradeRsp) o;
            return JceUtil.equals(this.iRet, rsp.iRet) && JceUtil.equals(this.iBn, rsp.iBn) && JceUtil.equals(this.iPackageSize, rsp.iPackageSize) && JceUtil.equals(this.iReleaseTime, rsp.iReleaseTime) && JceUtil.equals(rsp.iPatchSize, this.iPatchSize) && JceUtil.equals(rsp.iVersion, this.iVersion) && JceUtil.equals(rsp.sPackageMd5, this.sPackageMd5) && JceUtil.equals(rsp.sPackageURL, this.sPackageURL) && JceUtil.equals(rsp.sPatchMd5, this.sPatchMd5) && JceUtil.equals(rsp.sPatchURL, this.sPatchURL) && JceUtil.equals(rsp.sText, this.sText) && JceUtil.equals(rsp.sTitle, this.sTitle) && JceUtil.equals(rsp.cUpgradeType, this.cUpgradeType) && JceUtil.equals(rsp.sShowVersionName, this.sShowVersionName) && JceUtil.equals(rsp.sAdapterVers, this.sAdapterVers) && JceUtil.equals(rsp.sVersionName, this.sVersionName);
        }
    }

    /**
     * Prints a stack trace on every call and returns 0, so every instance yields the same hash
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
     * Makes a field-by-field copy through Object.clone, so the copy shares the same String
     * objects. Because the class implements Cloneable, the catch branch is not reached in
     * practice.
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

    /**
     * Writes fields in ascending tag order, which is the same order in which readFrom asks for
     * them.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
        // A null string is left out entirely rather than written empty. For example, when only
        // sPatchURL is null, the encoding has no tag 8, and an object decoding it keeps whatever
        // sPatchURL it already held.
        if (this.sPackageURL != null) {
            _os.write(this.sPackageURL, 1);
        }

        if (this.sText != null) {
            _os.write(this.sText, 2);
        }

        // Primitive fields cannot be null, so tags 3 and 4 are always written, even when the value
        // is zero.
        _os.write(this.iPackageSize, 3);
        _os.write(this.iReleaseTime, 4);
        if (this.sTitle != null) {
            _os.write(this.sTitle, 5);
        }

        if (this.sPackageMd5 != null) {
            _os.write(this.sPackageMd5, 6);
        }

        _os.write(this.iVersion, 7);
        if (this.sPatchURL != null) {
            _os.write(this.sPatchURL, 8);
        }

        _os.write(this.iPatchSize, 9);
        if (this.sPatchMd5 != null) {
            _os.write(this.sPatchMd5, 10);
        }

        _os.write(this.iBn, 11);
        _os.write(this.cUpgradeType, 12);
        // Positions 13 to 15 are passed only when non-null, like the strings before them.
        if (this.sShowVersionName != null) {
            _os.write(this.sShowVersionName, 13);
        }

        if (this.sAdapterVers != null) {
            _os.write(this.sAdapterVers, 14);
        }

        if (this.sVersionName != null) {
            _os.write(this.sVersionName, 15);
        }
    }

    /**
     * Each read passes the current field value as the fallback, so an absent optional tag leaves
     * that field unchanged. Decoding into a reused instance can therefore carry its old values
     * into the result.
     */
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(this.iRet, 0, false);
        this.sPackageURL = _is.read(this.sPackageURL, 1, false);
        this.sText = _is.read(this.sText, 2, false);
        this.iPackageSize = _is.read(this.iPackageSize, 3, false);
        this.iReleaseTime = _is.read(this.iReleaseTime, 4, false);
        this.sTitle = _is.read(this.sTitle, 5, false);
        this.sPackageMd5 = _is.read(this.sPackageMd5, 6, false);
        this.iVersion = _is.read(this.iVersion, 7, false);
        // Position 9 is the only read that passes true as the third argument.
        this.sPatchURL = _is.read(this.sPatchURL, 8, false);
        this.iPatchSize = _is.read(this.iPatchSize, 9, true);
        this.sPatchMd5 = _is.read(this.sPatchMd5, 10, false);
        this.iBn = _is.read(this.iBn, 11, false);
        // Reads a single byte at tag 12, matching the byte that writeTo writes for cUpgradeType.
        this.cUpgradeType = _is.read(this.cUpgradeType, 12, false);
        this.sShowVersionName = _is.read(this.sShowVersionName, 13, false);
        this.sAdapterVers = _is.read(this.sAdapterVers, 14, false);
        this.sVersionName = _is.read(this.sVersionName, 15, false);
    }

    /**
     * Appends each field under its name label, indented according to _level, in the same order as
     * the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sPackageURL, "sPackageURL");
        _ds.display(this.sText, "sText");
        _ds.display(this.iPackageSize, "iPackageSize");
        _ds.display(this.iReleaseTime, "iReleaseTime");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sPackageMd5, "sPackageMd5");
        _ds.display(this.iVersion, "iVersion");
        _ds.display(this.sPatchURL, "sPatchURL");
        _ds.display(this.iPatchSize, "iPatchSize");
        _ds.display(this.sPatchMd5, "sPatchMd5");
        _ds.display(this.iBn, "iBn");
        _ds.display(this.cUpgradeType, "cUpgradeType");
        _ds.display(this.sShowVersionName, "sShowVersionName");
        _ds.display(this.sAdapterVers, "sAdapterVers");
        _ds.display(this.sVersionName, "sVersionName");
    }

    /**
     * Appends only the values, without names, in tag order; every call passes true, including the
     * one for the last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, true);
        _ds.displaySimple(this.sPackageURL, true);
        _ds.displaySimple(this.sText, true);
        _ds.displaySimple(this.iPackageSize, true);
        _ds.displaySimple(this.iReleaseTime, true);
        _ds.displaySimple(this.sTitle, true);
        _ds.displaySimple(this.sPackageMd5, true);
        _ds.displaySimple(this.iVersion, true);
        _ds.displaySimple(this.sPatchURL, true);
        _ds.displaySimple(this.iPatchSize, true);
        _ds.displaySimple(this.sPatchMd5, true);
        _ds.displaySimple(this.iBn, true);
        _ds.displaySimple(this.cUpgradeType, true);
        _ds.displaySimple(this.sShowVersionName, true);
        _ds.displaySimple(this.sAdapterVers, true);
        _ds.displaySimple(this.sVersionName, true);
    }
}
