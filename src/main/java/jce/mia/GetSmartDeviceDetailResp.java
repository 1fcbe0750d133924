/*
 * Returns a result code, error text and an AppSmartDeviceInfo under tags 0 to 2, and every tag is
 * optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSmartDeviceDetailResp
  extends JceStruct
{
  /**
   * Shared prototype that tells the reader which struct to decode at tag 2; device becomes null
   * when that tag is absent.
   */
  static AppSmartDeviceInfo cache_device = new AppSmartDeviceInfo();
  public AppSmartDeviceInfo device = null;
  public String errMsg = "";
  public int ret = 0;
  
  public GetSmartDeviceDetailResp() {}
  
  public GetSmartDeviceDetailResp(int ret, String errMsg, AppSmartDeviceInfo device)
  {
    this.ret = ret;
    this.errMsg = errMsg;
    this.device = device;
  }
  
  public void readFrom(JceInputStream input)
  {
    // ret is optional here, so a missing tag 0 leaves ret at its current value.
    this.ret = input.read(this.ret, 0, false);
    this.errMsg = input.readString(1, false);
    this.device = ((AppSmartDeviceInfo)input.read(cache_device, 2, false));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errMsg != null) {
      output.write(this.errMsg, 1);
    }
    if (this.device != null) {
      output.write(this.device, 2);
    }
  }
}
