/*
 * Stand-in for the speaker's cloud service, which is not rebuilt here (the real one also commands
 * the speaker). A small HTTP server on loopback that lets the app's code run:
 * - POST /               the "Http" pipe: RequestPackage bytes in, ResponsePackage bytes out
 *                        (cmd + 1, the response struct found through the project's own JceCmdList).
 * - POST /tafrpc/OTA/UpgradeServerV2/UpgradeObj/checkCommAppUpgrade   the app upgrade check.
 * - GET  /weixin/*       the WeChat token endpoints.
 * - GET  /cos/multisign  a COS upload sign.
 * What it answers is computed from what it was sent; content the app only reads comes from
 * cloud-data.json beside this file. Start: `java ... standin.CloudStandIn [port]`, or start(port).
 * The app reaches it through the settings -Dmia.http.server=URL/ (Http pipe), -Dmia.ota.server=URL/,
 * -Dmia.safe.server=URL/ (WeChat tokens) and -Dmia.cos.sign.server=URL, with URL its url().
 * Beside it runs its WNS access server (WnsAccessStandIn), the "Wns" pipe and the pushes:
 * -Dmia.wns.server=127.0.0.1 -Dmia.wns.port=wnsPort().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.generator.jce.JceCmdList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import jce.mia.*;

public class CloudStandIn {
    /** A ticket lives this long, in seconds, as GetPidResp and RefreshTicketResp tell the app. */
    static final int TICKET_SECONDS = 7200;
    /** The reminder type of the notebook's entries (the memos), as the notebook screens ask for it. */
    static final int NOTEBOOK = 5;

    private final HttpServer server;
    private final WnsAccessStandIn wns;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final AtomicLong ids = new AtomicLong(100000);
    /** Tickets and access tokens this stand-in issued, with the pid or openid they belong to. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Song sheets, skills, dialogue, favourites, recent plays and the speakers' players. */
    private final ContentStandIn contents;
    /** The bound speakers' state and the family groups. */
    private final SpeakerGroups family = new SpeakerGroups(this);
    /** The voiceprints the speakers enrolled, and the speakers that take enrollment requests. */
    final Voiceprints voiceprints = new Voiceprints(family);
    private final BellsChatGallery bellsChatGallery = new BellsChatGallery();
    /** What a speaker reported after Wi-Fi setup ({"sid","random"}), by the pid it was given. */
    private final Map<String, String> matches = new ConcurrentHashMap<>();
    private final UserCloud userCloud = new UserCloud(this);
    /** The requests it was sent (their struct names, GetGroupInfoReq...), in the order they came. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    /** What the app stored for one user (RequestPackage.openId). */
    static class User {
        long gid;
        long sid;
        final Map<Integer, List<Reminder>> reminders = new HashMap<>();
        final List<Notebook> notebooks = new ArrayList<>();
        final Map<Long, RemindObject> remindObjects = new HashMap<>();
        final List<Custom> customs = new ArrayList<>();
        final List<Bell> bells = new ArrayList<>();
        final Map<String, String> config = new HashMap<>();
        final LinkedHashSet<String> wakeupWords = new LinkedHashSet<>();
        String nickname = "";
        String headPic = "";
        ArrayList<ChildInfo> childs = new ArrayList<>();
        /** The app uids (RequestPackage.deviceId) the user's requests came from: pushes go to them. */
        final Set<String> uids = ConcurrentHashMap.newKeySet();
        /** Whether the user signed in (UserLogin): the operators' notices go to them. */
        volatile boolean signedIn;
    }

    private CloudStandIn(int port) throws IOException {
        InputStream in = CloudStandIn.class.getResourceAsStream("cloud-data.json");
        data = in == null ? new JsonObject()
                : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        contents = new ContentStandIn(this, data, gson);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        wns = new WnsAccessStandIn(this, 0);
    }

    public static CloudStandIn start(int port) throws IOException {
        return new CloudStandIn(port);
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("cloud stand-in at " + cloud.url() + ", WNS access on port " + cloud.wnsPort());
    }

    /** Base address, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The loopback port of the WNS access stand-in (the setting mia.wns.port). */
    public int wnsPort() {
        return wns.port();
    }

    public void stop() {
        server.stop(0);
        wns.stop();
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/tafrpc/OTA/")) {
                out = upgrade(body).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/weixin/")) {
                out = weixin(path.substring("/weixin/".length()), query).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith(UserCloud.PICTURES) && (out = UserCloud.picture(path)) != null) {
                type = "image/png";
            } else if (path.startsWith("/cos/multisign")) {
                type = "text/plain; charset=utf-8";
                // The sign is random text with the bucket name, not a signature computed from COS
                // keys.
                out = ("sign-" + query.get("bucket") + "-" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
            } else {
                type = "application/octet-stream";
                out = cloud(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The "Http" pipe: one RequestPackage in, one ResponsePackage out. */
    byte[] cloud(byte[] body) throws Exception {
        RequestPackage rp = new RequestPackage();
        rp.readFrom(utf8(body));
        ResponsePackage out = new ResponsePackage();
        out.protocolVersion = rp.protocolVersion;
        out.platformId = rp.platformId;
        out.ticketId = rp.ticketId;
        out.type = rp.type;
        out.openId = rp.openId;
        out.cmd = rp.cmd + 1;
        out.deviceId = rp.deviceId;
        out.seq = rp.seq;
        out.sBuffer = new byte[0];
        Class<?> reqClass = JceCmdList.JCE_MAP.get(rp.cmd);
        Class<?> respClass = JceCmdList.JCE_MAP.get(rp.cmd + 1);
        if (reqClass == null || respClass == null) {
            out.retCode = -5; // ExceptionMap: InvalidCmdException
        } else {
            JceStruct req = (JceStruct) reqClass.newInstance();
            try {
                req.readFrom(utf8(rp.sBuffer));
            } catch (JceDecodeException e) {
                out.retCode = -3; // ExceptionMap: JceDecodeException
                return out.toByteArray("utf-8");
            }
            received.add(reqClass.getSimpleName());
            JceStruct resp = content(respClass, req);
            String key = rp.openId == null || rp.openId.isEmpty() ? rp.deviceId : rp.openId;
            User user = users.computeIfAbsent(key == null ? "" : key, k -> new User());
            if (rp.deviceId != null && !rp.deviceId.isEmpty()) {
                user.uids.add(rp.deviceId);
            }
            synchronized (user) {
                out.retCode = answer(rp, user, req, resp);
            }
            if (out.retCode == 0) {
                out.sBuffer = resp.toByteArray("utf-8");
            }
        }
        return out.toByteArray("utf-8");
    }

    static JceInputStream utf8(byte[] bytes) {
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding("utf-8");
        return in;
    }

    /** Fills resp from what req sends and what was stored; returns the package retCode. */
    private int answer(RequestPackage rp, User user, JceStruct req, JceStruct resp) throws Exception {
        if (contents.answer(user, req, resp)) {
            return 0;
        }
        if (req instanceof GetPidReq) {
            GetPidResp r = (GetPidResp) resp;
            r.pid = ids.incrementAndGet();
            r.ticketId = issue(String.valueOf(r.pid));
            r.expireTime = TICKET_SECONDS;
        } else if (req instanceof RefreshTicketReq) {
            String owner = tickets.remove(rp.ticketId);
            if (owner == null) {
                return -8; // ExceptionMap: LoginException.InvalidTicketException
            }
            RefreshTicketResp r = (RefreshTicketResp) resp;
            r.ticketId = issue(owner);
            r.expireTime = TICKET_SECONDS;
        } else if (req instanceof UserLoginReq) {
            UserLoginReq q = (UserLoginReq) req;
            if (!tickets.containsKey(q.ticketId) && !UserCloud.qqSignIn(q)) {
                return -8;
            }
            // The account signed in with is the user of the app's later requests (their openId).
            User account = users.computeIfAbsent(q.openId == null ? "" : q.openId, k -> new User());
            boolean returning = account.signedIn;
            userCloud.signedIn(account, q);
            account.signedIn = true;
            // Signed in on this phone (pid), the account is signed out on the others it was on.
            Set<String> elsewhere = new HashSet<>(account.uids);
            elsewhere.remove(rp.deviceId);
            if (rp.deviceId != null && !rp.deviceId.isEmpty() && !elsewhere.isEmpty()) {
                account.uids.removeAll(elsewhere);
                wns.push(elsewhere, new UserLogoutNotify());
            }
            // the sign-in's nickname and picture make a new account's; a returning one keeps its own
            if (!returning && q.nickname != null && !q.nickname.isEmpty()) {
                account.nickname = q.nickname;
            }
            if (!returning && q.headPic != null && !q.headPic.isEmpty()) {
                account.headPic = q.headPic;
            }
        } else if (userCloud.answer(user, req, resp)) {
            return 0; // linked accounts, QQ Music, music taste, splash ad (UserCloud)
        } else if (req instanceof BindSpeakerReq) {
            family.bind(rp.openId, user, ((BindSpeakerReq) req).sid);
        } else if (req instanceof UnBindSpeakerReq) {
            family.unbind(rp.openId, user, ((UnBindSpeakerReq) req).sid);
        } else if (req instanceof ClearExchangeMatchDataReq) {
            matches.remove(rp.deviceId);
        } else if (req instanceof GetExchangeMatchDataReq) {
            GetExchangeMatchDataResp r = (GetExchangeMatchDataResp) resp;
            r.data = matches.getOrDefault(rp.deviceId, "");
            r.ret = r.data.isEmpty() ? 14 : 0; // AppErrorCode 14: no data yet
        } else if (req instanceof GetGroupInfoReq) {
            family.groupInfo(user, (GetGroupInfoResp) resp);
        } else if (SpeakerGroups.answers(req)) {
            return family.answer(rp.openId, user, req, resp, data);
        } else if (Voiceprints.answers(req)) {
            voiceprints.answer(rp.openId, user, req, resp);
        } else if (req instanceof AddReminderReq) {
            AddReminderReq q = (AddReminderReq) req;
            List<Reminder> list = user.reminders.computeIfAbsent(q.type, t -> new ArrayList<>());
            for (Reminder r : q.reminders) {
                if (r.id == 0) {
                    r.id = ids.incrementAndGet();
                }
                list.add(r);
            }
            push(user, new AddReminderNotify(q.type, q.reminders, "", 0, ""));
        } else if (req instanceof ModifyReminderReq) {
            ModifyReminderReq q = (ModifyReminderReq) req;
            List<Reminder> list = user.reminders.computeIfAbsent(q.type, t -> new ArrayList<>());
            for (Reminder r : q.reminders) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).id == r.id && q.type == NOTEBOOK) {
                        list.get(i).event = r.event; // a memo's edit sends only its id and text
                    } else if (list.get(i).id == r.id) {
                        list.set(i, r);
                    }
                }
            }
            push(user, new ModifyReminderNotify(q.type, q.reminders));
        } else if (req instanceof DelReminderReq) {
            DelReminderReq q = (DelReminderReq) req;
            user.reminders.computeIfAbsent(q.type, t -> new ArrayList<>()).removeIf(r -> q.ids.contains(r.id));
            push(user, new DelReminderNotify(q.type, q.ids));
        } else if (req instanceof CheckReminderReq) {
            mark(user, ((CheckReminderReq) req).type, ((CheckReminderReq) req).ids, true, 1);
        } else if (req instanceof UnCheckReminderReq) {
            mark(user, ((UnCheckReminderReq) req).type, ((UnCheckReminderReq) req).ids, true, 0);
        } else if (req instanceof ReadReminderReq) {
            mark(user, ((ReadReminderReq) req).type, ((ReadReminderReq) req).ids, false, 1);
        } else if (req instanceof UnReadReminderReq) {
            mark(user, ((UnReadReminderReq) req).type, ((UnReadReminderReq) req).ids, false, 0);
        } else if (req instanceof GetReminderListReq) {
            GetReminderListResp r = (GetReminderListResp) resp;
            r.reminders = new ArrayList<>(user.reminders.getOrDefault(((GetReminderListReq) req).type, new ArrayList<>()));
            r.remindObjectList = new RemindObjectList();
            r.remindObjectList.data = new HashMap<>(user.remindObjects);
        } else if (req instanceof AddNotebookReq) {
            for (Notebook n : ((AddNotebookReq) req).notebooks) {
                if (n.id == 0) {
                    n.id = ids.incrementAndGet();
                }
                user.notebooks.add(n);
            }
            push(user, new AddNotebookNotify(((AddNotebookReq) req).notebooks));
        } else if (req instanceof ModifyNotebookReq) {
            for (Notebook n : ((ModifyNotebookReq) req).notebooks) {
                user.notebooks.replaceAll(o -> o.id == n.id ? n : o);
            }
            push(user, new ModifyNotebookNotify(((ModifyNotebookReq) req).notebooks));
        } else if (req instanceof DelNotebookReq) {
            user.notebooks.removeIf(n -> ((DelNotebookReq) req).ids.contains(n.id));
            push(user, new DelNotebookNotify(((DelNotebookReq) req).ids));
        } else if (req instanceof GetNotebookListReq) {
            ArrayList<Notebook> list = new ArrayList<>(user.notebooks);
            for (Reminder r : user.reminders.getOrDefault(NOTEBOOK, new ArrayList<>())) {
                list.add(new Notebook(r.id, told(r), r.event));
            }
            ((GetNotebookListResp) resp).notebooks = list;
        } else if (req instanceof AddRemindObjectReq) {
            RemindObject o = new RemindObject();
            o.id = ids.incrementAndGet();
            o.nickname = ((AddRemindObjectReq) req).nickname;
            o.picUrl = ((AddRemindObjectReq) req).picUrl;
            user.remindObjects.put(o.id, o);
            ((AddRemindObjectResp) resp).remindObject = o;
        } else if (req instanceof ModifyRemindObjectReq) {
            for (RemindObject o : ((ModifyRemindObjectReq) req).remindObjects) {
                user.remindObjects.replace(o.id, o);
            }
        } else if (req instanceof DelRemindObjectReq) {
            user.remindObjects.keySet().removeAll(((DelRemindObjectReq) req).ids);
        } else if (req instanceof GetRemindObjectInfoReq) {
            long id = ((GetRemindObjectInfoReq) req).id;
            ArrayList<RemindObject> list = new ArrayList<>();
            for (RemindObject o : user.remindObjects.values()) {
                if (id <= 0 || o.id == id) {
                    list.add(o);
                }
            }
            ((GetRemindObjectInfoResp) resp).remindObjects = list;
        } else if (req instanceof AddOrUpdateCustomSkillReq) {
            Custom c = ((AddOrUpdateCustomSkillReq) req).req;
            if (c.id == 0) {
                c.id = ids.incrementAndGet();
                c.cTime = System.currentTimeMillis() / 1000;
            }
            c.mTime = System.currentTimeMillis() / 1000;
            user.customs.removeIf(o -> o.id == c.id);
            user.customs.add(c);
            ((AddOrUpdateCustomSkillResp) resp).id = c.id;
        } else if (req instanceof CheckCustomSkillReq) {
            CheckCustomSkillReq q = (CheckCustomSkillReq) req;
            for (Custom c : user.customs) {
                if (c.id != q.id && q.text != null && q.text.equals(c.question)) {
                    CheckCustomSkillResp r = (CheckCustomSkillResp) resp;
                    r.ret = 1;
                    r.msg = "该问题已存在";
                }
            }
        } else if (req instanceof DeleteCustomSkillReq) {
            user.customs.removeIf(c -> c.id == ((DeleteCustomSkillReq) req).id);
        } else if (req instanceof UpdateCustomSkillShareReq) {
            for (Custom c : user.customs) {
                if (c.id == ((UpdateCustomSkillShareReq) req).id) {
                    c.isShare = ((UpdateCustomSkillShareReq) req).isShare;
                }
            }
        } else if (req instanceof GetCustomSkillReq) {
            ((GetCustomSkillResp) resp).customList = new ArrayList<>(user.customs);
        } else if (req instanceof GetRankCustomSkillReq) {
            BellsChatGallery.chosen(user.customs, (GetRankCustomSkillReq) req, (GetRankCustomSkillResp) resp);
        } else if (req instanceof CheckRankCustomSkillReq) {
            ((CheckRankCustomSkillResp) resp).ret = BellsChatGallery.added(user.customs, ((CheckRankCustomSkillReq) req).sourceId) ? 1 : 0;
        } else if (req instanceof AddBellReq) {
            Bell b = ((AddBellReq) req).bell;
            user.bells.removeIf(o -> o.id != null && o.id.equals(b.id));
            user.bells.add(b);
        } else if (req instanceof DelHistoryBellReq) {
            Bell b = ((DelHistoryBellReq) req).bell;
            user.bells.removeIf(o -> o.id != null && o.id.equals(b.id));
        } else if (req instanceof GetLastBellReq) {
            // a user with no bell gets none (the tag left out, so the app reads null)
            ((GetLastBellResp) resp).bell = user.bells.isEmpty() ? null : user.bells.get(user.bells.size() - 1);
        } else if (req instanceof GetHistoryBellListReq) {
            BellsChatGallery.bells(user.bells, ((GetHistoryBellListResp) resp).bells);
        } else if (req instanceof AuditionBellReq) {
            // the bound speaker plays it, a song as long as it is (its duration in seconds)
            Bell b = ((AuditionBellReq) req).bell;
            SpeakerStandIn speaker = voiceprints.speaker(user.sid);
            if (speaker == null) {
                ((AuditionBellResp) resp).ret = 1;
                ((AuditionBellResp) resp).errorMsg = "音箱不在线，请稍后再试";
            } else {
                speaker.playBell(b, ((AuditionBellReq) req).volume, contents.resource(b.id).res.duration * 1000L);
            }
        } else if (req instanceof StopBellReq) {
            SpeakerStandIn speaker = voiceprints.speaker(user.sid);
            if (speaker != null && ((StopBellReq) req).bell != null) {
                speaker.stopBell(((StopBellReq) req).bell.id);
            }
        } else if (req instanceof SendChatMsgReq) {
            long seq = bellsChatGallery.send(user, rp.openId, (SendChatMsgReq) req);
            ((SendChatMsgResp) resp).seq = seq;
            for (User other : users.values()) {
                if (other != user && other.gid != 0 && other.gid == user.gid) {
                    push(other, new NewChatMsgNotify(seq));
                }
            }
        } else if (req instanceof GetChatMsgReq) {
            bellsChatGallery.page(user, (GetChatMsgReq) req, (GetChatMsgResp) resp);
        } else if (req instanceof SetSpeakerConfigItemReq) {
            SetSpeakerConfigItemReq q = (SetSpeakerConfigItemReq) req;
            family.config(user).put(q.itemKey, q.value);
            if ("wake_up_word".equals(q.itemKey) && q.value != null && !q.value.isEmpty()) {
                family.words(user).add(q.value);
            }
        } else if (req instanceof GetSpeakerConfigItemReq) {
            ((GetSpeakerConfigItemResp) resp).value = family.config(user).getOrDefault(((GetSpeakerConfigItemReq) req).itemKey, "");
        } else if (req instanceof GetHistoryWakeUpWordReq) {
            ((GetHistoryWakeUpWordResp) resp).words = new ArrayList<>(family.words(user));
        } else if (req instanceof DelWakeUpWordReq) {
            family.words(user).remove(((DelWakeUpWordReq) req).word);
        } else if (req instanceof GetCurrentWakeupWordReq) {
            String word = family.config(user).getOrDefault("wake_up_word", "");
            ((GetCurrentWakeupWordResp) resp).spokenWakeupWord = word;
            ((GetCurrentWakeupWordResp) resp).displayWakeupWord = word;
        } else if (req instanceof SetUserInfoReq) {
            SetUserInfoReq q = (SetUserInfoReq) req;
            user.nickname = q.nickname;
            user.headPic = q.headPic;
            user.childs = q.childs;
        } else if (req instanceof GetUserInfoReq) {
            GetUserInfoResp r = (GetUserInfoResp) resp;
            r.uid = uid(rp.openId);
            r.nickname = user.nickname;
            r.headPic = user.headPic;
            r.childs = user.childs;
        } else if (req instanceof AppForceUpgradeCheckReq) {
            // forced only for an app older than the data file's minimum (none: never)
            JsonElement min = data.get("appForceUpgradeMinVersion");
            ((AppForceUpgradeCheckResp) resp).needUpgrade = min != null
                    && SpeakerGroups.compareVersions(rp.appVersion, min.getAsString()) < 0;
        }
        // A request that no branch above matches still succeeds, carrying whatever content() built
        // from the data file (or empty fields), and it changes no stored state.
        return 0;
    }

    /** Sets the check or the read flag of the user's reminders of one type whose ids were sent. */
    private static void mark(User user, int type, List<Long> ids, boolean check, int value) {
        for (Reminder r : user.reminders.getOrDefault(type, new ArrayList<>())) {
            if (ids != null && ids.contains(r.id)) {
                if (check) {
                    r.check = value;
                } else {
                    r.read = value;
                }
            }
        }
    }

    /**
     * Sends notify, a *Notify struct of JceCmdList, to the app connections of user, as the cloud
     * pushes what happened, over the WNS access stand-in (WnsAccessStandIn).
     */
    void push(User user, JceStruct notify) {
        wns.push(user.uids, notify);
    }

    /**
     * The service's operators send a notice (NotificationMsgNotify, a system notification) to
     * every signed-in user.
     */
    public void notice(String title, String text) {
        for (User user : users.values()) {
            if (user.signedIn) {
                push(user, new NotificationMsgNotify(new NotificationMessage(0, "", title, text)));
            }
        }
    }

    /**
     * A memo the user told speaker sid ("记一下…"): each user bound to it gets it in the notebook,
     * a reminder of type NOTEBOOK (what the notebook screens list, tick, edit and delete), pushed
     * as AddReminderNotify and AddNotebookNotify.
     */
    void memo(long sid, String text) {
        Date now = new Date();
        for (User user : users.values()) {
            synchronized (user) {
                if (user.sid != sid || sid == 0) {
                    continue;
                }
                Reminder r = new Reminder();
                r.id = ids.incrementAndGet();
                r.event = text;
                r.date = new SimpleDateFormat(MEMO_DATE).format(now);
                r.time = new SimpleDateFormat(MEMO_TIME).format(now);
                user.reminders.computeIfAbsent(NOTEBOOK, t -> new ArrayList<>()).add(r);
                push(user, new AddReminderNotify(NOTEBOOK, new ArrayList<>(List.of(r)), "", 0, ""));
                push(user, new AddNotebookNotify(new ArrayList<>(List.of(new Notebook(r.id, told(r), text)))));
            }
        }
    }

    private static final String MEMO_DATE = "yyyyMMdd", MEMO_TIME = "HH:mm:ss";

    /** When a memo was told, in seconds (0 if its date and time don't read). */
    private static long told(Reminder r) {
        try {
            return new SimpleDateFormat(MEMO_DATE + MEMO_TIME).parse(r.date + r.time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** What a speaker tells its cloud to push (find my phone, voiceprint steps): to each user bound to sid. */
    public void fromSpeaker(long sid, JceStruct notify) {
        family.fromSpeaker(sid, notify);
        for (User user : users.values()) {
            if (user.sid == sid) {
                push(user, notify);
            }
        }
    }

    /** A speaker set up with pid's Wi-Fi payload (SpeakerStandIn) reports its sid, MAC and the random. */
    void speakerJoined(long pid, long sid, String mac, int random) {
        family.reported(sid, mac);
        String data = "{\"sid\":" + sid + ",\"random\":" + random + "}";
        matches.put(String.valueOf(pid), data);
        User user = users.get(String.valueOf(pid));
        if (user != null) {
            push(user, new ExchangeMatchDataNotify(data));
        }
    }

    private String issue(String owner) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, owner);
        return ticket;
    }

    /** A user's uid: a numeric openId (a visitor's pid) as it is, another (QQ, WeChat) a number given to it once. */
    static long uid(String openId) {
        long id = parseLong(openId);
        return id != 0 || openId == null ? id : UIDS.computeIfAbsent(openId, k -> 900000000L + UIDS.size());
    }

    private static final Map<String, Long> UIDS = new ConcurrentHashMap<>();

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A new response struct, filled from the data file's entry for its class where there is one.
     * A search answers only the items whose names hold the request's keyword.
     */
    private JceStruct content(Class<?> respClass, JceStruct req) throws Exception {
        JsonElement json = data.get(respClass.getSimpleName());
        JceStruct resp = json == null ? (JceStruct) respClass.newInstance()
                : (JceStruct) gson.fromJson(json, respClass);
        String keyword = stringField(req, "keyword", "keyWord", "query", "word");
        if (keyword != null && json != null) {
            keep(resp, keyword);
        }
        fill(resp, 0);
        return resp;
    }

    /** Empty lists, maps, strings and structs where a field is unset, as a server sends them. */
    private static void fill(Object o, int depth) throws Exception {
        for (java.lang.reflect.Field f : o.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.get(o) != null) {
                continue;
            }
            Class<?> t = f.getType();
            if (t.isAssignableFrom(ArrayList.class)) {
                f.set(o, new ArrayList<>());
            } else if (t.isAssignableFrom(HashMap.class)) {
                f.set(o, new HashMap<>());
            } else if (t == String.class) {
                f.set(o, "");
            } else if (JceStruct.class.isAssignableFrom(t) && depth < 3) {
                Object v = t.newInstance();
                fill(v, depth + 1);
                f.set(o, v);
            }
        }
    }

    private static String stringField(Object o, String... names) {
        for (String n : names) {
            try {
                Object v = o.getClass().getField(n).get(o);
                if (v instanceof String) {
                    return (String) v;
                }
            } catch (ReflectiveOperationException ignored) {
                // no such field
            }
        }
        return null;
    }

    /** Drops, from every list of named items inside o, the items whose names miss the keyword. */
    private static void keep(Object o, String keyword) throws IllegalAccessException {
        for (Field f : o.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            Object v = f.get(o);
            if (v instanceof List) {
                for (Iterator<?> it = ((List<?>) v).iterator(); it.hasNext(); ) {
                    Object item = it.next();
                    String name = nameOf(item);
                    if (isGroup(item)) {
                        // a group of records is judged by its records, and kept while one matches
                        keep(item, keyword);
                        if (isGroup(item)) {
                            counted(item);
                        } else {
                            it.remove();
                        }
                    } else if (name != null && !name.contains(keyword)) {
                        it.remove();
                    } else if (item instanceof JceStruct) {
                        keep(item, keyword);
                    }
                }
            } else if (v instanceof JceStruct) {
                keep(v, keyword);
            }
        }
    }

    /** Whether item holds a non-empty list of structs (a result group's records). */
    private static boolean isGroup(Object item) throws IllegalAccessException {
        for (Field f : item.getClass().getFields()) {
            Object v = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : f.get(item);
            if (v instanceof List && !((List<?>) v).isEmpty() && ((List<?>) v).get(0) instanceof JceStruct) {
                return true;
            }
        }
        return false;
    }

    /** A group's count is the number of its records that were kept. */
    private static void counted(Object group) throws IllegalAccessException {
        for (Field f : group.getClass().getFields()) {
            if (f.getType() == int.class && f.getName().equals("count")) {
                for (Field l : group.getClass().getFields()) {
                    if (l.get(group) instanceof List) {
                        f.setInt(group, ((List<?>) l.get(group)).size());
                    }
                }
            }
        }
    }

    /** The names an item shows (its own, or its resource's title and artist); null if none. */
    private static String nameOf(Object item) {
        if (item == null) {
            return null;
        }
        String name = stringField(item, "name", "title", "sName", "programTitle");
        try {
            Object res = item.getClass().getField("res").get(item);
            if (res != null) {
                name = stringField(res, "resTitle") + " " + stringField(res, "artist");
            }
        } catch (ReflectiveOperationException ignored) {
            // an item without a resource
        }
        return name;
    }

    /** The OTA check: "no update" (iRet 1) unless the data file holds a newer version than sent. */
    private String upgrade(byte[] body) {
        JsonElement newer = data.get("checkCommAppUpgrade");
        int have = 0;
        try {
            have = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("stRomVersion").getAsJsonObject("stPkgVer").get("iVerCode").getAsInt();
        } catch (RuntimeException e) {
            // no version sent: any version in the data file is newer
        }
        if (newer != null && newer.getAsJsonObject().get("iVersion").getAsInt() > have) {
            return newer.toString();
        }
        JsonObject none = new JsonObject();
        none.addProperty("iRet", 1);
        return none.toString();
    }

    /** The WeChat token endpoints: tokens are issued for a code and accepted afterwards. */
    private String weixin(String op, Map<String, String> q) {
        JsonObject o = new JsonObject();
        switch (op) {
            case "get_token": {
                String code = q.get("code");
                if (code == null || code.isEmpty()) {
                    o.addProperty("ret", 1);
                    o.addProperty("msg", "no code");
                    break;
                }
                // The code names the WeChat user it was given for (before its '.'): one openid each.
                String openid = "wx" + Integer.toHexString(code.split("\\.")[0].hashCode());
                o.addProperty("ret", 0);
                o.addProperty("openid", openid);
                o.addProperty("access_token", issue(openid));
                o.addProperty("expires_in", TICKET_SECONDS);
                o.addProperty("scope", "snsapi_userinfo");
                break;
            }
            case "refresh_token": {
                String openid = tickets.remove(q.getOrDefault("access_token", ""));
                if (openid == null || !openid.equals(q.get("open_id"))) {
                    o.addProperty("ret", 1);
                    o.addProperty("msg", "invalid token");
                    break;
                }
                o.addProperty("ret", 0);
                o.addProperty("openid", openid);
                o.addProperty("access_token", issue(openid));
                o.addProperty("expires_in", TICKET_SECONDS);
                break;
            }
            case "get_userinfo":
            case "get_nickname": {
                String openid = q.get("open_id");
                String token = q.get("access_token");
                boolean known = openid != null && (token == null ? tickets.containsValue(openid)
                        : openid.equals(tickets.get(token)));
                o.addProperty("ret", known ? 0 : 1);
                if (known) {
                    o.addProperty("openid", openid);
                    // The nickname is built from the openid's last four characters, not taken from
                    // any WeChat account.
                    o.addProperty("nickname", "微信用户" + openid.substring(openid.length() - 4));
                }
                break;
            }
            default:
                o.addProperty("ret", 1);
                o.addProperty("msg", "unknown " + op);
        }
        return o.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
