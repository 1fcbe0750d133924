/*
 * Request struct with a required picture string and nickname at tags 0 and 1, and an optional list
 * of ChildInfo at tag 2. readFrom uses the static one-element cache_childs list as a template when
 * decoding that list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetUserInfoReq extends JceStruct
{

    public SetUserInfoReq()
    {
        headPic = "";
        nickname = "";
        childs = null;
    }

    public SetUserInfoReq(String headPicValue, String nicknameValue, ArrayList<ChildInfo> childsValue)
    {
        headPic = "";
        nickname = "";
        childs = null;
        headPic = headPicValue;
        nickname = nicknameValue;
        childs = childsValue;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(headPic, 0);
        jceoutputstream.write(nickname, 1);
        if(childs != null)
        {
            jceoutputstream.write(childs, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        headPic = jceinputstream.readString(0, true);
        nickname = jceinputstream.readString(1, true);
        // Tag 2 is optional, so its absence does not fail the read; cache_childs only tells the
        // stream which element type to build.
        childs = (ArrayList)jceinputstream.read(cache_childs, 2, false);
    }

    public String headPic;
    public String nickname;
    public ArrayList<ChildInfo> childs;
    static ArrayList<ChildInfo> cache_childs;

    /**
     * Builds the template once per class load: a list holding one default ChildInfo, so the stream
     * knows the element type of tag 2.
     */
    static 
    {
        cache_childs = new ArrayList<ChildInfo>();
        ChildInfo childinfo = new ChildInfo();
        cache_childs.add(childinfo);
    }
}
