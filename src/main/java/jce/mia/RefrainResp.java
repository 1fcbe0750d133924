/*
 * Answer carrying the chorus span, with a ret code, an optional error message, a hasRefrain flag,
 * and begin and end values under tags 0 to 4. Only ret is required when reading; the other numeric
 * fields keep their prior values if their tags are absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 定义获取副歌起止时间结构
 * 
 */
public final class RefrainResp extends JceStruct
{

    public int ret = 0;

    public String errorMsg = "";

    /**
     * Defaults to true, so a fresh instance that reads a stream without tag 2 reports a chorus as
     * present.
     */
    public boolean hasRefrain = true;

    public int begin = 0;

    public int end = 0;

    public RefrainResp()
    {
    }

    public RefrainResp(int ret, String errorMsg, boolean hasRefrain, int begin,
            int end)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.hasRefrain = hasRefrain;
        this.begin = begin;
        this.end = end;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(ret, 0);
        if (errorMsg != null)
        {
            jceos.write(errorMsg, 1);
        }

        jceos.write(hasRefrain, 2);
        jceos.write(begin, 3);
        jceos.write(end, 4);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        ret = jceis.read(ret, 0, true);
        errorMsg = jceis.readString(1, false);
        hasRefrain = jceis.read(hasRefrain, 2, false);
        begin = jceis.read(begin, 3, false);
        end = jceis.read(end, 4, false);
    }

}
