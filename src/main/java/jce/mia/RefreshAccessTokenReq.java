/*
 * Sends one openId string under tag 0 to ask for a refreshed access token; the tag is written
 * unconditionally and required on read, so decoding fails without it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 上报 QQ互联/微信互联 openID 刷新 QQ互联/微信互联 access token
 * 
 */
public final class RefreshAccessTokenReq extends JceStruct
{

    public String openId = "";

    public RefreshAccessTokenReq()
    {
    }

    public RefreshAccessTokenReq(String openId)
    {
        this.openId = openId;
    }

    @Override
    public void writeTo(JceOutputStream jceos)
    {
        jceos.write(openId, 0);
    }

    @Override
    public void readFrom(JceInputStream jceis)
    {
        openId = jceis.readString(0, true);
    }

}
