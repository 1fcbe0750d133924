/*
 * Holds five version-related strings and moves them to and from a tagged stream. Only curVersion,
 * at tag 0, is required when reading. Tags 1 to 4 are optional, and writeTo omits any of them
 * whose field is null, so what is left out on write is accepted again on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateInfo
  extends JceStruct
{
  public String adapterVerInfo = "";
  public String curVersion = "";
  public String newVerSize = "";
  public String newVersion = "";
  public String romVerInfo = "";
  
  public UpdateInfo() {}
  
  /**
   * The parameter order matches tag order 0 to 4, not the alphabetical order in which the fields
   * are declared.
   */
  public UpdateInfo(String curVersion, String newVersion, String newVerSize, String romVerInfo, String adapterVerInfo)
  {
    this.curVersion = curVersion;
    this.newVersion = newVersion;
    this.newVerSize = newVerSize;
    this.romVerInfo = romVerInfo;
    this.adapterVerInfo = adapterVerInfo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.curVersion = stream.readString(0, true);
    this.newVersion = stream.readString(1, false);
    this.newVerSize = stream.readString(2, false);
    this.romVerInfo = stream.readString(3, false);
    this.adapterVerInfo = stream.readString(4, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    // Tag 0 is written without a null check, unlike the optional tags below.
    stream.write(this.curVersion, 0);
    if (this.newVersion != null) {
      stream.write(this.newVersion, 1);
    }
    if (this.newVerSize != null) {
      stream.write(this.newVerSize, 2);
    }
    if (this.romVerInfo != null) {
      stream.write(this.romVerInfo, 3);
    }
    if (this.adapterVerInfo != null) {
      stream.write(this.adapterVerInfo, 4);
    }
  }
}
