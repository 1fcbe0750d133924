/*
 * Answer to a token refresh, with a required ret code and then an optional error message, the
 * access token and an expiredAfter number under tags 1 to 3. writeTo skips null strings, and
 * readFrom requires only tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 应答刷新 QQ互联/微信互联 access token
 * 
 */
public final class RefreshAccessTokenResp extends JceStruct
{

    public int ret = 0;

    public String errorMsg = "";

    public String accessToken = "";

    public int expiredAfter = 0;

    public RefreshAccessTokenResp()
    {
    }

    public RefreshAccessTokenResp(int ret, String errorMsg, String accessToken,
            int expiredAfter)
    {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.accessToken = accessToken;
        this.expiredAfter = expiredAfter;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(ret, 0);
        if (errorMsg != null)
        {
            jceos.write(errorMsg, 1);
        }

        if (accessToken != null)
        {
            jceos.write(accessToken, 2);
        }

        jceos.write(expiredAfter, 3);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        ret = jceis.read(ret, 0, true);
        errorMsg = jceis.readString(1, false);
        accessToken = jceis.readString(2, false);
        // expiredAfter passes its current value as the default, so a stream without tag 3 leaves
        // it at 0 on a fresh instance.
        expiredAfter = jceis.read(expiredAfter, 3, false);
    }

}
