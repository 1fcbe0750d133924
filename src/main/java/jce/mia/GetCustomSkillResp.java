/*
 * Reply carrying a status code, a message, a list of Custom structs and five int limits at tags 3
 * to 7. Only ret is required on read, so a missing limit tag keeps its current value, zero for a
 * fresh instance. The list's element type comes from the static cache_customList built once in the
 * static block.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetCustomSkillResp extends JceStruct
{

    public GetCustomSkillResp()
    {
        ret = 0;
        msg = "";
        customList = null;
        questMaxNum = 0;
        answerMaxNum = 0;
        customMaxNum = 0;
        questMaxLen = 0;
        answerMaxLen = 0;
    }

    public GetCustomSkillResp(int ret, String msg, ArrayList<Custom> customList, int questMaxNum, int answerMaxNum, int customMaxNum, int questMaxLen, int answerMaxLen)
    {
        this.ret = ret;
        this.msg = msg;
        this.customList = customList;
        this.questMaxNum = questMaxNum;
        this.answerMaxNum = answerMaxNum;
        this.customMaxNum = customMaxNum;
        this.questMaxLen = questMaxLen;
        this.answerMaxLen = answerMaxLen;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(ret, 0);
        if(msg != null)
            jceoutputstream.write(msg, 1);
        if(customList != null)
            jceoutputstream.write(customList, 2);
        // The five limits are primitives and are written every time, even when 0, so tags 3 to 7
        // are always present in output from this class.
        jceoutputstream.write(questMaxNum, 3);
        jceoutputstream.write(answerMaxNum, 4);
        jceoutputstream.write(customMaxNum, 5);
        jceoutputstream.write(questMaxLen, 6);
        jceoutputstream.write(answerMaxLen, 7);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        ret = jceinputstream.read(ret, 0, true);
        msg = jceinputstream.readString(1, false);
        // The cast to raw ArrayList is unchecked; the element type follows cache_customList, not
        // the declared generic type.
        customList = (ArrayList)jceinputstream.read(cache_customList, 2, false);
        questMaxNum = jceinputstream.read(questMaxNum, 3, false);
        answerMaxNum = jceinputstream.read(answerMaxNum, 4, false);
        customMaxNum = jceinputstream.read(customMaxNum, 5, false);
        questMaxLen = jceinputstream.read(questMaxLen, 6, false);
        // Tags 3 to 7 must match writeTo's numbering exactly; swapping two limit tags would
        // silently exchange their values on the other side.
        answerMaxLen = jceinputstream.read(answerMaxLen, 7, false);
    }

    static ArrayList<Custom> cache_customList;
    public int ret;
    public String msg;
    public ArrayList<Custom> customList;
    public int questMaxNum;
    public int answerMaxNum;
    public int customMaxNum;
    public int questMaxLen;
    public int answerMaxLen;

    static 
    {
        // Sample element tells the decoder which element type to read
        cache_customList = new ArrayList<Custom>();
        Custom custom = new Custom();
        cache_customList.add(custom);
    }
}
