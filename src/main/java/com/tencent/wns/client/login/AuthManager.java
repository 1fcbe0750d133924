/*
 * Keeps an in-memory map of OAuth login records and persists it as one encrypted Option value.
 * Records are loaded once when the eagerly built singleton is constructed, and saveClients writes
 * the whole map back after addClient or clear; remove changes only memory. A record can be found
 * by uid or openId: getClient falls back to a scan and caches the hit under the queried key, and
 * the uid, openid, login type and token getters all go through it. getQmfTokenInfo packs a
 * record's login type, refresh token and openId into an encoded QmfTokenInfo. Map access is
 * synchronized on the map itself.
 */
package com.tencent.wns.client.login;

import QMF_PROTOCAL.QmfTokenInfo;

import com.tencent.base.Global;
import com.tencent.base.data.Convert;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.login.data.OAuthInfo;
import com.tencent.wns.client.login.data.OAuthToken;
import com.tencent.wns.client.login.inte.WnsLoginService;
import com.tencent.wns.data.protocol.TokenMapKey;
import com.tencent.wns.data.protocol.TokenType;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.AppUtil;
import com.tencent.wns.util.WupTool;
import com.tencent.wns.util.crypt.Cryptor;
import com.tencent.wns.util.crypt.TeaCryptor;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthManager{

    /**
     * Doubles as the lock; one record can sit under several keys, the uid given to addClient plus
     * any key getClient has cached.
     */
    private static final Map<String, OAuthInfo> clients = new HashMap<String, OAuthInfo>();

    /**
     * Declared after clients, so the map already exists when this constructor runs recoveryClients
     * during class initialization.
     */
    private static AuthManager instance = new AuthManager();

    private AuthManager() {
        recoveryClients();
    }

    public static AuthManager getInstance() {
        return instance;
    }

    public static final String TAG = "AuthManager";

    public static final String CLIENTS_KEY = "AuthManager.CLIENTS";

    private void recoveryClients() {
        String hexStr = Option.getString(CLIENTS_KEY, "");
        if (hexStr.length() <= 0) {
            WnsLog.i(TAG, "recoveryClients count= 0");
            return;
        }

        // Stored form: hex text of TEA ciphertext keyed by the Android ID; the plaintext is
        // records each ending in ';', with fields separated by '|'.
        byte[] data = Convert.hexStrToBytes(hexStr);
        Cryptor cryptor = new TeaCryptor(getSaveKey());
        data = cryptor.decrypt(data);
        if (data == null) {
            WnsLog.w(TAG, "recoveryClients decrypt failed");
            return;
        } else {
            String clientStr = new String(data);
            if (clientStr.length() <= 0) {
                return;
            }
            String[] clientStrs = clientStr.split(";");
            synchronized (clients)
            {
                for (String innStr : clientStrs) {
                    if (innStr.length() <= 0) {
                        continue;
                    }
                    String[] insStrs = innStr.split("\\|");
                    // Records that clientFactory turns into null are logged as NULL and skipped;
                    // the rest are keyed by their uid, so a repeated uid keeps the last record.
                    OAuthInfo client = OAuthInfo.clientFactory(insStrs);
                    String clientStr2 = "NULL";
                    if (client != null) {
                        clients.put(client.getUid(), client);
                        clientStr2 = client.toSimpleString();
                    }
                    WnsLog.i(TAG, "recoveryClients client= " + clientStr2);
                }
                WnsLog.i(TAG, "recoveryClients count= " + clients.size());
            }
        }
    }

    /**
     * Key bytes come from the Android ID in the platform default charset; null is returned when
     * the ID is null or reading it throws.
     */
    private byte[] getSaveKey() {
        byte[] key = null;
        try {
            String androidId = AppUtil.getAndroidId(Global.getContext());
            key = androidId != null?androidId.getBytes():key;
        } catch (Exception e) {
            WnsLog.w(TAG, "getSaveKey failed,do something", e);
        }
        return key;
    }

    private void saveClients() {
        StringBuilder clientsStr = new StringBuilder();
        synchronized (clients) {
            // Builds the same layout recoveryClients parses: each record's toString followed by
            // ';'.
            for (OAuthInfo client : clients.values()) {
                clientsStr.append(client.toString()).append(";");
            }

            // An empty map, or an encryption that returns null, deletes the stored value instead
            // of writing one.
            if (clientsStr.length() == 0) {
                Option.remove(CLIENTS_KEY).commit();
            } else
            {
                Cryptor cryptor = new TeaCryptor(getSaveKey());
                byte[] data = cryptor.encrypt(clientsStr.toString().getBytes());
                String hexStr;
                if (data != null) {
                    hexStr = Convert.bytesToHexStr(data);
                    Option.putString(CLIENTS_KEY, hexStr).commit();
                } else {
                    Option.remove(CLIENTS_KEY).commit();
                    WnsLog.w(TAG, "saveClients encrypt failed");
                }
            }
            WnsLog.i(TAG, "saveClients client size=" + clients.size() + ", save str len=" + clientsStr.length());
        }
    }

    public int auth(WnsLoginService.OauthType loginType, IWnsCallback.WnsLoginCallback callback,
            WnsLoginService.IBizFunction bizFunc) {
        // Other login types return -1 without calling any helper.
        switch (loginType) {
            case WECHAT_OAUTH:
                return WeChatOAuthHelper.getInstance().auth(callback, bizFunc);
            case QQ_OAUTH:
                return QQOAuthHelper.getInstance().auth(callback, bizFunc);
            default:
                return -1;
        }
    }

    public void clear() {
        synchronized (clients) {
            clients.clear();
            // Saving an empty map removes CLIENTS_KEY from storage.
            saveClients();
        }
    }

    public void remove(String uid) {
        if ((uid == null) || (uid.length() == 0)) {
            return;
        }

        synchronized (clients) {
            // After dropping the direct key, the scan drops every entry whose record has uid as
            // its openId or uid, which clears cached aliases; a record stored under "u1" and
            // cached under "o1" leaves no entry after remove("u1"). Nothing is persisted here.
            clients.remove(uid);
            for (Iterator<Map.Entry<String, OAuthInfo>> iterator = clients.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry<String, OAuthInfo> kv = iterator.next();
                OAuthInfo client = kv.getValue();
                if (uid.equals(client.getOpenId()) || uid.equals(client.getUid())) {
                    iterator.remove();
                }
            }
        }
    }

    public void addClient(String uid, OAuthInfo client) {
        synchronized (clients) {
            // Clearing the given uid and the client's own openId and uid first removes older
            // records and aliases for either identity before the one new entry is stored; the lock
            // is reentrant, so the nested synchronized remove calls do not block.
            remove(uid);
            remove(client);
            clients.put(uid, client);
            WnsLog.i(TAG, "saveClients client=" + client.toSimpleString());
            saveClients();
        }
    }

    private void remove(OAuthInfo client) {
        if (client == null) {
            return;
        }
        remove(client.getOpenId());
        remove(client.getUid());
    }

    public String getUid(String uidOrOpenid) {
        OAuthInfo client = getClient(uidOrOpenid);
        if (client != null) {
            return client.getUid();
        }
        return null;
    }

    public String getOpenid(String uidOrOpenid) {
        OAuthInfo client = getClient(uidOrOpenid);
        if (client != null) {
            return client.openId;
        }
        return null;
    }

    public WnsLoginService.OauthType getLoginType(String uidOrOpenid) {
        OAuthInfo client = getClient(uidOrOpenid);
        if (client != null) {
            return client.loginType;
        }
        return null;
    }

    /** The last refresh token received. */
    public OAuthToken getToken(String uidOrOpenid) {
        OAuthInfo client = getClient(uidOrOpenid);
        if (client != null) {
            return client.getRefToken();
        }
        return null;
    }

    public String getTokenStr(String uidOrOpenid) {
        OAuthToken info = getToken(uidOrOpenid);
        // Returns "" rather than null when there is no record or token.
        return info == null ? "" : info.token;
    }

    /** Returns true if the uid is cached, and its refresh token is still valid. */
    public boolean isTokenAvailable(String uidOrOpenid) {
        OAuthToken token = getToken(uidOrOpenid);
        return token != null && !token.isExpired();
    }

    private OAuthInfo getClient(String uidOrOpenid) {
        if (uidOrOpenid == null) {
            return null;
        }

        synchronized (clients) {
        	// Example: a record stored under "u1" with openId "o1"; getClient("o1") misses this
        	// lookup, finds the record in the scan, and adds "o1" as a second key so the next
        	// lookup hits directly.
        	OAuthInfo client = clients.get(uidOrOpenid);
            if (client == null) {
                for (Map.Entry<String, OAuthInfo> kv : clients.entrySet()) {
                    if (kv.getValue().getOpenId().equals(uidOrOpenid)
                            || uidOrOpenid.equals(kv.getValue().getUid())) {
                        client = kv.getValue();
                        break;
                    }
                }
                if (client != null) {
                    clients.put(uidOrOpenid, client);
                }
            }
            return client;
        }
    }

    public byte[] getQmfTokenInfo(String uid) {
        WnsLoginService.OauthType loginType = getLoginType(uid);
        // With no record for uid, the result carries TokenType.EMPTY, an empty token and a map
        // holding only the login type.
        int wbLoginType = TokenType.EMPTY.value();
        String wbTokenStr = "";
        Map<Integer, byte[]> wbTokenAccMap = new HashMap<Integer, byte[]>();

        if (loginType != null) {
            switch (loginType) {
                case WECHAT_OAUTH:
                    wbLoginType = TokenType.REFRESHTOKEN_WECHAT.value();
                    break;
                case QQ_OAUTH:
                    wbLoginType = TokenType.REFRESHTOKEN_QQ.value();
                    break;
                default:
                    wbLoginType = TokenType.EMPTY.value();
                break;
            }
        }

        OAuthInfo tokenInfo = getClient(uid);
        if (tokenInfo != null) {
            wbTokenStr = tokenInfo.getRefToken().token;
            String openid = tokenInfo.openId;
            // The openId is encoded in the platform default charset, while the token below is
            // encoded as UTF-8.
            wbTokenAccMap.put(TokenMapKey.TOKEN_MAP_OPENID_KEY.value(), openid.getBytes());
        }

        // The login type goes in as the bytes of its decimal text, not as a binary integer.
        wbTokenAccMap.put(TokenMapKey.TOKEN_MAP_LOGIN_TYPE_KEY.value(), String.valueOf(wbLoginType).getBytes());

        try {
            QmfTokenInfo qmfTokenInfo = new QmfTokenInfo(wbLoginType, wbTokenStr == null?new byte[0]:wbTokenStr.getBytes("UTF-8"),
                    wbTokenAccMap);
            return WupTool.encodeWup(qmfTokenInfo);

        } catch (UnsupportedEncodingException e) {
            // A failed UTF-8 lookup is caught here; the method then returns null instead of
            // encoded bytes.
            e.printStackTrace();
        }
        return null;
    }
}
