/*
 * Describes one device as thirteen tagged fields, 0 to 12, and every one is optional on read.
 * writeTo always emits the four primitives (type, status, isMiaPosition, isReachable) and emits
 * each string only when it is non-null. readFrom walks the same tags in the same order, so the tag
 * numbers in the two methods must stay paired.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartDeviceInfo extends JceStruct {

	public String id = "";
	public String name = "";
	public int type = 0;
	public int status = 0;
	public String bossDeviceId = "";
	public String providerId = "";
	public String providerName = "";
	public String position = "";
	public boolean isMiaPosition = false;
	public String bossDeviceName = "";
	public String capabilitieJson = "";
	public int isReachable = 0;
	public String mac = "";

    public SmartDeviceInfo() {
	}

	public SmartDeviceInfo(String id, String name, int type, int status, String bossDeviceId, String providerId, String providerName, String position, boolean isMiaPosition, String bossDeviceName, String capabilitieJson, int isReachable, String mac) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.status = status;
		this.bossDeviceId = bossDeviceId;
		this.providerId = providerId;
		this.providerName = providerName;
		this.position = position;
		this.isMiaPosition = isMiaPosition;
		this.bossDeviceName = bossDeviceName;
		this.capabilitieJson = capabilitieJson;
		this.isReachable = isReachable;
		this.mac = mac;
	}



	public void writeTo(JceOutputStream _os) {
		// A null string is left out rather than written, so the reader sees no tag for it.
		if (id != null) {
			_os.write(id, 0);
		}
		if (name != null) {
			_os.write(name, 1);
		}
        _os.write(type, 2);
        _os.write(status, 3);
		if (bossDeviceId != null) {
			_os.write(bossDeviceId, 4);
		}
		if (providerId != null) {
			_os.write(providerId, 5);
		}
		if (providerName != null) {
			_os.write(providerName, 6);
		}
		if (position != null) {
			_os.write(position, 7);
		}
        _os.write(isMiaPosition, 8);
		if (bossDeviceName != null) {
			_os.write(bossDeviceName, 9);
		}
		if (capabilitieJson != null) {
			_os.write(capabilitieJson, 10);
		}
        _os.write(isReachable, 11);
		if (mac != null) {
			_os.write(mac, 12);
		}
	}

    /**
     * No tag here is required, so a struct with none of its fields present still decodes. The
     * primitives then keep the values passed in, for example 0 for type and false for
     * isMiaPosition on a fresh object.
     */
    public void readFrom(JceInputStream _is) {
        id = _is.readString(0, false);
        name = _is.readString(1, false);
        type =  _is.read(type, 2, false);
        status =  _is.read(status, 3, false);
        bossDeviceId = _is.readString(4, false);
        providerId = _is.readString(5, false);
        providerName = _is.readString(6, false);
        position = _is.readString(7, false);
        isMiaPosition =  _is.read(isMiaPosition, 8, false);
        bossDeviceName = _is.readString(9, false);
        capabilitieJson = _is.readString(10, false);
        isReachable =  _is.read(isReachable, 11, false);
        mac = _is.readString(12, false);
	}
}
