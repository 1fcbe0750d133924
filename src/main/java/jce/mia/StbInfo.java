/*
 * Serializes set-top box information as six strings under tags 0 to 5: area code, box model, MAC
 * address, box name, third-party box id and client id. Every tag is optional, so writeTo drops any
 * null field and readFrom accepts messages that carry only some of them.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 机顶盒信息
 */
public final class StbInfo extends JceStruct {

    /**
     * 地区码 用户终端cookie用户存储地区码信息
     */
    public String areano = "";

    /**
     * 机顶盒型号
     */
    public String boxtype = "";

    /**
     * mac地址
     */
    public String mac = "";

    /**
     * 机顶盒名称
     */
    public String name = "";

    /**
     * 机顶盒ID 第三方存储的机顶盒唯一ID
     */
    public String stbid = "";

    /**
     * ClientId:imei或deviceId用于生成【设备标识】存入数据库
     */
    public String clientid = "";

    public StbInfo() {
    }

    public StbInfo(String areano, String boxtype, String mac, String name,
            String stbid, String clientid) {
        this.areano = areano;
        this.boxtype = boxtype;
        this.mac = mac;
        this.name = name;
        this.stbid = stbid;
        this.clientid = clientid;
    }

    /**
     * A null check guards each write because every string here is optional on the wire.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.areano) {
            _os.write(this.areano, 0);
        }
        if (null != this.boxtype) {
            _os.write(this.boxtype, 1);
        }
        if (null != this.mac) {
            _os.write(this.mac, 2);
        }
        if (null != this.name) {
            _os.write(this.name, 3);
        }
        if (null != this.stbid) {
            _os.write(this.stbid, 4);
        }
        if (null != this.clientid) {
            _os.write(this.clientid, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Read order and tag numbers mirror writeTo exactly. Renumbering a tag on one side only
        // would make a peer read the values into the wrong fields.
        this.areano = _is.readString(0, false);
        this.boxtype = _is.readString(1, false);
        this.mac = _is.readString(2, false);
        this.name = _is.readString(3, false);
        this.stbid = _is.readString(4, false);
        this.clientid = _is.readString(5, false);
    }
}
