/*
 * Response with a status code and two strings, an error message and a nickname, at tags 0 to 2.
 * readFrom requires tag 0 and treats both strings as optional. writeTo skips either string when it
 * is null, so an omitted string is simply absent from the encoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetQqConnectUserInfoResp extends JceStruct {
    public int ret = 0;
    public String errorMsg = "";
    public String nickname = "";

    public GetQqConnectUserInfoResp() {
    }

    public GetQqConnectUserInfoResp(int ret, String errorMsg, String nickname) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.nickname = nickname;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        if (nickname != null) {
            jos.write(nickname, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, true);
        this.errorMsg = jis.readString(1, false);
        this.nickname = jis.readString(2, false);
    }
}
