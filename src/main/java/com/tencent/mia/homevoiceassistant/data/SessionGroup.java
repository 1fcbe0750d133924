/*
 * Collects the messages of one dialogue turn that share a contextId. The first message seeds the
 * group's session id, time, domain and seq range. addSession then filters each later message,
 * merge joins a following group whose seqs sit right after this one, and isValid accepts only
 * groups that open with an ASR message and are complete.
 */
package com.tencent.mia.homevoiceassistant.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionGroup {
    private static final String TAG = SessionGroup.class.getSimpleName();
    public long sessionId;
    public String contextId;
    public List<SessionMessageVO> messageVOList = new ArrayList<>();
    public long minSeq;
    public long maxSeq;
    public long time;
    public boolean showTime = false;
    public int domainType;
    public boolean complete;


    /**
     * Returns false only when the message is rejected: an ASR message after a result, or a
     * different contextId. A duplicate, or a message arriving once the group already ends in a
     * result, returns true without being added.
     */
    public boolean addSession(SessionMessageVO messageVO) {
        if (messageVOList.isEmpty()) {
            messageVOList.add(messageVO);
            minSeq = messageVO.seq;
            sessionId = messageVO.sessionId;
            contextId = messageVO.contextId;
            maxSeq = messageVO.seq;
            time = messageVO.sessionTime;
            domainType = messageVO.domainType;
            complete = judgementComplete(messageVO);
        } else {


            // 消息是语音,且group中已包含result,则舍弃
            if (messageVO.type == SessionMessageVO.Type.ASR.ordinal()) {
                boolean hasResult = hasResult();
                if (hasResult) {
                    return false;
                }
            }

            // 相同contextId
            if (!TextUtils.equals(contextId, messageVO.contextId)) {
                return false;
            }

            SessionMessageVO last = messageVOList.get(messageVOList.size() - 1);
            // Updated before the duplicate and result checks, so messages that are absorbed
            // without being added still extend the seq range merge looks at.
            maxSeq = messageVO.seq;

            // 内容相同,且不是紧接在未结束消息之后的结束消息,停止添加
            boolean contentEquals = last.equalsContent(messageVO);
            // A repeat is kept only when it is the final piece directly after an unfinished one.
            // Example: last has endFlag 0 and seq 5, new has endFlag 1 and seq 6 with the same
            // content, so it is added. The same content at seq 7 is dropped.
            if (contentEquals && !(last.endFlag == 0 && messageVO.endFlag == 1 && messageVO.seq - last.seq == 1)) {
                return true;
            }


            // 包含result,停止添加
            boolean hasResult = hasResult();
            if (hasResult) {
                return true;
            }
            // A stored domain of 14 gives way to any different domain, and 0 gives way to any
            // non-zero one. Other values stay fixed after the first message.
            if (domainType != messageVO.domainType && domainType == 14) {
                domainType = messageVO.domainType;
            }
            if (domainType == 0 && messageVO.domainType != 0) {
                domainType = messageVO.domainType;
            }
            messageVOList.add(messageVO);
            complete = judgementComplete(messageVO);
        }

        return true;
    }


    /**
     * Complete needs endFlag 1 plus either non-null content or a type equal to Type.NEWS's
     * ordinal.
     */
    private boolean judgementComplete(SessionMessageVO vo) {
        return vo.endFlag == 1 && (vo.content != null || vo.type == SessionMessageVO.Type.NEWS
                .ordinal());
    }

    /**
     * Keyed by the first message's sessionTime.
     */
    public long getKey() {
        return time;
    }

    public boolean isValid() {
        if (messageVOList.isEmpty()) {
            return false;
        }
        SessionMessageVO first = messageVOList.get(0);
        return (first.type == SessionMessageVO.Type.ASR.ordinal() && complete);
    }


    private boolean hasResult() {
        boolean hasResult = false;
        if (!messageVOList.isEmpty()) {
            SessionMessageVO last = messageVOList.get(messageVOList.size() - 1);
            hasResult = last.isResult();
        } else {
            return false;
        }
        return hasResult;
    }

    /**
     * Reads the other group's first message, so an empty group throws. Example: with maxSeq 10,
     * only a minSeq of 11 or 12 is accepted. Each message still passes through addSession, whose
     * return values are ignored.
     */
    public boolean merge(SessionGroup groupVO) {
        int type = groupVO.messageVOList.get(0).type;
        boolean hasResult = hasResult();
        if (hasResult && type == SessionMessageVO.Type.ASR.ordinal()) {
            return false;
        }
        if (TextUtils.equals(contextId, groupVO.contextId)) {
            if (groupVO.minSeq != maxSeq + 1 && groupVO.minSeq != maxSeq + 2) {
                return false;
            }
            for (SessionMessageVO messageVO : groupVO.messageVOList) {
                addSession(messageVO);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {

        return "contextId:" + contextId + ", minSeq:" + minSeq + ", maxSeq:" + maxSeq;
    }
}
