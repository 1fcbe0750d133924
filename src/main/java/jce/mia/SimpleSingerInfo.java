/*
 * Singer record of a numeric id at tag 0, a name at tag 1 and an image string at tag 2; all three
 * are written unconditionally and all are required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SimpleSingerInfo extends JceStruct
{

    public SimpleSingerInfo()
    {
        singerId = 0L;
        name = "";
        image = "";
    }

    public SimpleSingerInfo(long singerIdValue, String nameValue, String imageValue)
    {
        singerId = 0L;
        name = "";
        image = "";
        singerId = singerIdValue;
        name = nameValue;
        image = imageValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(singerId, 0);
        jceoutputstream.write(name, 1);
        jceoutputstream.write(image, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Decoding fails if any of the three tags is missing, and writeTo writes name and image
        // without a null check, so both are expected to be non-null.
        singerId = jceinputstream.read(singerId, 0, true);
        name = jceinputstream.readString(1, true);
        image = jceinputstream.readString(2, true);
    }

    public long singerId;
    public String name;
    public String image;
}
