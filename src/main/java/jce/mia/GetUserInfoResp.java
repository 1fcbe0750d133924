/*
 * Response with a user's result code, error text, head picture, nickname, childs list and uid
 * under Jce tags 0 to 5. readFrom requires tags 0, 2 and 3, so a sender must always supply ret,
 * headPic and nickname. The other tags may be absent, and a missing uid keeps its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetUserInfoResp extends JceStruct {
    public ArrayList<ChildInfo> childs = null;
    public String errorMsg = "";
    public String headPic = "";
    public String nickname = "";
    public int ret = 0;
    public long uid = 0;

    public GetUserInfoResp() {
    }

    public GetUserInfoResp(int ret, String errorMsg, String headPic, String nickname, ArrayList<ChildInfo> childs, long uid) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.headPic = headPic;
        this.nickname = nickname;
        this.childs = childs;
        this.uid = uid;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            os.write(errorMsg, 1);
        }
        // Written without the null checks used for errorMsg and childs, matching readFrom, which
        // treats tags 2 and 3 as required.
        os.write(this.headPic, 2);
        os.write(this.nickname, 3);
        ArrayList<ChildInfo> childs = this.childs;
        if (childs != null) {
            os.write(childs, 4);
        }
        os.write(this.uid, 5);
    }

    static ArrayList<ChildInfo> cache_childs;

    public void readFrom(JceInputStream is) {
        this.ret = is.read(this.ret, 0, true);
        this.errorMsg = is.readString(1, false);
        this.headPic = is.readString(2, true);
        this.nickname = is.readString(3, true);
        this.childs = (ArrayList) is.read(cache_childs, 4, false);
        this.uid = is.read(this.uid, 5, false);
    }

    static {
        // One default ChildInfo is the element template that lets the stream decode the tag 4 list
        // as ChildInfo entries.
        cache_childs = new ArrayList<>();
        cache_childs.add(new ChildInfo());
    }
}
