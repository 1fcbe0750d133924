/*
 * State record with three optional strings at tags 0 to 2 and an int state at tag 3. writeTo skips
 * null strings but always writes iState, and readFrom treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SkillAuthState extends JceStruct
{

    public SkillAuthState()
    {
        sLink = "";
        sName = "";
        sColor = "";
        iState = 0;
    }

    /**
     * Parameter names drop the field prefixes: linkValue feeds sLink, nameValue feeds sName,
     * colorValue feeds sColor and stateValue feeds iState.
     */
    public SkillAuthState(String linkValue, String nameValue, String colorValue, int stateValue)
    {
        sLink = "";
        sName = "";
        sColor = "";
        iState = 0;
        sLink = linkValue;
        sName = nameValue;
        sColor = colorValue;
        iState = stateValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(sLink != null)
        {
            jceoutputstream.write(sLink, 0);
        }
        if(sName != null)
        {
            jceoutputstream.write(sName, 1);
        }
        if(sColor != null)
        {
            jceoutputstream.write(sColor, 2);
        }
        jceoutputstream.write(iState, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sLink = jceinputstream.readString(0, false);
        sName = jceinputstream.readString(1, false);
        sColor = jceinputstream.readString(2, false);
        // iState is passed as its own fallback, so an absent tag 3 leaves it at 0 on a fresh
        // instance.
        iState = jceinputstream.read(iState, 3, false);
    }

    public String sLink;
    public String sName;
    public String sColor;
    public int iState;
}
