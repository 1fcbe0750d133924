/*
 * Encodes and decodes a reply holding a status code, an error message, a list of longs, a long
 * current value and a list of SpeakerInfo structs at tags 0 to 4. Only ret is required on read.
 * The static lists built once in the static block are passed to read as templates for the two list
 * tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetBindSpeakerResp extends JceStruct
{

    public GetBindSpeakerResp()
    {
        ret = 0;
        errorMsg = "";
        sids = null;
        current = 0L;
        infos = null;
    }

    public GetBindSpeakerResp(int ret, String errorMsg, ArrayList<Long> sids, long current, ArrayList<SpeakerInfo> infos)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.sids = sids;
        this.current = current;
        this.infos = infos;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(sids != null)
            jceoutputstream.write(sids, 2);
        // current is a primitive and is written even when 0; only the reference fields are skipped
        // when null.
        jceoutputstream.write(current, 3);
        if(infos != null)
            jceoutputstream.write(infos, 4);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
        // The cast to raw ArrayList is unchecked; the element type follows the template list, not
        // the declared generic type.
        sids = (ArrayList)jceinputstream.read(cache_sids, 2, false);
        current = jceinputstream.read(current, 3, false);
        infos = (ArrayList)jceinputstream.read(cache_infos, 4, false);
    }

    static ArrayList<Long> cache_sids;
    static ArrayList<SpeakerInfo> cache_infos;
    public int ret;
    public String errorMsg;
    public ArrayList<Long> sids;
    public long current;
    public ArrayList<SpeakerInfo> infos;

    static 
    {
        // Sample elements tell the decoder which element type to read
        cache_sids = new ArrayList<Long>();
        // A boxed 0L marks the sid list as holding longs.
        Long defaultSid = Long.valueOf(0L);
        cache_sids.add(defaultSid);
        cache_infos = new ArrayList<SpeakerInfo>();
        SpeakerInfo speakerinfo = new SpeakerInfo();
        cache_infos.add(speakerinfo);
    }
}
