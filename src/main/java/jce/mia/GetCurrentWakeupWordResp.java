/*
 * Reply carrying a status code plus three strings, an error message and the spoken and display
 * forms of the wakeup word, at tags 0 to 3. ret is the only field readFrom requires.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCurrentWakeupWordResp extends JceStruct
{

    public GetCurrentWakeupWordResp()
    {
        ret = 0;
        errorMsg = "";
        spokenWakeupWord = "";
        displayWakeupWord = "";
    }

    public GetCurrentWakeupWordResp(int ret, String errorMsg, String spokenWakeupWord, String displayWakeupWord)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.spokenWakeupWord = spokenWakeupWord;
        this.displayWakeupWord = displayWakeupWord;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        // Each string is written only when non-null, so a null value reaches the reader as an
        // absent tag.
        if(errorMsg != null)
            jceoutputstream.write(errorMsg, 1);
        if(spokenWakeupWord != null)
            jceoutputstream.write(spokenWakeupWord, 2);
        if(displayWakeupWord != null)
            jceoutputstream.write(displayWakeupWord, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        errorMsg = jceinputstream.readString(1, false);
        // These assignments replace the empty-string defaults with whatever readString returns for
        // tags 2 and 3.
        spokenWakeupWord = jceinputstream.readString(2, false);
        displayWakeupWord = jceinputstream.readString(3, false);
    }

    public int ret;
    public String errorMsg;
    public String spokenWakeupWord;
    public String displayWakeupWord;
}
