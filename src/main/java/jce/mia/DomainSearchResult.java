/*
 * Bundles one domain's search result as a JCE struct. A type, a title and a count sit at required
 * tags 0 to 2. An optional ResourceInfo list sits at tag 3 and an optional ArtistSearchResult at
 * tag 4. The static block builds the prototypes that readFrom hands to the stream for those two
 * nested tags, and writeTo drops either one when it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class DomainSearchResult
  extends JceStruct
{
  static ArtistSearchResult cache_artistInfo;
  /**
   * The static block adds one ResourceInfo to this sample list, which gives the decoder the
   * element type of the list at tag 3.
   */
  static ArrayList<ResourceInfo> cache_records = new ArrayList();
  public ArtistSearchResult artistInfo = null;
  public int count = 0;
  public ArrayList<ResourceInfo> records = null;
  public String title = "";
  public int type = 0;
  
  static
  {
    ResourceInfo info = new ResourceInfo();
    cache_records.add(info);
    cache_artistInfo = new ArtistSearchResult();
  }
  
  public DomainSearchResult() {}
  
  public DomainSearchResult(int type, String title, int count, ArrayList<ResourceInfo> records, ArtistSearchResult artistInfo)
  {
    this.type = type;
    this.title = title;
    // count is stored as given and is not checked against the size of records.
    this.count = count;
    this.records = records;
    this.artistInfo = artistInfo;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.type = stream.read(this.type, 0, true);
    this.title = stream.readString(1, true);
    this.count = stream.read(this.count, 2, true);
    // Tags 3 and 4 are read with required set to false, so a result may arrive with only tags 0 to
    // 2.
    this.records = ((ArrayList)stream.read(cache_records, 3, false));
    this.artistInfo = ((ArtistSearchResult)stream.read(cache_artistInfo, 4, false));
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.type, 0);
    stream.write(this.title, 1);
    stream.write(this.count, 2);
    if (this.records != null) {
      stream.write(this.records, 3);
    }
    if (this.artistInfo != null) {
      stream.write(this.artistInfo, 4);
    }
  }
}
