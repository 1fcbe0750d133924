/*
 * Logout response with a result code, required at tag 0, and an error message at optional tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserLogoutResp
  extends JceStruct
{
  public String errorMsg = "";
  public int ret = 0;
  
  public UserLogoutResp() {}
  
  public UserLogoutResp(int ret, String errorMsg)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.ret = stream.read(this.ret, 0, true);
    this.errorMsg = stream.readString(1, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.ret, 0);
    // Skipping a null message means writeTo emits no tag 1 at all.
    if (this.errorMsg != null) {
      stream.write(this.errorMsg, 1);
    }
  }
}
