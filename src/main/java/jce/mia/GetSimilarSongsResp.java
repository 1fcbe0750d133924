/*
 * Wraps one MusicResult under required tag 0, and cache_music is the static prototype that tells
 * the reader which struct type to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSimilarSongsResp
  extends JceStruct
{
  static MusicResult cache_music = new MusicResult();
  public MusicResult music = null;
  
  public GetSimilarSongsResp() {}
  
  public GetSimilarSongsResp(MusicResult music)
  {
    this.music = music;
  }
  
  public void readFrom(JceInputStream input)
  {
    this.music = ((MusicResult)input.read(cache_music, 0, true));
  }
  
  public void writeTo(JceOutputStream output)
  {
    output.write(this.music, 0);
  }
}
