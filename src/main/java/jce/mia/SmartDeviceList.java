/*
 * Wraps a list of device records under tag 0. writeTo writes the list only when it is non-null,
 * and readFrom reads it as optional. The one-element template makes the stream decode each entry
 * as a SmartDeviceInfo.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SmartDeviceList extends JceStruct {

	// Sample list whose single element tells the stream which type to decode
	static ArrayList<SmartDeviceInfo> dataTemplate = new ArrayList<SmartDeviceInfo>();


    static {
        SmartDeviceInfo info = new SmartDeviceInfo();
        dataTemplate.add(info);
    }

	public ArrayList<SmartDeviceInfo> data = null;

    public SmartDeviceList() {
	}

	public SmartDeviceList(ArrayList<SmartDeviceInfo> data) {
		this.data = data;
	}



	public void writeTo(JceOutputStream _os) {
		if (data != null) {
			_os.write(data, 0);
		}
	}

    public void readFrom(JceInputStream _is) {
        data = (ArrayList<SmartDeviceInfo>) _is.read(dataTemplate, 0, false); 
	}
}
