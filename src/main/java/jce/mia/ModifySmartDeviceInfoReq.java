/*
 * Request wrapping a single AppSmartDeviceList at tag 0. The field is optional in both directions:
 * it is skipped on write when null, and a missing tag is accepted on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifySmartDeviceInfoReq extends JceStruct {

    public AppSmartDeviceList deviceList = null;
    
    public ModifySmartDeviceInfoReq() {		
    }

    public ModifySmartDeviceInfoReq(AppSmartDeviceList deviceList) {
        this.deviceList = deviceList;
    }
    
    public void writeTo(JceOutputStream jos) {
        if (deviceList != null) {
            jos.write(deviceList, 0);
        }
    }
    
    /**
     * Empty prototype instance that tells the reader which struct type to decode tag 0 into.
     */
    static AppSmartDeviceList cache_deviceList;
    static {
        cache_deviceList = new AppSmartDeviceList();
    }
    
    public void readFrom(JceInputStream jis) {
        deviceList = (AppSmartDeviceList) jis.read(cache_deviceList, 0, false);
    }

}
