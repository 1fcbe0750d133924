/*
 * Holds the upgrade details for one software package and converts them to and from a JCE tagged
 * stream. The details are the package name and version, patch and full package URLs with their
 * sizes and MD5 strings, an upgrade type byte, a document URL, version type, compile time, a
 * percent value and a build number. writeTo emits each field under tags 0 to 14 in declaration
 * order, and readFrom reads those same tags back. display and displaySimple render the fields as
 * text into a StringBuilder. UpgradeRspParam carries a list of these objects.
 */
package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.io.Serializable;

/**
 * 查询软件包升级信息
 */
public final class SoftUpdradeInfo extends JceStruct implements Serializable, Cloneable {

    /**
     * Every String field starts as an empty string rather than null, so a freshly built object has
     * all of its string tags written by writeTo.
     */
    public java.lang.String sPkgName = "";
    public java.lang.String sVer = "";
    public java.lang.String sPatchPackageMd5 = "";
    public java.lang.String sPatchPackageUrl = "";
    public java.lang.String sUpgradeInfo = "";
    /**
     * Sizes are held as long values and are written unconditionally at tags 5 (patch) and 8
     * (full).
     */
    public long iPatchPackageSize = 0;
    /**
     * Kept as a raw byte at tag 6; the code here gives no meaning to its values.
     */
    public byte cUpgradeType = 0;
    public java.lang.String sFullPackageUrl = "";
    public long iFullPackageSize = 0;
    public java.lang.String sFullPackageMd5 = "";
    public java.lang.String sUpdateDocUrl = "";
    public java.lang.String sVersionType = "";
    public java.lang.String sCompileTime = "";
    /**
     * Starts at 60 rather than 0, so an object that never has it set or read still writes 60 at
     * tag 13.
     */
    public float fPercent = 60;
    public java.lang.String sBuildNo = "";

    /**
     * Leaves every field at its default; readFrom fills an instance made this way, and
     * UpgradeRspParam builds one as its list prototype.
     */
    public SoftUpdradeInfo() {
    }

    /**
     * Both names are string literals, so renaming or moving the class means editing className and
     * fullClassName by hand.
     */
    public String className() {
        return "SoftUpdradeInfo";
    }

    public String fullClassName() {
        return "com.tencent.mia.ota.wup.SoftUpdradeInfo";
    }
    /**
     * Stores each argument as given, nulls included; writeTo later skips any string field left
     * null.
     */
    public SoftUpdradeInfo(String sPkgName, String sVer, String sPatchPackageMd5, String sPatchPackageUrl, String sUpgradeInfo, long iPatchPackageSize, byte cUpgradeType, String sFullPackageUrl, long iFullPackageSize, String sFullPackageMd5, String sUpdateDocUrl, String sVersionType, String sCompileTime, float fPercent, String sBuildNo) {
        this.sPkgName = sPkgName;
        this.sVer = sVer;
        this.sPatchPackageMd5 = sPatchPackageMd5;
        this.sPatchPackageUrl = sPatchPackageUrl;
        this.sUpgradeInfo = sUpgradeInfo;
        this.iPatchPackageSize = iPatchPackageSize;
        this.cUpgradeType = cUpgradeType;
        this.sFullPackageUrl = sFullPackageUrl;
        this.iFullPackageSize = iFullPackageSize;
        this.sFullPackageMd5 = sFullPackageMd5;
        this.sUpdateDocUrl = sUpdateDocUrl;
        this.sVersionType = sVersionType;
        this.sCompileTime = sCompileTime;
        this.fPercent = fPercent;
        this.sBuildNo = sBuildNo;
    }

    /**
     * The getters and setters below read and write the public fields directly with no checks, and
     * callers can also assign the fields without them.
     */
    public java.lang.String getSPkgName() {
        return sPkgName;
    }

