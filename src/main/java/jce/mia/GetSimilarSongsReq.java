/*
 * Describes a similar-songs lookup by media id, title, singer id, singer name and a numeric type,
 * serialized under tags 0 to 4 in ascending order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSimilarSongsReq
  extends JceStruct
{
  public String mediaId = "";
  public String singer = "";
  public String singerId = "";
  public String title = "";
  public int type = 0;
  
  public GetSimilarSongsReq() {}
  
  public GetSimilarSongsReq(String mediaId, String title, String singerId, String singer, int type)
  {
    this.mediaId = mediaId;
    this.title = title;
    this.singerId = singerId;
    this.singer = singer;
    this.type = type;
  }
  
  public void readFrom(JceInputStream input)
  {
    // mediaId is the only required tag; optional strings come back null when absent, and writeTo
    // then skips them.
    this.mediaId = input.readString(0, true);
    this.title = input.readString(1, false);
    this.singerId = input.readString(2, false);
    this.singer = input.readString(3, false);
    this.type = input.read(this.type, 4, false);
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.mediaId, 0);
    if (this.title != null) {
      output.write(this.title, 1);
    }
    if (this.singerId != null) {
      output.write(this.singerId, 2);
    }
    if (this.singer != null) {
      output.write(this.singer, 3);
    }
    // type is a primitive, so it is written every time, as 0 when never set.
    output.write(this.type, 4);
  }
}
