/*
 * Part of the cloud stand-in (CloudStandIn): content looked up per id in cloud-data.json (song
 * sheets, skill details, dialogue sessions, smart-home devices, content pages per content type,
 * categories, category lists, albums, news categories), what a user does with content (favourites,
 * recent plays, the last search, followed matches, skills bound to an account) and the player of
 * the speaker bound to the user, which follows what the app sent (play a list, play/pause, volume,
 * play mode, seek, previous/next, play an item) and is read back through SyncPlaylist,
 * GetPlayerStatus and GetPlaylistPage. Player changes are pushed to each user bound to the
 * speaker, favourite changes to the user (CloudStandIn.push).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.taf.jce.JceStruct;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jce.mia.*;

class ContentStandIn {
    /** Items in one page of the player's playlist. */
    static final int PAGE = 20;
    /** listType of PlaySelectedListReq, GetSelectedListReq and SendResourceActionReq. */
    static final int RECENT = 1, FAVOURITE = 2, ALBUM = 3, SEARCH = 4;
    /** MediaPlayerStatus.stat */
    static final int PLAYING = 2, PAUSED = 3;

    private final CloudStandIn cloud;
    private final JsonObject data;
    private final Gson gson;
    /** Every resource the data file holds (search records, song sheets, news), by resId. */
    private final Map<String, JsonObject> resources = new LinkedHashMap<>();
    private final Map<CloudStandIn.User, Media> media = new ConcurrentHashMap<>();
    /** The player of each speaker, by sid. */
    private final Map<Long, Player> players = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();

    /** What one user did with content. */
    static class Media {
        final Map<Integer, List<ResourceInfo>> lists = new HashMap<>();
        final List<ResourceInfo> lastSearch = new ArrayList<>();
        /** Matches the user follows, by mid. */
        final Map<String, Match> follows = new LinkedHashMap<>();
        /** Skills (sPkgId) whose account the user bound. */
        final Set<String> boundSkills = new HashSet<>();

        List<ResourceInfo> list(int listType) {
            return lists.computeIfAbsent(listType, t -> new ArrayList<>());
        }
    }

    /** A speaker's player: its playlist and status. */
    static class Player {
        final ArrayList<ResourceInfo> list = new ArrayList<>();
        int index;
        final MediaPlayerStatus status = new MediaPlayerStatus();
    }

    ContentStandIn(CloudStandIn cloud, JsonObject data, Gson gson) {
        this.cloud = cloud;
        this.data = data;
        this.gson = gson;
        collect(data);
        // an album's programs are resources too, of the album's media type
        for (Map.Entry<String, JsonElement> album : entries("albums")) {
            JsonElement type = album.getValue().getAsJsonObject().getAsJsonObject("album").get("type");
            for (JsonElement e : album.getValue().getAsJsonObject().getAsJsonArray("list")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject res = new JsonObject();
                res.add("resId", p.get("programId"));
                res.add("resTitle", p.get("programTitle"));
                res.add("albumId", p.get("albumId"));
                res.add("albumName", p.get("albumName"));
                res.add("duration", p.get("duration"));
                res.add("mediaType", type);
                JsonObject info = new JsonObject();
                info.add("res", res);
                resources.putIfAbsent(p.get("programId").getAsString(), info);
            }
        }
    }

    private Set<Map.Entry<String, JsonElement>> entries(String key) {
        return data.has(key) ? data.getAsJsonObject(key).entrySet() : new HashSet<>();
    }

    private void collect(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) {
                collect(i);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("res") && o.get("res").isJsonObject() && o.getAsJsonObject("res").has("resId")) {
                resources.putIfAbsent(o.getAsJsonObject("res").get("resId").getAsString(), o);
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                collect(entry.getValue());
            }
        }
    }

    /** Answers the requests of this part into resp; false for the others. */
    boolean answer(CloudStandIn.User user, JceStruct req, JceStruct resp) throws Exception {
        Media m = media.computeIfAbsent(user, u -> new Media());
        if (data.has(resp.getClass().getSimpleName())) {
            // content from the data file goes out whole, the items of its lists too
            whole(resp);
        }
        if (req instanceof AppGlobalSearchReq) {
            // only the result groups of the types asked for
            ArrayList<Integer> types = ((AppGlobalSearchReq) req).types;
            ((AppGlobalSearchResp) resp).results.removeIf(d -> types != null && !types.isEmpty() && !types.contains(d.type));
            m.lastSearch.clear();
            for (DomainSearchResult d : ((AppGlobalSearchResp) resp).results) {
                m.lastSearch.addAll(d.records);
            }
        } else if (req instanceof MusicXGetPageDetailsReq) {
            MusicXGetPageDetailsReq q = (MusicXGetPageDetailsReq) req;
            JsonObject sheet = byId("songSheets", q.id);
            if (sheet != null) {
                List<ResourceInfo> all = resourcesOf(sheet.getAsJsonArray("data"));
                copy(gson.fromJson(sheet, MusicXGetPageDetailsResp.class), resp);
                MusicXGetPageDetailsResp r = (MusicXGetPageDetailsResp) resp;
                r.data = page(all, q.pageIndex, q.pageSize);
                r.total = all.size();
                r.hasMore = (q.pageIndex + 1) * q.pageSize < all.size();
            }
        } else if (req instanceof MusicXGetLyricsReq) {
            JsonElement lyrics = data.has("lyrics") ? data.getAsJsonObject("lyrics").get(((MusicXGetLyricsReq) req).resourceId) : null;
            ((MusicXGetLyricsResp) resp).lyrics = lyrics == null ? "" : lyrics.getAsString();
        } else if (req instanceof OpdataGetSkillInfoReq) {
            for (SkillInfo skill : skills()) {
                if (skill.sPkgId.equals(((OpdataGetSkillInfoReq) req).sPkgId)) {
                    if (skill.stAuthState != null && m.boundSkills.contains(skill.sPkgId)) {
                        // a bound account is offered to be unbound
                        skill.stAuthState.sLink = skill.stAuthState.sLink.replace("miacmd://iot/grant", "miacmd://iot/ungrant");
                        skill.stAuthState.sName = "解除绑定";
                        skill.stAuthState.iState = 1;
                    }
                    ((OpdataGetSkillInfoRsp) resp).stSkillInfo = whole(skill);
                }
            }
        } else if (req instanceof OpdataGetSkillBindStateReq) {
            ((OpdataGetSkillBindStateRsp) resp).iState = m.boundSkills.contains(((OpdataGetSkillBindStateReq) req).sPkgId) ? 1 : 0;
        } else if (req instanceof OpdataSkillBindReq) {
            m.boundSkills.add(((OpdataSkillBindReq) req).sPkgId);
        } else if (req instanceof OpdataSkillUnbindReq) {
            m.boundSkills.remove(((OpdataSkillUnbindReq) req).sPkgId);
        } else if (req instanceof GetAppContentHomePageNewReq) {
            ((GetAppContentHomePageNewResp) resp).contentPages = listOf("contentHomePages",
                    ((GetAppContentHomePageNewReq) req).contentType, ShowItemList.class);
        } else if (req instanceof AppContentCategoriesNewReq) {
            ((AppContentCategoriesNewResp) resp).list = listOf("contentCategories",
                    ((AppContentCategoriesNewReq) req).contentType, Category.class);
        } else if (req instanceof AppShowItemListByCategoryNewReq) {
            AppShowItemListByCategoryNewReq q = (AppShowItemListByCategoryNewReq) req;
            JsonObject list = byId("categoryLists", q.categoryId);
            if (list != null) {
                // pages count from 1
                ShowItemList items = gson.fromJson(list, ShowItemList.class);
                items.list = page(items.list, q.pageNo - 1, q.pageSize);
                ((AppShowItemListByCategoryNewResp) resp).showitems = whole(items);
            }
        } else if (req instanceof GetAppAlbumShowItemListReq) {
            GetAppAlbumShowItemListReq q = (GetAppAlbumShowItemListReq) req;
            JsonObject album = byId("albums", q.albumId);
            if (album != null) {
                GetAppAlbumShowItemListResp r = gson.fromJson(album, GetAppAlbumShowItemListResp.class);
                r.list = page(r.list, q.pageNo - 1, q.pageSize);
                copy(whole(r), resp);
            }
        } else if (req instanceof GetCategoryNewsListReq) {
            String id = ((GetCategoryNewsListReq) req).categoryId;
            JsonObject news = byId("newsCategories", id);
            GetCategoryNewsListResp r = (GetCategoryNewsListResp) resp;
            if (news != null) {
                copy(whole(gson.fromJson(news, GetCategoryNewsListResp.class)), r);
            }
            r.categoryId = id;
        } else if (req instanceof SendMatchFavoriteReq) {
            SendMatchFavoriteReq q = (SendMatchFavoriteReq) req;
            Match match = match(q.matchId);
            if (q.action == 0 && match != null) {
                m.follows.put(q.matchId, match);
            } else if (q.action == 1) {
                m.follows.remove(q.matchId);
            }
        } else if (req instanceof GetMatchFavoriteReq) {
            // followed matches by day (yyyyMMdd of their start time)
            Map<String, ArrayList<Match>> days = new java.util.TreeMap<>();
            for (Match match : m.follows.values()) {
                match.isFav = true;
                days.computeIfAbsent(match.startTime.substring(0, 10).replace("-", ""), d -> new ArrayList<>()).add(match);
            }
            ((GetMatchFavoriteResp) resp).list = days;
        } else if (req instanceof AppVoiceCommandThirdReq) {
            // a skill of the list at random, with one of its example commands
            List<SkillInfo> all = skills();
            SkillInfo skill = all.get(random.nextInt(all.size()));
            List<SkillCmdExample> examples = skill.stSplitInfo2.vSkillCmdExamples;
            AppVoiceCommandThirdResp r = (AppVoiceCommandThirdResp) resp;
            r.voiceCommand = examples.get(random.nextInt(examples.size())).sExample;
            r.skillId = skill.sPkgId;
            r.skillName = skill.sName;
        } else if (req instanceof GetSessionMsgReq) {
            sessions((GetSessionMsgReq) req, (GetSessionMsgResp) resp, m);
        } else if (req instanceof SendResourceActionReq) {
            SendResourceActionReq q = (SendResourceActionReq) req;
            List<ResourceInfo> list = m.list(q.actionType);
            list.removeIf(i -> q.saveAsAlbum ? q.albumId.equals(i.res.albumId) : q.resId.equals(i.res.resId));
            if (q.op == 1) {
                ResourceInfo info = resource(q.resId);
                info.res.mediaType = q.mediaType;
                info.res.resTitle = or(q.resTitle, info.res.resTitle);
                info.res.albumId = or(q.albumId, info.res.albumId);
                info.res.albumName = or(q.albumName, info.res.albumName);
                info.res.albumImageUrl = or(q.albumImageUrl, info.res.albumImageUrl);
                info.saveAsAlbum = q.saveAsAlbum;
                info.isFav = q.actionType == FAVOURITE;
                list.add(0, info);
            }
            cloud.push(user, new SelectedListChangeNotify(q.actionType, q.mediaType, q.op, q.resId, q.albumId, q.saveAsAlbum));
            Player p = players.get(user.sid);
            if (q.actionType == FAVOURITE && p != null && q.resId.equals(p.status.resId)) {
                p.status.isFav = q.op == 1;
                status(user.sid, p);
            }
        } else if (req instanceof GetSelectedListReq) {
            GetSelectedListReq q = (GetSelectedListReq) req;
            List<ResourceInfo> list = ofType(m.list(q.listType), q.mediaType);
            GetSelectedListResp r = (GetSelectedListResp) resp;
            r.page = new ResourceInfoPage(page(list, q.pageNo, q.pageSize), q.pageNo);
            r.totalPage = q.pageSize <= 0 ? 1 : (list.size() + q.pageSize - 1) / q.pageSize;
        } else if (req instanceof GetSelectedListCountReq) {
            Map<Integer, SelectedListTotal> totals = new LinkedHashMap<>();
            for (ResourceInfo i : m.list(((GetSelectedListCountReq) req).listType)) {
                JsonElement name = data.getAsJsonObject("mediaTypeNames").get(String.valueOf(i.res.mediaType));
                totals.computeIfAbsent(i.res.mediaType,
                        t -> new SelectedListTotal(t, name == null ? "" : name.getAsString(), 0)).total++;
            }
            ((GetSelectedListCountResp) resp).totals = new ArrayList<>(totals.values());
        } else if (req instanceof PlaySelectedListReq) {
            play(user, m, (PlaySelectedListReq) req);
        } else if (req instanceof SendPlayerCtrlReq) {
            Player p = players.get(user.sid);
            if (p != null) {
                control(p, (SendPlayerCtrlReq) req);
                status(user.sid, p);
            }
        } else if (req instanceof SendPlaylistCtrlReq) {
            Player p = players.get(user.sid);
            SendPlaylistCtrlReq q = (SendPlaylistCtrlReq) req;
            if (p != null && !p.list.isEmpty()) {
                int at = indexOf(p.list, q.resId, p.index);
                p.index = q.cmd == 1 ? Math.max(at - 1, 0) : q.cmd == 2 ? Math.min(at + 1, p.list.size() - 1) : at;
                p.status.stat = PLAYING;
                p.status.elapse = 0;
                played(user, m, p);
                status(user.sid, p);
            }
        } else if (req instanceof GetPlayerStatusReq) {
            Player p = players.get(user.sid);
            ((GetPlayerStatusResp) resp).status = p == null ? stopped() : p.status;
        } else if (req instanceof SyncPlaylistReq) {
            SyncPlaylistResp r = (SyncPlaylistResp) resp;
            Player p = players.get(user.sid);
            r.status = p == null ? stopped() : p.status;
            r.pages = new ArrayList<>();
            for (int no = 0; p != null && no * PAGE < p.list.size(); no++) {
                r.pages.add(new ResourceInfoPage(page(p.list, no, PAGE), no));
            }
            r.totalPage = r.pages.size();
        } else if (req instanceof GetPlaylistPageReq) {
            GetPlaylistPageReq q = (GetPlaylistPageReq) req;
            GetPlaylistPageResp r = (GetPlaylistPageResp) resp;
            Player p = players.get(user.sid);
            List<ResourceInfo> list = p == null ? new ArrayList<>() : p.list;
            r.page = new ResourceInfoPage(page(list, q.pageNo, PAGE), q.pageNo);
            r.mediaType = q.mediaType;
            r.totalPage = (list.size() + PAGE - 1) / PAGE;
            r.playlistVersion = p == null ? 0 : p.status.playlistVersion;
        } else {
            return false;
        }
        return true;
    }

    /** The skills of the data file's skill list, of every category. */
    private List<SkillInfo> skills() {
        List<SkillInfo> all = new ArrayList<>();
        for (SkillCategory c : gson.fromJson(data.get("OpdataGetSkillListRsp"), OpdataGetSkillListRsp.class).vSkillCateList) {
            all.addAll(c.stSkillInfos);
        }
        return all;
    }

    /** The speaker bound to the user plays the list the app chose, from the chosen item. */
    private void play(CloudStandIn.User user, Media m, PlaySelectedListReq q) {
        List<ResourceInfo> list = new ArrayList<>();
        if (q.listType == SEARCH) {
            list.addAll(ofType(m.lastSearch, q.mediaType));
        } else if (q.listType == ALBUM) {
            JsonObject sheet = byId("songSheets", q.albumId);
            if (sheet != null) {
                list.addAll(resourcesOf(sheet.getAsJsonArray("data")));
            } else if (q.albumId != null && !q.albumId.isEmpty()) {
                // an album without a song sheet: the data file's resources of that album
                for (JsonObject o : resources.values()) {
                    JsonElement album = o.getAsJsonObject("res").get("albumId");
                    if (album != null && q.albumId.equals(album.getAsString())) {
                        list.add(gson.fromJson(o, ResourceInfo.class));
                    }
                }
            }
        } else {
            list.addAll(ofType(m.list(q.listType), q.mediaType));
        }
        if (indexOf(list, q.resId, -1) < 0) {
            list.add(Math.max(0, Math.min(q.offset, list.size())), resource(q.resId));
        }
        Player p = players.computeIfAbsent(user.sid, s -> new Player());
        p.list.clear();
        for (ResourceInfo i : list) {
            p.list.add(whole(i));
        }
        p.index = indexOf(p.list, q.resId, 0);
        MediaPlayerStatus s = p.status;
        s.playlistVersion++;
        s.stat = PLAYING;
        s.elapse = 0;
        if (q.playMode >= 0) {
            s.prevPlayMode = s.playMode;
            s.playMode = q.playMode;
        }
        played(user, m, p);
        cloud.fromSpeaker(user.sid, new PlaylistChangeNotify());
        status(user.sid, p);
    }

    /** Player control: 1 play (2) or pause (3), 3 volume, 4 play mode, 5 seek. */
    private static void control(Player p, SendPlayerCtrlReq q) {
        MediaPlayerStatus s = p.status;
        if (q.cmd == 1 && !p.list.isEmpty()) {
            s.stat = q.value == 2 ? PLAYING : PAUSED;
        } else if (q.cmd == 3) {
            s.volume = q.value;
        } else if (q.cmd == 4) {
            s.prevPlayMode = s.playMode;
            s.playMode = q.value;
        } else if (q.cmd == 5) {
            s.elapse = q.value;
        }
    }

    /** The item at p.index becomes the status' resource and the first of the user's recent plays. */
    private void played(CloudStandIn.User user, Media m, Player p) {
        ResourceInfo info = p.list.get(p.index);
        MediaPlayerStatus s = p.status;
        s.pageNo = p.index / PAGE;
        s.offset = p.index;
        s.resId = info.res.resId;
        s.mediaType = info.res.mediaType;
        s.totalResource = p.list.size();
        s.isFav = indexOf(m.list(FAVOURITE), s.resId, -1) >= 0;
        s.actions = new PlayerActions();
        whole(s.actions);
        s.actions.minibarDisplayable = true;
        s.actions.lastable = p.index > 0;
        s.actions.nextable = p.index < p.list.size() - 1;
        s.actions.hasProgress = info.res.duration > 0;
        s.actions.hasLyricsPage = data.has("lyrics") && data.getAsJsonObject("lyrics").has(s.resId);
        List<ResourceInfo> recent = m.list(RECENT);
        recent.removeIf(i -> i.res.resId.equals(s.resId));
        recent.add(0, info);
    }

    /** A new status timestamp, pushed to each user bound to the speaker. */
    private void status(long sid, Player p) {
        p.status.timestamp = System.currentTimeMillis();
        cloud.fromSpeaker(sid, new PlayerStatusNotify(p.status));
    }

    private static MediaPlayerStatus stopped() {
        return whole(new MediaPlayerStatus());
    }

    /** The newest pageSize dialogue messages (startSeq 0) or pageSize messages from startSeq. */
    private void sessions(GetSessionMsgReq q, GetSessionMsgResp r, Media m) throws Exception {
        JsonArray all = data.has("sessions") ? data.getAsJsonArray("sessions") : new JsonArray();
        long from = q.startSeq > 0 ? q.startSeq : Math.max(1, all.size() - q.pageSize + 1);
        r.seqInfo = new ArrayList<>();
        r.sessionInfo = new ArrayList<>();
        for (long seq = from; seq <= all.size() && seq < from + q.pageSize; seq++) {
            JsonObject o = all.get((int) seq - 1).getAsJsonObject();
            SessionMessage msg = gson.fromJson(o.getAsJsonObject("message"), SessionMessage.class);
            JceStruct content = (JceStruct) gson.fromJson(o.get("content"), Class.forName("jce.mia." + o.get("contentClass").getAsString()));
            if (content instanceof SportData) {
                for (Match match : ((SportData) content).list) {
                    match.isFav = m.follows.containsKey(match.mid);
                }
            }
            msg.content = whole(content).toByteArray("utf-8");
            r.seqInfo.add(seq);
            r.sessionInfo.add(whole(msg));
        }
        r.maxSeq = all.size();
    }

    /** The match of this mid on a sports card of the dialogue sessions, or null. */
    private Match match(String mid) {
        for (JsonElement e : data.has("sessions") ? data.getAsJsonArray("sessions") : new JsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if ("SportData".equals(o.get("contentClass").getAsString())) {
                for (Match match : gson.fromJson(o.get("content"), SportData.class).list) {
                    if (match.mid.equals(mid)) {
                        return whole(match);
                    }
                }
            }
        }
        return null;
    }

    /** The data file's list under key, for id (e.g. a content type); empty for an id it lacks. */
    private <T> ArrayList<T> listOf(String key, Object id, Class<T> type) {
        JsonElement e = data.has(key) ? data.getAsJsonObject(key).get(String.valueOf(id)) : null;
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement i : e == null ? new JsonArray() : e.getAsJsonArray()) {
            list.add(whole(gson.fromJson(i, type)));
        }
        return list;
    }

    private static String or(String sent, String kept) {
        return sent == null || sent.isEmpty() ? kept : sent;
    }

    private JsonObject byId(String key, String id) {
        JsonElement e = data.has(key) && id != null ? data.getAsJsonObject(key).get(id) : null;
        return e == null ? null : e.getAsJsonObject();
    }

    /** The data file's resource with this id, or one that carries only the id. */
    ResourceInfo resource(String resId) {
        JsonObject o = resources.get(resId);
        ResourceInfo info = o == null ? new ResourceInfo() : gson.fromJson(o, ResourceInfo.class);
        if (info.res == null) {
            info.res = new Resource();
            info.res.resId = resId;
        }
        return whole(info);
    }

    private List<ResourceInfo> resourcesOf(JsonArray array) {
        List<ResourceInfo> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            list.add(whole(gson.fromJson(array.get(i), ResourceInfo.class)));
        }
        return list;
    }

    /** The items of one media type; all of them for type 0. */
    private static List<ResourceInfo> ofType(List<ResourceInfo> list, int mediaType) {
        List<ResourceInfo> out = new ArrayList<>();
        for (ResourceInfo i : list) {
            if (mediaType == 0 || i.res.mediaType == mediaType) {
                out.add(i);
            }
        }
        return out;
    }

    private static <T> ArrayList<T> page(List<T> list, int pageNo, int pageSize) {
        ArrayList<T> out = new ArrayList<>();
        for (int i = Math.max(pageNo, 0) * pageSize; pageSize > 0 && i < list.size() && i < (pageNo + 1) * pageSize; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private static int indexOf(List<ResourceInfo> list, String resId, int otherwise) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).res.resId.equals(resId)) {
                return i;
            }
        }
        return otherwise;
    }

    private static void copy(Object from, Object to) throws IllegalAccessException {
        for (Field f : from.getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                f.set(to, f.get(from));
            }
        }
    }

    /**
     * The whole struct, as a server sends it: every unset string, list, map and struct inside it,
     * also inside its lists, set to an empty one.
     */
    static <T> T whole(T o) {
        return whole(o, 0);
    }

    private static <T> T whole(T o, int depth) {
        try {
            for (Field f : o.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                Class<?> t = f.getType();
                Object v = f.get(o);
                if (v == null && t.isAssignableFrom(ArrayList.class)) {
                    f.set(o, new ArrayList<>());
                } else if (v == null && t.isAssignableFrom(HashMap.class)) {
                    f.set(o, new HashMap<>());
                } else if (v == null && t == String.class) {
                    f.set(o, "");
                } else if (v == null && JceStruct.class.isAssignableFrom(t) && depth < 4) {
                    f.set(o, whole(t.newInstance(), depth + 1));
                } else if (v instanceof JceStruct) {
                    whole(v, depth + 1);
                } else if (v instanceof List) {
                    for (Object i : (List<?>) v) {
                        if (i instanceof JceStruct) {
                            whole(i, depth + 1);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
