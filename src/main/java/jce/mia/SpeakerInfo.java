/*
 * Describes a speaker with eleven optional tagged fields, 0 to 10. writeTo skips each null string
 * but always writes the two integers, batteryLevel and pluginType. readFrom reads every tag with
 * the required flag false, in the same order as writeTo.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpeakerInfo extends JceStruct {

	public String name = "";
	public String sn = "";
	public String mac = "";
	public String chipId = "";
	public String wifi = "";
	public String rom = "";
	public String adapter = "";
	public String location = "";
	/**
	 * Both integer fields start at -1 rather than 0. readFrom passes the current value as the
	 * fallback, so on a fresh object a missing tag 8 or 9 leaves -1.
	 */
	public int batteryLevel = -1;
	public int pluginType = -1;
	public String hardwareVersion = "";

    public SpeakerInfo() {
	}

	public SpeakerInfo(String name, String sn, String mac, String chipId, String wifi, String rom, String adapter, String location, int batteryLevel, int pluginType, String hardwareVersion) {
		this.name = name;
		this.sn = sn;
		this.mac = mac;
		this.chipId = chipId;
		this.wifi = wifi;
		this.rom = rom;
		this.adapter = adapter;
		this.location = location;
		this.batteryLevel = batteryLevel;
		this.pluginType = pluginType;
		this.hardwareVersion = hardwareVersion;
	}



	public void writeTo(JceOutputStream _os) {
		if (name != null) {
			_os.write(name, 0);
		}
		if (sn != null) {
			_os.write(sn, 1);
		}
		if (mac != null) {
			_os.write(mac, 2);
		}
		if (chipId != null) {
			_os.write(chipId, 3);
		}
		if (wifi != null) {
			_os.write(wifi, 4);
		}
		if (rom != null) {
			_os.write(rom, 5);
		}
		if (adapter != null) {
			_os.write(adapter, 6);
		}
		if (location != null) {
			_os.write(location, 7);
		}
        // The two integers are written with no null check because they are primitives. For
        // example, a new SpeakerInfo with no battery level set sends -1 under tag 8.
        _os.write(batteryLevel, 8);
        _os.write(pluginType, 9);
		if (hardwareVersion != null) {
			_os.write(hardwareVersion, 10);
		}
	}

    public void readFrom(JceInputStream _is) {
        name = _is.readString(0, false);
        sn = _is.readString(1, false);
        mac = _is.readString(2, false);
        chipId = _is.readString(3, false);
        wifi = _is.readString(4, false);
        rom = _is.readString(5, false);
        adapter = _is.readString(6, false);
        location = _is.readString(7, false);
        batteryLevel =  _is.read(batteryLevel, 8, false);
        pluginType =  _is.read(pluginType, 9, false);
        hardwareVersion = _is.readString(10, false);
	}
}
