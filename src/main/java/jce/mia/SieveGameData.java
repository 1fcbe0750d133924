/*
 * Single-field struct holding one optional string at tag 0. writeTo omits it when null and
 * readFrom reads it as optional, so an empty body decodes without error.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SieveGameData extends JceStruct
{

    public SieveGameData()
    {
        gameTts = "";
    }

    public SieveGameData(String gameTtsValue)
    {
        gameTts = "";
        gameTts = gameTtsValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(gameTts != null)
        {
            jceoutputstream.write(gameTts, 0);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        gameTts = jceinputstream.readString(0, false);
    }

    public String gameTts;
}
