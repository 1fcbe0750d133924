/*
 * Carries device and ROM identity fields and converts them to and from the JCE tagged binary form,
 * from vGUID at tag 0 through iRomId at tag 5. readFrom requires tags 0 and 1 and treats the rest
 * as optional. writeTo always writes the first two fields and the numeric ROM id but skips null
 * strings. A static one-byte array shared by all instances tells the decoder to produce a byte
 * array for vGUID, and display and displaySimple print the six fields in tag order.
 */
package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class RomBaseInfo extends JceStruct implements Cloneable {
    /**
     * Its single zero byte only marks the element type for the read call, and it stays null until
     * the first readFrom creates it.
     */
    static byte[] cache_vGUID =null;
    public byte[] vGUID;
    public String sQUA;
    public String sIMEI;
    public String sQIMEI;
    public String sLC;
    public long iRomId;

    public String className() {
        return "RomBaseInfo";
    }

    public String fullClassName() {
        return RomBaseInfo.class.getName();
    }

    /**
     * Defaults the strings to empty rather than null, so a fresh instance writes tags 2 to 4 as
     * empty strings; vGUID stays null until it is set or decoded.
     */
    public RomBaseInfo() {
        this.vGUID = null;
        this.sQUA = "";
        this.sIMEI = "";
        this.sQIMEI = "";
        this.sLC = "";
        this.iRomId = 0L;
    }

    public RomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId) {
        this.vGUID = vGUID;
        this.sQUA = sQUA;
        this.sIMEI = sIMEI;
        this.sQIMEI = sQIMEI;
        this.sLC = sLC;
        this.iRomId = iRomId;
    }

    public byte[] getVGUID() {
        return this.vGUID;
    }

    public void setVGUID(byte[] vGUID) {
        this.vGUID = vGUID;
    }

    public String getSQUA() {
        return this.sQUA;
    }

    public void setSQUA(String sQUA) {
        this.sQUA = sQUA;
    }

    public String getSIMEI() {
        return this.sIMEI;
    }

    public void setSIMEI(String sIMEI) {
        this.sIMEI = sIMEI;
    }

    public String getSQIMEI() {
        return this.sQIMEI;
    }

    public void setSQIMEI(String sQIMEI) {
        this.sQIMEI = sQIMEI;
    }

    public String getSLC() {
        return this.sLC;
    }

    public void setSLC(String sLC) {
        this.sLC = sLC;
    }

    public long getIRomId() {
        return this.iRomId;
    }

    public void setIRomId(long iRomId) {
        this.iRomId = iRomId;
    }

    /**
     * Compares all six fields through JceUtil.equals; a null argument returns false.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else {
            RomBaseInfo info = (RomBaseInfo) o;
            return JceUtil.equals(this.vGUID, info.vGUID) && JceUtil.equals(this.sQUA, info.sQUA) && JceUtil.equals(this.sIMEI, info.sIMEI) && JceUtil.equals(this.sQIMEI, info.sQIMEI) && JceUtil.equals(this.sLC, info.sLC) && JceUtil.equals(this.iRomId, info.iRomId);
        }
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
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
     * Makes a shallow copy through Object.clone, so the clone shares the same vGUID array. The
     * catch branch is not reached because the class implements Cloneable.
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

    public void writeTo(JceOutputStream _os) {
        _os.write(this.vGUID, 0);
        _os.write(this.sQUA, 1);
        if (this.sIMEI != null) {
            _os.write(this.sIMEI, 2);
        }

        if (this.sQIMEI != null) {
            _os.write(this.sQIMEI, 3);
        }

        if (this.sLC != null) {
            _os.write(this.sLC, 4);
        }

        _os.write(this.iRomId, 5);
    }

    public void readFrom(JceInputStream _is) {
        // Builds the cache on the first decode and reuses it on every later one.
        if (cache_vGUID == null) {
            cache_vGUID = new byte[1];
            cache_vGUID[0] = 0;
        }

        // Tags 0 and 1 pass true, so the stream treats them as required. Tags 2 to 5 are optional,
        // and when tag 5 is absent iRomId keeps its prior value.
        this.vGUID = _is.read(cache_vGUID, 0, true);
        this.sQUA = _is.readString(1, true);
        this.sIMEI = _is.readString(2, false);
        this.sQIMEI = _is.readString(3, false);
        this.sLC = _is.readString(4, false);
        this.iRomId = _is.read(this.iRomId, 5, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGUID, "vGUID");
        _ds.display(this.sQUA, "sQUA");
        _ds.display(this.sIMEI, "sIMEI");
        _ds.display(this.sQIMEI, "sQIMEI");
        _ds.display(this.sLC, "sLC");
        _ds.display(this.iRomId, "iRomId");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vGUID, true);
        _ds.displaySimple(this.sQUA, true);
        _ds.displaySimple(this.sIMEI, true);
        _ds.displaySimple(this.sQIMEI, true);
        _ds.displaySimple(this.sLC, true);
        // Only the last field passes false, which ends the record without a trailing separator.
        _ds.displaySimple(this.iRomId, false);
    }
}
