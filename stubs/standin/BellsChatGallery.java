/*
 * Part of the cloud stand-in (CloudStandIn, which calls it): alarm bell groups, the chat messages
 * the app sends to the speaker's family group, and the custom command gallery. Answers come from
 * what the app sent and what cloud-data.json holds (system bells, command labels, ready commands).
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jce.mia.Bell;
import jce.mia.BellList;
import jce.mia.ChatMsg;
import jce.mia.Custom;
import jce.mia.GetChatMsgReq;
import jce.mia.GetChatMsgResp;
import jce.mia.GetRankCustomSkillReq;
import jce.mia.GetRankCustomSkillResp;
import jce.mia.SendChatMsgReq;

class BellsChatGallery {
    /** Chat messages of each family group (its gid), or of a user in none; message i has seq i + 1. */
    private final Map<Object, List<ChatMsg>> chats = new HashMap<>();

    /** Adds the user's own bells to the group of their type in groups (the data file's), a new group where none is. */
    static void bells(List<Bell> own, ArrayList<BellList> groups) {
        for (Bell b : own) {
            BellList group = null;
            for (BellList g : groups) {
                if (group == null && g.type == b.type) {
                    group = g;
                }
            }
            if (group == null) {
                group = new BellList("", b.type, new ArrayList<>());
                groups.add(group);
            }
            if (group.list == null) {
                group.list = new ArrayList<>();
            }
            group.list.add(b);
        }
    }

    private List<ChatMsg> chat(CloudStandIn.User user) {
        return chats.computeIfAbsent(user.gid != 0 ? (Object) user.gid : user, k -> new ArrayList<>());
    }

    /** Keeps a sent text or voice message as the next of the user's conversation; returns its seq. */
    synchronized long send(CloudStandIn.User user, String senderId, SendChatMsgReq q) {
        List<ChatMsg> list = chat(user);
        ChatMsg m = new ChatMsg();
        m.seq = list.size() + 1;
        m.type = q.type;
        m.text = q.text;
        m.voice = q.voice;
        m.voiceTime = q.voiceTime;
        m.timeStamp = System.currentTimeMillis();
        m.interval = list.isEmpty() ? -1 : (int) (m.timeStamp - list.get(list.size() - 1).timeStamp);
        m.senderName = user.nickname;
        m.senderId = senderId;
        list.add(m);
        return m.seq;
    }

    /** pageSize messages from startSeq on, or the newest pageSize for startSeq 0, in seq order. */
    synchronized void page(CloudStandIn.User user, GetChatMsgReq q, GetChatMsgResp r) {
        List<ChatMsg> list = chat(user);
        int from = q.startSeq > 0 ? (int) Math.min(q.startSeq - 1, list.size()) : Math.max(0, list.size() - q.pageSize);
        r.msgs = new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(q.pageSize, 0))));
    }

    /**
     * The gallery page: of the data file's ready commands in r, those of the label asked for (all
     * for none), pageSize from startId on; addedList marks with "1" the ones the user has added.
     */
    static void chosen(List<Custom> own, GetRankCustomSkillReq q, GetRankCustomSkillResp r) {
        ArrayList<Custom> page = new ArrayList<>();
        int index = 0;
        for (Custom c : r.customList) {
            if (q.label == null || q.label.isEmpty() || q.label.equals(c.label)) {
                if (index++ >= q.startId && page.size() < q.pageSize) {
                    page.add(c);
                }
            }
        }
        r.customList = page;
        r.addedList = new HashMap<>();
        for (Custom c : page) {
            r.addedList.put(c.sourceId, added(own, c.sourceId) ? "1" : "0");
        }
    }

    /** Whether the user's commands hold one added from the ready command sourceId. */
    static boolean added(List<Custom> own, String sourceId) {
        for (Custom c : own) {
            if (sourceId != null && !sourceId.isEmpty() && sourceId.equals(c.sourceId)) {
                return true;
            }
        }
        return false;
    }
}
