/*
 * Part of the cloud stand-in (CloudStandIn): what the cloud keeps about a user's accounts and
 * choices, and the splash ad.
 * - Sign-in with QQ (openType 3): QQ's sign-in service is not here to check the openid and access
 *   token, so any pair that holds both is taken, as the cloud takes QQ's word for it.
 * - Linked accounts: the accounts a user signed in and bound with ("type:openid"); an account
 *   bound to another user is refused (ret 12).
 * - QQ Music (vendor accounts): the binding the app sends is kept; none answers ret 14.
 * - Music taste: the genres and singers last set come back.
 * - Splash ad: the data file's ad, its picture path made a full address on this stand-in, which
 *   serves the picture (a plain placeholder) at that path.
 */
package standin;

import com.qq.taf.jce.JceStruct;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jce.mia.*;

/**
 * Keeps, per user, an in-memory record of the linked sign-in accounts and their nicknames, one
 * music-vendor binding and the last music preference tags, and answers account requests by filling
 * the given response in place. It returns false for any request type it does not handle. A shared
 * map tracks which user owns each "type:openid" key. When a type is rebound, bind moves that key
 * to the new openid, and a bind request for a key that another user owns is refused. The
 * opening-ad request only rewrites picture paths that the response already holds.
 */
class UserCloud {
    /** Where the stand-in serves ad pictures; the data file names them by this path. */
    static final String PICTURES = "/ads/";
    /** GetVendorAccountResp.ret when the user has bound no music account. */
    private static final int NO_VENDOR_ACCOUNT = 14;
    /** BindUserAccountResp.ret when the account is bound to another user. */
    private static final int BOUND_ELSEWHERE = 12;
    private static final int OPEN_TYPE_VISITOR = 0;
    private static final int OPEN_TYPE_QQ_CONNECT = 3;

    private final CloudStandIn cloud;
    /** "type:openid" -> the user it is bound to. */
    private final Map<String, CloudStandIn.User> owners = new ConcurrentHashMap<>();
    private final Map<CloudStandIn.User, Kept> kept = new ConcurrentHashMap<>();

    /** What one user bound and chose. */
    private static class Kept {
        final Map<Integer, String> accounts = new LinkedHashMap<>();
        final Map<Integer, String> nicknames = new LinkedHashMap<>();
        BindVendorAccountReq vendor;
        ArrayList<Genre> genres = new ArrayList<>();
        ArrayList<SimpleSingerInfo> singers = new ArrayList<>();
    }

    UserCloud(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** A QQ sign-in that carries an openid and an access token. */
    static boolean qqSignIn(UserLoginReq q) {
        return q.openType == OPEN_TYPE_QQ_CONNECT && !isEmpty(q.openId) && !isEmpty(q.ticketId);
    }

    /** Keeps the account the user signed in with among their linked accounts. */
    void signedIn(CloudStandIn.User user, UserLoginReq q) {
        if (q.openType != OPEN_TYPE_VISITOR && !isEmpty(q.openId)) {
            bind(user, q.openType, q.openId);
            kept(user).nicknames.put(q.openType, q.nickname);
        }
    }

    /** Answers the requests this part keeps; false for any other. */
    boolean answer(CloudStandIn.User user, JceStruct req, JceStruct resp) {
        Kept k = kept(user);
        if (req instanceof GetUserAccountReq) {
            ArrayList<String> list = new ArrayList<>();
            k.accounts.forEach((type, openId) -> list.add(type + ":" + openId));
            ((GetUserAccountResp) resp).accounts = list;
        } else if (req instanceof BindUserAccountReq) {
            BindUserAccountReq q = (BindUserAccountReq) req;
            CloudStandIn.User owner = owners.get(q.openType + ":" + q.openId);
            if (owner != null && owner != user) {
                ((BindUserAccountResp) resp).ret = BOUND_ELSEWHERE;
                ((BindUserAccountResp) resp).errorMsg = "account bound to another user";
            } else {
                bind(user, q.openType, q.openId);
            }
        } else if (req instanceof UnBindUserAccountReq) {
            UnBindUserAccountReq q = (UnBindUserAccountReq) req;
            if (q.openId != null && q.openId.equals(k.accounts.get(q.openType))) {
                k.accounts.remove(q.openType);
                owners.remove(q.openType + ":" + q.openId);
            }
        } else if (req instanceof GetQqConnectUserInfoReq) {
            String openId = ((GetQqConnectUserInfoReq) req).openId;
            if (openId != null && openId.equals(k.accounts.get(OPEN_TYPE_QQ_CONNECT))) {
                ((GetQqConnectUserInfoResp) resp).nickname = k.nicknames.getOrDefault(OPEN_TYPE_QQ_CONNECT, "");
            }
        } else if (req instanceof BindVendorAccountReq) {
            k.vendor = (BindVendorAccountReq) req;
        } else if (req instanceof UnBindVendorAccountReq) {
            if (k.vendor != null && k.vendor.vendor == ((UnBindVendorAccountReq) req).vendor) {
                k.vendor = null;
            }
        } else if (req instanceof GetVendorAccountReq) {
            GetVendorAccountResp r = (GetVendorAccountResp) resp;
            if (k.vendor == null || k.vendor.vendor != ((GetVendorAccountReq) req).vendor) {
                r.ret = NO_VENDOR_ACCOUNT;
            } else {
                r.type = k.vendor.type;
                r.openId = k.vendor.openId;
            }
        } else if (req instanceof SetMusicPreferenceTagsReq) {
            SetMusicPreferenceTagsReq q = (SetMusicPreferenceTagsReq) req;
            k.genres = q.genres == null ? new ArrayList<>() : q.genres;
            k.singers = q.singers == null ? new ArrayList<>() : q.singers;
        } else if (req instanceof GetMusicPreferenceTagsReq) {
            ((GetMusicPreferenceTagsResp) resp).genres = k.genres;
            ((GetMusicPreferenceTagsResp) resp).singers = k.singers;
        } else if (req instanceof AppOpeningAdvertisingReq) {
            for (OpeningAdvertisingInfo ad : ((AppOpeningAdvertisingResp) resp).advertisingInfos) {
                if (ad.sResourceUrl.startsWith(PICTURES)) {
                    ad.sResourceUrl = cloud.url() + ad.sResourceUrl;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** The picture served at path (under PICTURES), or null when there is none. */
    static byte[] picture(String path) throws IOException {
        String name = path.substring(PICTURES.length());
        InputStream in = name.contains("/") ? null : UserCloud.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try (InputStream i = in) {
            return CloudStandIn.readAll(i);
        }
    }

    private void bind(CloudStandIn.User user, int type, String openId) {
        Kept k = kept(user);
        String old = k.accounts.put(type, openId);
        if (old != null) {
            owners.remove(type + ":" + old);
        }
        owners.put(type + ":" + openId, user);
    }

    private Kept kept(CloudStandIn.User user) {
        return kept.computeIfAbsent(user, u -> new Kept());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