    public void setSPkgName(java.lang.String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public java.lang.String getSVer() {
        return sVer;
    }

    public void setSVer(java.lang.String sVer) {
        this.sVer = sVer;
    }

    public java.lang.String getSPatchPackageMd5() {
        return sPatchPackageMd5;
    }

    public void setSPatchPackageMd5(java.lang.String sPatchPackageMd5) {
        this.sPatchPackageMd5 = sPatchPackageMd5;
    }

    public java.lang.String getSPatchPackageUrl() {
        return sPatchPackageUrl;
    }

    public void setSPatchPackageUrl(java.lang.String sPatchPackageUrl) {
        this.sPatchPackageUrl = sPatchPackageUrl;
    }

    public java.lang.String getSUpgradeInfo() {
        return sUpgradeInfo;
    }

    public void setSUpgradeInfo(java.lang.String sUpgradeInfo) {
        this.sUpgradeInfo = sUpgradeInfo;
    }

    public long getIPatchPackageSize() {
        return iPatchPackageSize;
    }

    public void setIPatchPackageSize(long iPatchPackageSize) {
        this.iPatchPackageSize = iPatchPackageSize;
    }

    public byte getCUpgradeType() {
        return cUpgradeType;
    }

    public void setCUpgradeType(byte cUpgradeType) {
        this.cUpgradeType = cUpgradeType;
    }

    public java.lang.String getSFullPackageUrl() {
        return sFullPackageUrl;
    }

    public void setSFullPackageUrl(java.lang.String sFullPackageUrl) {
        this.sFullPackageUrl = sFullPackageUrl;
    }

    public long getIFullPackageSize() {
        return iFullPackageSize;
    }

    public void setIFullPackageSize(long iFullPackageSize) {
        this.iFullPackageSize = iFullPackageSize;
    }

    public java.lang.String getSFullPackageMd5() {
        return sFullPackageMd5;
    }

    public void setSFullPackageMd5(java.lang.String sFullPackageMd5) {
        this.sFullPackageMd5 = sFullPackageMd5;
    }

    public java.lang.String getSUpdateDocUrl() {
        return sUpdateDocUrl;
    }

    public void setSUpdateDocUrl(java.lang.String sUpdateDocUrl) {
        this.sUpdateDocUrl = sUpdateDocUrl;
    }

    public java.lang.String getSVersionType() {
        return sVersionType;
    }

    public void setSVersionType(java.lang.String sVersionType) {
        this.sVersionType = sVersionType;
    }

    public java.lang.String getSCompileTime() {
        return sCompileTime;
    }

    public void setSCompileTime(java.lang.String sCompileTime) {
        this.sCompileTime = sCompileTime;
    }

    public float getFPercent() {
        return fPercent;
    }

    public void setFPercent(float fPercent) {
        this.fPercent = fPercent;
    }

    public java.lang.String getSBuildNo() {
        return sBuildNo;
    }

    public void setSBuildNo(java.lang.String sBuildNo) {
        this.sBuildNo = sBuildNo;
    }

    /**
     * Each call throws and catches its own exception only to print its stack trace, then returns
     * 0, so every instance shares one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    // 具体每个字段的数据
    public boolean equals(Object o) {
        // A null argument gives false; any other argument is cast straight to SoftUpdradeInfo, so
        // an object of another type throws ClassCastException rather than returning false.
        if (o == null)
            return false;

        SoftUpdradeInfo t = (SoftUpdradeInfo) o;
        // Pairs are compared with JceUtil.equals and joined by &&, so evaluation stops at the
        // first field that differs.
        return (JceUtil.equals(this.sPkgName, t.sPkgName) && JceUtil.equals(this.sVer, t.sVer) && JceUtil.equals(this.sPatchPackageMd5, t.sPatchPackageMd5)
                && JceUtil.equals(this.sPatchPackageUrl, t.sPatchPackageUrl) && JceUtil.equals(this.sUpgradeInfo, t.sUpgradeInfo)
                && JceUtil.equals(this.iPatchPackageSize, t.iPatchPackageSize) && JceUtil.equals(this.cUpgradeType, t.cUpgradeType)
                && JceUtil.equals(this.sFullPackageUrl, t.sFullPackageUrl) && JceUtil.equals(this.iFullPackageSize, t.iFullPackageSize)
                && JceUtil.equals(this.sFullPackageMd5, t.sFullPackageMd5) && JceUtil.equals(this.sUpdateDocUrl, t.sUpdateDocUrl)
                && JceUtil.equals(this.sVersionType, t.sVersionType) && JceUtil.equals(this.sCompileTime, t.sCompileTime)
                && JceUtil.equals(this.sBuildNo, t.sBuildNo));
    }

    /**
     * Delegates to super.clone; because the class implements Cloneable, the catch branch is not
     * expected to run, and if it ever did with assertions disabled the method would return null.
     */
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        }catch (CloneNotSupportedException ex) {
            assert false;    // it should never get here!
        }
        return o;
    }

    /**
     * String fields are written only when non-null, and primitives are written every time; for
     * example, with sVer null the stream carries tag 0 and then goes straight to tag 2.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.sPkgName) {
            _os.write(this.sPkgName, 0);
        }
        if (null != this.sVer) {
            _os.write(this.sVer, 1);
        }
        if (null != this.sPatchPackageMd5) {
            _os.write(this.sPatchPackageMd5, 2);
        }
        if (null != this.sPatchPackageUrl) {
            _os.write(this.sPatchPackageUrl, 3);
        }
        if (null != this.sUpgradeInfo) {
            _os.write(this.sUpgradeInfo, 4);
        }
        // There is no null check here because long, byte and float fields cannot be null.
        _os.write(this.iPatchPackageSize, 5);
        _os.write(this.cUpgradeType, 6);
        if (null != this.sFullPackageUrl) {
            _os.write(this.sFullPackageUrl, 7);
        }
        _os.write(this.iFullPackageSize, 8);
        if (null != this.sFullPackageMd5) {
            _os.write(this.sFullPackageMd5, 9);
        }
        if (null != this.sUpdateDocUrl) {
            _os.write(this.sUpdateDocUrl, 10);
        }
        if (null != this.sVersionType) {
            _os.write(this.sVersionType, 11);
        }
        if (null != this.sCompileTime) {
            _os.write(this.sCompileTime, 12);
        }
        _os.write(this.fPercent, 13);
        if (null != this.sBuildNo) {
            _os.write(this.sBuildNo, 14);
        }
    }

    /**
     * Reads tags 0 to 14 in the same order and with the same numbers that writeTo writes, so a tag
     * must be renumbered in both methods together; each read passes false as its required flag.
     */
    public void readFrom(JceInputStream _is) {
        this.sPkgName = _is.readString(0, false);
        this.sVer = _is.readString(1, false);
        this.sPatchPackageMd5 = _is.readString(2, false);
        this.sPatchPackageUrl = _is.readString(3, false);
        this.sUpgradeInfo = _is.readString(4, false);
        // Primitive reads pass the field's current value along with the tag, unlike the string
        // reads, which use readString with only a tag.
        this.iPatchPackageSize = _is.read(this.iPatchPackageSize, 5, false);
        this.cUpgradeType = _is.read(this.cUpgradeType, 6, false);
        this.sFullPackageUrl = _is.readString(7, false);
        this.iFullPackageSize = _is.read(this.iFullPackageSize, 8, false);
        this.sFullPackageMd5 = _is.readString(9, false);
        this.sUpdateDocUrl = _is.readString(10, false);
        this.sVersionType = _is.readString(11, false);
        this.sCompileTime = _is.readString(12, false);
        this.fPercent = _is.read(this.fPercent, 13, false);
        this.sBuildNo = _is.readString(14, false);
    }

    /**
     * Writes each field together with its field name as a label, at the indent depth given by
     * _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sPkgName, "sPkgName");
        _ds.display(this.sVer, "sVer");
        _ds.display(this.sPatchPackageMd5, "sPatchPackageMd5");
        _ds.display(this.sPatchPackageUrl, "sPatchPackageUrl");
        _ds.display(this.sUpgradeInfo, "sUpgradeInfo");
        _ds.display(this.iPatchPackageSize, "iPatchPackageSize");
        _ds.display(this.cUpgradeType, "cUpgradeType");
        _ds.display(this.sFullPackageUrl, "sFullPackageUrl");
        _ds.display(this.iFullPackageSize, "iFullPackageSize");
        _ds.display(this.sFullPackageMd5, "sFullPackageMd5");
        _ds.display(this.sUpdateDocUrl, "sUpdateDocUrl");
        _ds.display(this.sVersionType, "sVersionType");
        _ds.display(this.sCompileTime, "sCompileTime");
        _ds.display(this.fPercent, "fPercent");
        _ds.display(this.sBuildNo, "sBuildNo");
    }

    /**
     * Writes only the values without names, passing the displayer a separate boolean for each
     * field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sPkgName, true);
        _ds.displaySimple(this.sVer, true);
        _ds.displaySimple(this.sPatchPackageMd5, true);
        _ds.displaySimple(this.sPatchPackageUrl, true);
        _ds.displaySimple(this.sUpgradeInfo, true);
        _ds.displaySimple(this.iPatchPackageSize, true);
        _ds.displaySimple(this.cUpgradeType, true);
        _ds.displaySimple(this.sFullPackageUrl, true);
        _ds.displaySimple(this.iFullPackageSize, true);
        _ds.displaySimple(this.sFullPackageMd5, false);
        _ds.displaySimple(this.sUpdateDocUrl, true);
        _ds.displaySimple(this.sVersionType, true);
        _ds.displaySimple(this.sCompileTime, true);
        _ds.displaySimple(this.fPercent, true);
        _ds.displaySimple(this.sBuildNo, true);
    }

}
