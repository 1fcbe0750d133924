/*
 * Serializes the reply to a reminder sync under tags 0 to 3: a return code, an error message, the
 * version reached on success, and the ids that failed. Only the return code is written without a
 * check and read as required. The other three are skipped by writeTo when null and read as
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 同步提醒数据响应
 */
public final class SpeakerSyncReminderResp extends JceStruct {

    public int ret = 0;

    public String errorMsg = "";

    /**
     * 同步成功时的版本
     */
    public String version = "";

    /**
     * 失败的ids
     */
    public ArrayList<Long> failIds = null;

    public SpeakerSyncReminderResp() {
    }

    public SpeakerSyncReminderResp(int ret, String errorMsg, String version,
            ArrayList<Long> failIds) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.version = version;
        this.failIds = failIds;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (null != this.errorMsg) {
            _os.write(this.errorMsg, 1);
        }
        if (null != this.version) {
            _os.write(this.version, 2);
        }
        if (null != this.failIds) {
            _os.write(this.failIds, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.version = _is.readString(2, false);
        // The one-element list in cache_failIds is a template that tells the stream to decode tag
        // 3 as a list of Long values.
        this.failIds = (ArrayList<Long>) _is.read(cache_failIds, 3, false);
    }

    static ArrayList<Long> cache_failIds;
    static {
        cache_failIds = new ArrayList<Long>();
        long _l1;
        _l1 = 0L;
        cache_failIds.add(_l1);
    }
}
