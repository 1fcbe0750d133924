/*
 * Returns ret, errMsg and an AppSmartDeviceList under tags 0 to 2; every tag is optional on read,
 * and writeTo leaves out null references.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSmartDeviceListResp
  extends JceStruct
{
  /**
   * Static prototype passed to the reader so it decodes tag 2 as AppSmartDeviceList; a missing tag
   * yields a null deviceList.
   */
  static AppSmartDeviceList cache_deviceList = new AppSmartDeviceList();
  public AppSmartDeviceList deviceList = null;
  public String errMsg = "";
  public int ret = 0;
  
  public GetSmartDeviceListResp() {}
  
  public GetSmartDeviceListResp(int ret, String errMsg, AppSmartDeviceList deviceList)
  {
    this.ret = ret;
    this.errMsg = errMsg;
    this.deviceList = deviceList;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, false);
    this.errMsg = input.readString(1, false);
    this.deviceList = ((AppSmartDeviceList)input.read(cache_deviceList, 2, false));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errMsg != null) {
      output.write(this.errMsg, 1);
    }
    if (this.deviceList != null) {
      output.write(this.deviceList, 2);
    }
  }
}
