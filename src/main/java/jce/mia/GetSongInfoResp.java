/*
 * Returns a required result code, an optional message and a list of SongInfo under tags 0 to 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetSongInfoResp
  extends JceStruct
{
  static ArrayList<SongInfo> cache_songList = new ArrayList();
  public String errorMsg = "";
  public int ret = 0;
  public ArrayList<SongInfo> songList = null;
  
  /**
   * The list prototype needs one element so the reader knows to decode each entry as a SongInfo.
   */
  static
  {
    SongInfo songInfo = new SongInfo();
    cache_songList.add(songInfo);
  }
  
  public GetSongInfoResp() {}
  
  public GetSongInfoResp(int ret, String errorMsg, ArrayList<SongInfo> songList)
  {
    this.ret = ret;
    this.errorMsg = errorMsg;
    this.songList = songList;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.ret = input.read(this.ret, 0, true);
    this.errorMsg = input.readString(1, false);
    // The decoded list replaces songList; if tag 2 is absent, songList becomes null and writeTo
    // omits it.
    this.songList = ((ArrayList)input.read(cache_songList, 2, false));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.ret, 0);
    if (this.errorMsg != null) {
      output.write(this.errorMsg, 1);
    }
    if (this.songList != null) {
      output.write(this.songList, 2);
    }
  }
}
