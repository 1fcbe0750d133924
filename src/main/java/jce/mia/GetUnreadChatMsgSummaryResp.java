/*
 * Response that summarizes unread chat messages: return code at tag 0, error message at tag 1,
 * message total at tag 2, unread sequence numbers at tag 3 and a string-to-string tts config map
 * at tag 4. ret and total are always written, the other three only when non-null, and readFrom
 * treats all five as optional. The list and the map are decoded against static templates.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 未读聊天消息摘要响应
 */
public final class GetUnreadChatMsgSummaryResp extends JceStruct {
    /**
     * Holds one 0L so the decoder knows tag 3 is a list of Long.
     */
    static ArrayList<Long> cache_seqs = new ArrayList<>();
    static Map<String, String> cache_ttsConfig;
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 消息总数
     */
    public long total = 0;
    /**
     * 未读消息序号列表
     */
    public ArrayList<Long> seqs = null;
    /**
     * tts播报配置
     */
    public Map<String, String> ttsConfig = null;

    static {
        cache_seqs.add(0L);
        // The single entry in this map template only supplies the String key and value types for
        // decoding tag 4.
        HashMap<String, String> defaultConfig = new HashMap<>();
        cache_ttsConfig = defaultConfig;
        defaultConfig.put("", "");
    }

    public GetUnreadChatMsgSummaryResp() {
    }

    public GetUnreadChatMsgSummaryResp(int ret, String errorMsg, long total, ArrayList<Long> seqs,
            Map<String, String> ttsConfig) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.total = total;
        this.seqs = seqs;
        this.ttsConfig = ttsConfig;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        jceOutputStream.write(this.total, 2);
        ArrayList<Long> seqs = this.seqs;
        if (seqs != null) {
            jceOutputStream.write(seqs, 3);
        }
        Map<String, String> ttsConfig = this.ttsConfig;
        if (ttsConfig != null) {
            jceOutputStream.write(ttsConfig, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        // total is read with its current value as the default, so an absent tag 2 leaves it at 0.
        this.total = jceInputStream.read(this.total, 2, false);
        this.seqs = (ArrayList) jceInputStream.read(cache_seqs, 3, false);
        this.ttsConfig = (Map) jceInputStream.read(cache_ttsConfig, 4, false);
    }
}
