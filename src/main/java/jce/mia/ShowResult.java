/*
 * Result wrapper with a required code at tag 0, optional strings errorMsg and tts at tags 1 and 2,
 * and an optional nested ShowList at tag 3, which writeTo skips when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShowResult extends JceStruct
{

    public ShowResult()
    {
        ret = 0;
        errorMsg = "";
        tts = "";
        data = null;
    }

    public ShowResult(int retValue, String errorMsgValue, String ttsValue, ShowList dataValue)
    {
        ret = 0;
        errorMsg = "";
        tts = "";
        data = null;
        ret = retValue;
        errorMsg = errorMsgValue;
        tts = ttsValue;
        data = dataValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(errorMsg != null)
        {
            jceoutputstream.write(errorMsg, 1);
        }
        if(tts != null)
        {
            jceoutputstream.write(tts, 2);
        }
        if(data != null)
        {
            // The nested ShowList is encoded with its own tags inside tag 3, including its
            // required Show list.
            jceoutputstream.write(data, 3);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
        tts = jceinputstream.readString(2, false);
        // cache_data, an empty ShowList, only tells the stream which struct type to decode for tag
        // 3; an absent tag does not fail the read.
        data = (ShowList)jceinputstream.read(cache_data, 3, false);
    }

    public int ret;
    public String errorMsg;
    public String tts;
    public ShowList data;
    static ShowList cache_data;

    static 
    {
        cache_data = new ShowList();
    }
}
