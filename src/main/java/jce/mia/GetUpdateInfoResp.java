/*
 * Response that carries update info, laid out differently from the other responses: the UpdateInfo
 * struct at tag 0, the return code at tag 1 and the error message at tag 2. readFrom requires tags
 * 0 and 1 and fails without them, while the message stays optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * jce GetUpdateInfoResp结构体
 */
public final class GetUpdateInfoResp extends JceStruct {
    static UpdateInfo cache_updateInfo = new UpdateInfo();
    /**
     * 升级信息
     */
    public UpdateInfo updateInfo = null;
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 错误消息
     */
    public String errorMsg = "";

    public GetUpdateInfoResp() {
    }

    public GetUpdateInfoResp(UpdateInfo updateInfo, int ret, String errorMsg) {
        this.updateInfo = updateInfo;
        this.ret = ret;
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Unlike errorMsg, updateInfo is written without a null check, and the reader requires tag
        // 0 to be present.
        jceOutputStream.write(this.updateInfo, 0);
        jceOutputStream.write(this.ret, 1);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.updateInfo = (UpdateInfo) jceInputStream.read(cache_updateInfo, 0, true);
        this.ret = jceInputStream.read(this.ret, 1, true);
        this.errorMsg = jceInputStream.readString(2, false);
    }
}
