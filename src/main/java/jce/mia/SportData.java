/*
 * Serializes a general league or cup payload: a list of matches at tag 0, then a provider, two int
 * type codes and a byte array of technical statistics at tags 1 to 4. writeTo writes the match
 * list and both ints without checks and skips provider and techData when they are null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 体育联赛/杯赛通用结构
 */
public final class SportData extends JceStruct {

    public ArrayList<Match> list = null;

    public String provider = "";

    public int matchType = 0;

    public int dataType = 0;

    /**
     * 技术统计数据
     */
    public byte[] techData = null;

    public SportData() {
    }

    public SportData(ArrayList<Match> list, String provider, int matchType,
            int dataType, byte[] techData) {
        this.list = list;
        this.provider = provider;
        this.matchType = matchType;
        this.dataType = dataType;
        this.techData = techData;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.list, 0);
        if (null != this.provider) {
            _os.write(this.provider, 1);
        }
        _os.write(this.matchType, 2);
        _os.write(this.dataType, 3);
        if (null != this.techData) {
            _os.write(this.techData, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Only the match list is required on read. The static templates tell the stream to build a
        // list of Match for tag 0 and a byte array for tag 4.
        this.list = (ArrayList<Match>) _is.read(cache_list, 0, true);
        this.provider = _is.readString(1, false);
        this.matchType = _is.read(this.matchType, 2, false);
        this.dataType = _is.read(this.dataType, 3, false);
        this.techData = _is.read(cache_techData, 4, false);
    }

    static ArrayList<Match> cache_list;
    static byte[] cache_techData;

    static {
        cache_list = new ArrayList<Match>();
        Match _e0;
        _e0 = new Match();
        cache_list.add(_e0);

        // The one-byte array only tells the reader that tag 4 holds bytes; its content plays no
        // part in what is decoded.
        cache_techData = new byte[1];
        cache_techData[0] = 0;
    }
}
