/*
 * Part of the cloud stand-in (CloudStandIn): what the cloud keeps of each bound speaker (online
 * status, name, config items such as mute and do-not-disturb, wake-up words, ROM version and its
 * upgrade) and the family group a binding makes, which other users join with the group's QR code.
 * A user (RequestPackage.openId) is in one group at a time; the user's gid and sid are its group's.
 * The newer ROM the cloud offers is the UpdateInfo under "speakerRom" in cloud-data.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import jce.mia.*;
import standin.CloudStandIn.User;

class SpeakerGroups {
    /** Speaker status bits as the app reads them (StatusManager.SPEAKER_STATUS_*). */
    static final int NORMAL = 1, SLEEP = 1 << 1, UPDATING = 1 << 6;
    /** UpdateStatus.status values the app knows (UpgradeActivity.ROM_*) and the UpdateCmd.cmd ones. */
    static final int ROM_NOVERSION = 0, ROM_DOWNLOAD = 3, ROM_UPDATING = 5, CMD_DOWNLOAD = 0, CMD_INSTALL = 1;
    /** The ROM a speaker has when first bound, and the word it wakes to until one is set. */
    static final String FIRST_ROM = "1.0.0", DEFAULT_WAKEUP_WORD = "9420";
    /**
     * A new speaker's other config items as the device starts: its mute key closes the microphone
     * (mode "2"; "1" closes speaker and microphone), do-not-disturb on a timer from 22:00 to 07:00.
     */
    static final String FIRST_MUTE_MODE = "2",
            FIRST_DND = "{\"model\":\"定时开启\",\"start_time\":\"22:00\",\"end_time\":\"07:00\",\"sys_note\":true,\"wx_note\":true}";
    /** How long a speaker takes to install a ROM it has downloaded. */
    static final long INSTALL_MS = 30_000;

    static class Speaker {
        final long sid;
        String name = "音箱";
        int status = NORMAL;
        String rom = FIRST_ROM;
        /** The MAC address the speaker reported (SpeakerStandIn), empty until it does. */
        String mac = "";
        String installing;
        long installStart;
        final Map<String, String> config = new HashMap<>();
        final LinkedHashSet<String> words = new LinkedHashSet<>();

        Speaker(long sid) {
            this.sid = sid;
            config.put("wake_up_word", DEFAULT_WAKEUP_WORD);
            config.put("speaker_mute", FIRST_MUTE_MODE);
            config.put("dnd_config", FIRST_DND);
            words.add(DEFAULT_WAKEUP_WORD);
        }
    }

    static class Group {
        final long gid;
        final long sid;
        String ownerId;
        User owner;
        /** The other members, by openId. */
        final LinkedHashMap<String, User> members = new LinkedHashMap<>();
        String qrCode;

        Group(long gid, long sid) {
            this.gid = gid;
            this.sid = sid;
        }
    }

    private final CloudStandIn cloud;
    private final Gson gson = new Gson();
    private final AtomicLong gids = new AtomicLong(200000);
    private final Map<Long, Speaker> speakers = new HashMap<>();
    private final Map<Long, Group> groups = new HashMap<>();
    /** Speakers ending their ROM installs. */
    private final ScheduledExecutorService installs = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "speaker-install");
        t.setDaemon(true);
        return t;
    });

    SpeakerGroups(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** BindSpeaker: the user leaves any other group and owns a new one with the speaker. */
    synchronized void bind(String openId, User user, long sid) {
        Group old = groups.get(user.gid);
        if (old != null && old.owner == user && old.sid == sid) {
            return;
        }
        if (old != null) {
            leave(old, openId, user);
        }
        speakers.computeIfAbsent(sid, Speaker::new);
        Group g = new Group(gids.incrementAndGet(), sid);
        g.ownerId = openId;
        g.owner = user;
        groups.put(g.gid, g);
        user.gid = g.gid;
        user.sid = sid;
        cloud.push(user, new SpeakerStatusNewNotify(status(speakers.get(sid))));
    }

    /** UnBindSpeaker: the owner's unbinding ends the group; a member's takes only the member out. */
    synchronized void unbind(String openId, User user, long sid) {
        Group g = groups.get(user.gid);
        if (g == null || g.sid != sid) {
            return;
        }
        if (g.owner == user) {
            for (User m : g.members.values()) {
                cloud.push(m, new UnBindNotify(sid)); // the other users lose the speaker too
            }
            dissolve(g);
        } else {
            leave(g, openId, user);
        }
        cloud.push(user, new SpeakerStatusNewNotify(0)); // StatusManager.SPEAKER_STATUS_OFF
    }

    /** GetGroupInfo: the user's group, its owner once and the other members, and its speaker. */
    synchronized void groupInfo(User user, GetGroupInfoResp r) {
        r.groups = new ArrayList<>();
        Group g = groups.get(user.gid);
        if (g == null) {
            return;
        }
        GroupInfo group = new GroupInfo(g.gid, member(g.ownerId, g.owner), new ArrayList<>(), g.sid, info(speakers.get(g.sid)));
        for (Map.Entry<String, User> m : g.members.entrySet()) {
            group.members.add(member(m.getKey(), m.getValue()));
        }
        r.gid = g.gid;
        r.groups.add(group);
    }

    /** What the speaker is: its name, sn (its sid), MAC and ROM. */
    private static SpeakerInfo info(Speaker s) {
        String rom = rom(s);
        return new SpeakerInfo(s.name, String.valueOf(s.sid), s.mac, "", "", rom, rom, "", -1, -1, "");
    }

    /** The config items of the user's speaker; the user's own while none is bound. */
    synchronized Map<String, String> config(User user) {
        Speaker s = speakers.get(user.sid);
        return s == null ? user.config : s.config;
    }

    /** The wake-up words set on the user's speaker; the user's own while none is bound. */
    synchronized LinkedHashSet<String> words(User user) {
        Speaker s = speakers.get(user.sid);
        return s == null ? user.wakeupWords : s.words;
    }

    /** A speaker that joined a network reports its MAC address. */
    synchronized void reported(long sid, String mac) {
        speakers.computeIfAbsent(sid, Speaker::new).mac = mac;
    }

    /** What the speaker reports of itself: its status is kept. */
    synchronized void fromSpeaker(long sid, JceStruct notify) {
        Speaker s = speakers.get(sid);
        if (s != null && notify instanceof SpeakerStatusNewNotify) {
            s.status = ((SpeakerStatusNewNotify) notify).status & ~UPDATING;
        }
    }

    static boolean answers(JceStruct req) {
        return req instanceof GetSpeakerStatusNewReq || req instanceof WakeUpSpeakerReq
                || req instanceof SetSpeakerNameReq || req instanceof GetGroupQrCodeReq
                || req instanceof ScanGroupQrCodeReq || req instanceof KickGroupMemberReq
                || req instanceof QuitGroupReq || req instanceof GetUpdateInfoReq
                || req instanceof GetUpdateStatusReq || req instanceof SendUpdateCmdReq
                || req instanceof GetSpeakerInfoReq;
    }

    /** Fills resp for a request answers() takes; a refusal goes in the response's ret and errorMsg. */
    synchronized int answer(String openId, User user, JceStruct req, JceStruct resp, JsonObject data) {
        Speaker s = speakers.get(user.sid);
        Group group = groups.get(user.gid);
        if (req instanceof GetSpeakerStatusNewReq) {
            ((GetSpeakerStatusNewResp) resp).status = s == null ? 0 : status(s);
        } else if (req instanceof ScanGroupQrCodeReq) {
            String code = ((ScanGroupQrCodeReq) req).qrCode;
            Group g = null;
            for (Group o : groups.values()) {
                if (o.qrCode != null && o.qrCode.equals(code)) {
                    g = o;
                }
            }
            if (g == null) {
                return refuse(resp, "二维码已失效");
            }
            if (g != group) {
                if (group != null) {
                    leave(group, openId, user);
                }
                g.members.put(openId, user);
                user.gid = g.gid;
                user.sid = g.sid;
                tell(g, user, name(user) + "加入了家庭");
            }
        } else if (group == null || s == null) {
            return refuse(resp, "还没有连接音箱");
        } else if (req instanceof WakeUpSpeakerReq) {
            if ((s.status & SLEEP) != 0) {
                cloud.fromSpeaker(s.sid, new SpeakerStatusNewNotify(s.status & ~SLEEP | NORMAL));
            }
        } else if (req instanceof SetSpeakerNameReq) {
            if (((SetSpeakerNameReq) req).sid != s.sid) {
                return refuse(resp, "不是你家庭中的音箱");
            }
            s.name = ((SetSpeakerNameReq) req).name;
        } else if (req instanceof GetGroupQrCodeReq) {
            if (((GetGroupQrCodeReq) req).gid != group.gid) {
                return refuse(resp, "你不在这个家庭中");
            }
            if (group.qrCode == null) {
                group.qrCode = "miagroup-" + UUID.randomUUID();
            }
            ((GetGroupQrCodeResp) resp).qrCode = group.qrCode;
        } else if (req instanceof KickGroupMemberReq) {
            KickGroupMemberReq q = (KickGroupMemberReq) req;
            if (q.gid != group.gid || group.owner != user) {
                return refuse(resp, "只有管理员可以移除成员");
            }
            for (Map.Entry<String, User> m : new ArrayList<>(group.members.entrySet())) {
                if (q.members != null && q.members.contains(CloudStandIn.uid(m.getKey()))) {
                    group.members.remove(m.getKey());
                    m.getValue().gid = 0;
                    m.getValue().sid = 0;
                    cloud.push(m.getValue(), notify("你已被移出家庭", "miapage://setting/home"));
                    tell(group, user, name(m.getValue()) + "被移出了家庭");
                }
            }
        } else if (req instanceof QuitGroupReq) {
            if (((QuitGroupReq) req).gid != group.gid) {
                return refuse(resp, "你不在这个家庭中");
            }
            leave(group, openId, user);
        } else if (req instanceof GetSpeakerInfoReq) {
            ((GetSpeakerInfoResp) resp).info = info(s);
        } else if (req instanceof GetUpdateInfoReq) {
            ((GetUpdateInfoResp) resp).updateInfo = updateInfo(s, data);
        } else if (req instanceof GetUpdateStatusReq) {
            ((GetUpdateStatusResp) resp).updateStatus = updateStatus(s, data);
        } else if (req instanceof SendUpdateCmdReq) {
            UpdateCmd cmd = ((SendUpdateCmdReq) req).updateCmd;
            UpdateStatus status = updateStatus(s, data);
            if (cmd == null || status.status != ROM_DOWNLOAD || (cmd.cmd != CMD_INSTALL && cmd.cmd != CMD_DOWNLOAD)) {
                return refuse(resp, "没有可安装的新版本");
            }
            if (cmd.cmd == CMD_INSTALL) {
                s.installing = offer(s, data).newVersion;
                s.installStart = System.currentTimeMillis();
                installs.schedule(() -> installed(s, data), INSTALL_MS + 100, TimeUnit.MILLISECONDS);
            }
            cloud.fromSpeaker(s.sid, new SpeakerUpdateStatusNotify(updateStatus(s, data)));
        }
        return 0;
    }

    private UpdateInfo updateInfo(Speaker s, JsonObject data) {
        UpdateInfo offer = offer(s, data);
        UpdateInfo info = offer == null ? new UpdateInfo() : offer;
        info.curVersion = rom(s);
        return info;
    }

    /** The speaker, once it runs the ROM it installed, tells its users its version and status. */
    private void installed(Speaker s, JsonObject data) {
        UpdateInfo info;
        UpdateStatus status;
        synchronized (this) {
            info = updateInfo(s, data);
            status = updateStatus(s, data);
        }
        cloud.fromSpeaker(s.sid, new SpeakerUpdateInfoNotify(info));
        cloud.fromSpeaker(s.sid, new SpeakerUpdateStatusNotify(status));
    }

    /** The speaker's status bits: UPDATING while it installs a ROM. */
    private int status(Speaker s) {
        rom(s);
        return s.installing == null ? s.status : s.status | UPDATING;
    }

    /** The speaker's ROM version, the one it installs once INSTALL_MS have passed. */
    private static String rom(Speaker s) {
        if (s.installing != null && System.currentTimeMillis() - s.installStart >= INSTALL_MS) {
            s.rom = s.installing;
            s.installing = null;
        }
        return s.rom;
    }

    /** The data file's ROM if it is newer than the speaker's (a speaker downloads it by itself), else null. */
    private UpdateInfo offer(Speaker s, JsonObject data) {
        JsonElement json = data.get("speakerRom");
        if (json == null) {
            return null;
        }
        UpdateInfo offer = gson.fromJson(json, UpdateInfo.class);
        return compareVersions(offer.newVersion, rom(s)) > 0 ? offer : null;
    }

    /** Compares dotted versions ("1.10.0" > "1.9"), part by part; a missing part counts as 0. */
    static int compareVersions(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private UpdateStatus updateStatus(Speaker s, JsonObject data) {
        rom(s);
        if (s.installing != null) {
            return new UpdateStatus(ROM_UPDATING, 100, "");
        }
        return offer(s, data) == null ? new UpdateStatus(ROM_NOVERSION, 0, "") : new UpdateStatus(ROM_DOWNLOAD, 100, "");
    }

    /** Takes the user out of g; an owner hands the group to the first member, or ends it alone. */
    private void leave(Group g, String openId, User user) {
        if (g.owner == user && g.members.isEmpty()) {
            dissolve(g);
            return;
        }
        if (g.owner == user) {
            Map.Entry<String, User> next = g.members.entrySet().iterator().next();
            g.ownerId = next.getKey();
            g.owner = next.getValue();
            g.members.remove(next.getKey());
        } else {
            g.members.remove(openId);
        }
        user.gid = 0;
        user.sid = 0;
        tell(g, user, name(user) + "退出了家庭");
    }

    private void dissolve(Group g) {
        groups.remove(g.gid);
        g.owner.gid = 0;
        g.owner.sid = 0;
        for (User m : g.members.values()) {
            m.gid = 0;
            m.sid = 0;
            cloud.push(m, notify("家庭已解散", "miapage://setting/home"));
        }
    }

    /** Pushes the change to everyone in g but the user who made it. */
    private void tell(Group g, User by, String text) {
        GroupChangeNotify n = notify(text, "miapage://usergroup/memberlist?gid=" + g.gid);
        if (g.owner != by) {
            cloud.push(g.owner, n);
        }
        for (User m : g.members.values()) {
            if (m != by) {
                cloud.push(m, n);
            }
        }
    }

    private static GroupChangeNotify notify(String text, String clickUrl) {
        return new GroupChangeNotify(text, clickUrl, "家庭", 0);
    }

    private static GroupMemberInfo member(String openId, User user) {
        return new GroupMemberInfo(CloudStandIn.uid(openId), user.nickname, user.headPic);
    }

    private static String name(User user) {
        return user.nickname == null || user.nickname.isEmpty() ? "一位成员" : user.nickname;
    }

    private static int refuse(JceStruct resp, String message) {
        try {
            resp.getClass().getField("ret").setInt(resp, 1);
            resp.getClass().getField("errorMsg").set(resp, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }
}
