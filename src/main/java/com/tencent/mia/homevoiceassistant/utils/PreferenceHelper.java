/*
 * Wraps one private Android SharedPreferences file behind a single process-wide instance that
 * callers get from getSingleton. The nested KEY classes hold the key strings. Each setter writes
 * through the one Editor kept at init and calls apply, so writes are queued to disk
 * asynchronously, while getters read sp directly with a per-key default. Search history is kept as
 * one '#'-joined string, oldest first and capped at 30 entries, and is returned newest first.
 * Generic accessors take arbitrary keys, and device guids are themselves used as boolean keys.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PreferenceHelper {
    /**
     * Created once in initPreferenceHelper and shared by every setter in this class, so changes
     * queued on it by one caller are written by the next apply anyone makes on it.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sp;

    /**
     * Returns a fresh Editor from sp, separate from the shared editor field; changes made on it
     * need their own apply or commit.
     */
    public SharedPreferences.Editor edit() {
        return sp.edit();
    }

    public SharedPreferences getSp() {
        return sp;
    }

    private static final String TAG = PreferenceHelper.class.getSimpleName();

    /**
     * Key strings grouped by nested class, but the group does not always match the stored type:
     * TICKET_EXPIRETIME is written with putLong, MUSIC_PREFERENCE with putBoolean and
     * SPLASH_SHOW_DATE with putLong. Readers must use the type the setter wrote, because
     * SharedPreferences throws ClassCastException on a mismatch.
     */
    public static class KEY {
        public static class STRING {
            public static final String TICKET_ID = "KEY.STRING.TICKET_ID";
            public static final String NICKNAME = "KEY.STRING.NICKNAME";
            public static final String PORTRAIT = "KEY.STRING.PORTRAIT";
            public static final String LOCATION = "KEY.STRING.LOCATION";
            public static final String SEARCH_KEY_WORD = "KEY.STRING.SEARCH_KEY_WORD";

            public static final String MAIN_UIN = "KEY.STRING.MAIN_UIN";
            public static final String MAIN_KEY = "KEY.STRING.MAIN_KEY";
            public static final String MUSIC_NICK_NAME = "KEY.STRING.MUSIC_NICK_NAME";
            public static final String MUSIC_UIN = "KEY.STRING.MUSIC_UIN";
            public static final String MUSIC_EXPIRE_TIME = "KEY.STRING.MUSIC_EXPIRE_TIME";
            public static final String MUSIC_PREFERENCE = "KEY.STRING.MUSIC_PREFERENCE";
            public static final String SPLASH_AD_CONFIG = "SPLASH_AD_CONFIG";
            public static final String SPLASH_SHOW_DATE = "SPLASH_SHOW_TIMES";
            public static final String SPLASH_SHOW_COUNT = "SPLASH_SHOW_COUNT";
        }

        public static class INT {
            public static final String MSG_INPUT_MODE = "KEY.INT.MSG_INPUT_MODE";
            public static final String LOGIN_TYPE = "KEY.INT.LOGIN_TYPE";
            public static final String TICKET_EXPIRETIME = "KEY.INT.TICKET_EXPIRETIME";
            /**
             * 账号绑定登录方式
             */
            public static final String ACCOUNT_TYPE = "KEY.INT.ACCOUNT_TYPE";
            public static final String QQ_MUSIC_ACCOUNT_TYPE = "KEY.INT.QQ_MUSIC_ACCOUNT_TYPE";
            public static final String FAVOUR_MEDIA_TYPE_KEY = "KEY.INT.FAVOUR_MEDIA_TYPE_KEY";
            public static final String RECENT_PLAY_MEDIA_TYPE_KEY = "KEY.INT.RECENT_PLAY_MEDIA_TYPE_KEY";
            public static final String HOME_BOOT_COUNT = "KEY.INT.HOME_BOOT_COUNT";
        }

        public static class LONG {
            public static final String PID = "KEY.LONG.PID";
            public static final String LAST_LOCAL_MUSIC_REPORT_TIME = "KEY.LONG.LOCAL_MUSIC";
            public static final String SID
                    = "KEY.LONG.SID";
            public static final String UID = "KEY.STRING.UID";
        }

        public static class BOOLEAN {
            public static final String BIND = "KEY.BOOLEAN.BIND";
            public static final String FIRST = "KEY.BOOLEAN.FIRST_2";
            public static final String NEW_GUIDE = "KEY.BOOLEAN.NEW_GUIDE";
            public static final String NEW_GUIDE_CARD_DIALOG_TAB = "KEY.BOOLEAN.NEW_GUIDE_CARD_DIALOG_TAB";
            public static final String NEW_GUIDE_CARD_MY_TAB = "KEY.BOOLEAN.NEW_GUIDE_CARD_MY_TAB";
            public static final String SAVE_PASSWORD = "KEY.BOOLEAN.SAVE_PASSWORD";
            public static final String UPDATE_VOICE_MARK = "KEY.BOOLEAN.VOICE_MARK";
            /**
             * 首次使用聊天功能的标志位
             */
            public static final String FIRST_CHAT = "KEY.BOOLEAN.FIRST_USE_CHAT";
            /**
             * 低版本引导用户升级的弹窗标识
             */
            public static final String UPDATE_LOW_WARN = "KEY.BOOLEAN.UPDATE_LOW_WARN";
            public static final String UPDATE_LOW_DND = "KEY.BOOLEAN.UPDATE_LOW_DND";
            public static final String UPDATE_LOW_ALARM = "KEY.BOOLEAN.UPDATE_LOW_ALARM";
            public static final String UPDATE_LOW_FAMILY = "KEY.BOOLEAN.UPDATE_LOW_FAMILY";
            /**
             * 儿童模式首次进入的标志位
             */
            public static final String CHILD_FIRST_ACCESS = "KEY.BOOLEAN.CHILD_FIRST";
            /**
             * 是否已经提示过用户接受过隐私协议的标志位
             */
            public static final String HAS_AGREEMENT = "KEY.BOOLEAN.HAS_AGREEMENT_V2";
        }
    }

    private static PreferenceHelper singleton;

    /**
     * Creates the instance lazily under the class lock. Only the Context passed on the first call
     * opens the file; later Context arguments are ignored.
     */
    public static PreferenceHelper getSingleton(Context context) {
        synchronized (PreferenceHelper.class) {
            if (singleton == null) {
                singleton = new PreferenceHelper(context);
            }
        }
        return singleton;
    }

    /**
     * Every instance made here opens the file named "config".
     */
    private PreferenceHelper(Context context) {
        initPreferenceHelper(context, "config");
    }

    /**
     * Reassigns both sp and editor, so calling it again with another file name moves every later
     * read and write of the shared instance to that file.
     */
    public void initPreferenceHelper(Context context, String filename) {
        sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * 存储和获取pid值
     *
     * @param pid
     */
    public void setPid(long pid) {
        editor.putLong(KEY.LONG.PID, pid);
        editor.apply();
    }

    public long getPid() {
        return sp.getLong(KEY.LONG.PID, 0);
    }

    /**
     * Stores an absolute expiry in milliseconds. expiretime is in seconds and is widened to long
     * before the multiply, so 7200 gives now + 7,200,000 ms with no int overflow. Ticket and
     * expiry go out in one apply.
     */
    public void setTicket(String ticketId, int expiretime) {
        long ticket_expiretime = System.currentTimeMillis() + ((long) expiretime) * 1000;
        editor.putString(KEY.STRING.TICKET_ID, ticketId).putLong(KEY.INT.TICKET_EXPIRETIME, ticket_expiretime).apply();
    }

    public long getTicketExpiretime() {
        return sp.getLong(KEY.INT.TICKET_EXPIRETIME, 0);
    }

    public String getTicketId() {
        // Returns an empty string, not null, when no ticket is stored.
        return sp.getString(KEY.STRING.TICKET_ID, "");
    }

    public void setSid(long sid) {
        editor.putLong(KEY.LONG.SID, sid);
        editor.apply();
    }


    public long getSid() {
        return sp.getLong(KEY.LONG.SID, 0);
    }


    public void setIsViewDialogTAB(boolean isViewDialogTAB) {
        editor.putBoolean(KEY.BOOLEAN.NEW_GUIDE_CARD_DIALOG_TAB, isViewDialogTAB);
        editor.apply();
    }

    public boolean getIsViewDialogTAB() {
        return sp.getBoolean(KEY.BOOLEAN.NEW_GUIDE_CARD_DIALOG_TAB, false);
    }

    public void setIsViewMyTAB(boolean isViewMyTAB) {
        editor.putBoolean(KEY.BOOLEAN.NEW_GUIDE_CARD_MY_TAB, isViewMyTAB);
        editor.apply();
    }

    public boolean getIsViewMyTAB() {
        return sp.getBoolean(KEY.BOOLEAN.NEW_GUIDE_CARD_MY_TAB, false);
    }

    /*记录是否查看过引导*/
    public void setIsViewGuide(String key, boolean isViewMineGuide) {
        // The key is supplied by the caller, so any key can be flagged; getIsViewGuide reads an
        // unset key as false.
        editor.putBoolean(key, isViewMineGuide);
        editor.apply();
    }

    public boolean getIsViewGuide(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * 存储当前是否绑定的值
     *
     * @param isBound
     */
    public void setIsBound(boolean isBound) {
        editor.putBoolean(KEY.BOOLEAN.BIND, isBound);
        editor.apply();
    }

    public boolean getIsBound() {
        return sp.getBoolean(KEY.BOOLEAN.BIND, false);
    }

    /**
     * 存储是否是首次使用
     *
     * @param isFirst
     */
    public void setIsFirst(boolean isFirst) {
        editor.putBoolean(KEY.BOOLEAN.FIRST, isFirst);
        editor.apply();
    }

    public boolean getisFirst() {
        // Defaults to true, so first use is reported until setIsFirst(false) has been stored.
        return sp.getBoolean(KEY.BOOLEAN.FIRST, true);
    }

    /**
     * 存储当前UIN，及登陆态票据以及账号类型
     *
     * @param type
     * @param uin
     * @param ticket
     */
    public void setMainUin(int type, String uin, String ticket) {
        // Uin, key and account type are chained on one editor and applied together, so they are
        // written as one change.
        editor.putString(KEY.STRING.MAIN_UIN, uin).putString(KEY.STRING.MAIN_KEY, ticket)
                .putInt(KEY.INT.ACCOUNT_TYPE, type).apply();
    }

    /**
     * 获取MainUin 的值
     *
     * @return
     */
    public String getMainUin() {
        return sp.getString(KEY.STRING.MAIN_UIN, null);
    }

    public String getMainKey() {
        return sp.getString(KEY.STRING.MAIN_KEY, null);
    }

    /**
     * 获取MainUinType 的值
     *
     * @return
     */
    public int getMainAccountType() {
        // Returns -1 when no account type has been stored.
        return sp.getInt(KEY.INT.ACCOUNT_TYPE, -1);
    }

    public void putQQMusicUin(String value) {
        editor.putString(KEY.STRING.MUSIC_UIN, value).apply();
    }

    public void putQQMusicNickName(String value) {
        editor.putString(KEY.STRING.MUSIC_NICK_NAME, value).apply();
    }

    public String getQQMusicNickName() {
        return sp.getString(KEY.STRING.MUSIC_NICK_NAME, null);
    }

    public void putQQMusicExpireTime(String value) {
        editor.putString(KEY.STRING.MUSIC_EXPIRE_TIME, value).apply();
    }

    public String getQQMusicExpireTime() {
        return sp.getString(KEY.STRING.MUSIC_EXPIRE_TIME, null);
    }

    public String getQQMusicUin() {
        return sp.getString(KEY.STRING.MUSIC_UIN, null);
    }

    public void putQQMusicAccountType(int value) {
        editor.putInt(KEY.INT.QQ_MUSIC_ACCOUNT_TYPE, value).apply();
    }

    public int getQQMusicAccountType() {
        // Returns 3 when nothing has been stored under this key.
        return sp.getInt(KEY.INT.QQ_MUSIC_ACCOUNT_TYPE, 3);
    }

    public void setLocalMusicLastReportTime(long time) {
        editor.putLong(KEY.LONG.LAST_LOCAL_MUSIC_REPORT_TIME, time);
        editor.apply();
    }

    public long getLocalMusicLastReportTime() {
        return sp.getLong(KEY.LONG.LAST_LOCAL_MUSIC_REPORT_TIME, 0);
    }

    public void setIsBindSpeaker(String guid, boolean value) {
        // The guid itself is the preference key, so it shares the file's key space with the named
        // keys. A null or empty guid is ignored.
        if (TextUtils.isEmpty(guid))
            return;
        editor.putBoolean(guid, value).apply();
    }

    public boolean isBindSpeaker(String guid) {
        // A null or empty guid reports false without reading sp.
        if (TextUtils.isEmpty(guid))
            return false;
        return sp.getBoolean(guid, false);
    }

    /**
     * Moves value to the newest end of the '#'-joined list: every existing copy is dropped, then
     * value is appended last. Null or empty input is ignored.
     */
    public void saveSearchWord(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String wordSetArray = sp.getString(KEY.STRING.SEARCH_KEY_WORD, null);
        if (TextUtils.isEmpty(wordSetArray)) {
            // The first entry is stored as the bare value with no separator.
            editor.putString(KEY.STRING.SEARCH_KEY_WORD, value).apply();
            return;
        }
        StringBuilder stringBuffer = new StringBuilder();
        String[] array = wordSetArray.split("#");
        for (String tempKey : array) {
            if (!tempKey.equals(value)) {
                stringBuffer.append(tempKey).append("#");
            }
        }

        stringBuffer.append(value);
        String tempStr = stringBuffer.toString();
        String[] array1 = tempStr.split("#");
        // Example: 30 words are stored and a new one is added, so array1 has 31 entries. The text
        // up to and including the first '#', which is the oldest word, is cut off, leaving 30.
        if (array1.length > 30) {
            int index = stringBuffer.toString().indexOf("#");
            editor.putString(KEY.STRING.SEARCH_KEY_WORD, tempStr.substring(index + 1)).apply();
        } else {
            editor.putString(KEY.STRING.SEARCH_KEY_WORD, tempStr).apply();
        }
    }

    public ArrayList<String> getHistorySearchWord() {
        String wordSet = sp.getString(KEY.STRING.SEARCH_KEY_WORD, null);
        if (TextUtils.isEmpty(wordSet)) {
            // Returns null rather than an empty list when nothing is stored.
            return null;
        }
        String[] array = wordSet.split("#");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(array));
        // Stored order is oldest to newest, so reversing gives newest first.
        Collections.reverse(list);
        return list;
    }

    /**
     * Removes every copy of value and rewrites the list. Returns the remaining words newest first,
     * or null when nothing was stored or nothing remains.
     */
    public ArrayList<String> deleteSearchWord(String value) {
        String wordSetArray = sp.getString(KEY.STRING.SEARCH_KEY_WORD, null);
        if (TextUtils.isEmpty(wordSetArray)) {
            return null;
        }
        StringBuilder stringBuffer = new StringBuilder();
        String[] array = wordSetArray.split("#");
        for (String tempKey : array) {
            if (!tempKey.equals(value)) {
                stringBuffer.append(tempKey).append("#");
            }
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            // Every word was removed, so an empty string is stored, which getHistorySearchWord
            // treats as no history.
            editor.putString(KEY.STRING.SEARCH_KEY_WORD, "").apply();
            return null;
        }
        // Drops the '#' appended after the last kept word, e.g. "a#b#" becomes "a#b".
        String tempStr = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        editor.putString(KEY.STRING.SEARCH_KEY_WORD, tempStr).apply();
        String[] daleteResult = tempStr.split("#");
        ArrayList<String> list = new ArrayList<>(Arrays.asList(daleteResult));
        Collections.reverse(list);
        return list;
    }

    public void clearHistorySearchWord() {
        // Stores an empty string instead of removing the key; both readers treat empty as no
        // history.
        editor.putString(KEY.STRING.SEARCH_KEY_WORD, "").apply();
    }

    public void setMusicPreference(boolean isShow) {
        editor.putBoolean(KEY.STRING.MUSIC_PREFERENCE, isShow).apply();
    }

    public boolean isShowMusicPreference() {
        return sp.getBoolean(KEY.STRING.MUSIC_PREFERENCE, false);
    }

    public void saveFavourMediaType(int value) {
        editor.putInt(KEY.INT.FAVOUR_MEDIA_TYPE_KEY, value).apply();
    }

    /**
     * 获取media类型, 用来判定我的收藏页面
     *
     * @return -1为未设置
     */
    public int getFavourMediaType() {
        return sp.getInt(KEY.INT.FAVOUR_MEDIA_TYPE_KEY, -1);
    }


    public void saveRecentPlayMediaType(int value) {
        editor.putInt(KEY.INT.RECENT_PLAY_MEDIA_TYPE_KEY, value).apply();
    }

    /**
     * 获取最近播放的media类型
     *
     * @return -1为未设置
     */
    public int getRecentPlayMediaType() {
        return sp.getInt(KEY.INT.RECENT_PLAY_MEDIA_TYPE_KEY, -1);
    }

    public boolean isHomeBootFirst() {
        // The count is 0 when unset.
        int bootCount = sp.getInt(KEY.INT.HOME_BOOT_COUNT, 0);
        Log.d(TAG,"isHomeBootFirst = " + bootCount);
        // True while the count is 0 or 1, so it holds both before and right after the first
        // updateHomeBootCount.
        return bootCount <= 1;
    }

    public void updateHomeBootCount() {
        // Reads the current count, 0 if unset, and stores it plus one.
        int curCount = sp.getInt(KEY.INT.HOME_BOOT_COUNT, 0) + 1;
        Log.d(TAG,"updateHomeBootCount = " + curCount);
        editor.putInt(KEY.INT.HOME_BOOT_COUNT, curCount).apply();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /*
     * 设置新版本低版本用户更新提醒弹窗
     * isShow : true 显示 false 不显示
     */
    public void setUpdateLowVersion(String key, boolean isShow) {
        editor.putBoolean(key, isShow).apply();
    }

    public boolean isUpdateLowVersion(String key) {
        // Reads false for any key that has never been set.
        return sp.getBoolean(key, false);
    }

    /**
     * 存储位置信息
     *
     * @param region
     */
    public void setLocation(String region) {
        editor.putString(KEY.STRING.LOCATION, region).apply();
    }

    public String getLocation() {
        // When no location is stored, returns a fixed non-empty region string, never null.
        return sp.getString(KEY.STRING.LOCATION, "广东");
    }

    public void saveSplashAdvConfig(String json) {
        editor.putString(KEY.STRING.SPLASH_AD_CONFIG, json).apply();
    }

    public void removeSplashAdvConfig() {
        // Removes the key rather than blanking it, so getSplashAdvConfig returns null again.
        editor.remove(KEY.STRING.SPLASH_AD_CONFIG).apply();
    }

    public String getSplashAdvConfig() {
        return sp.getString(KEY.STRING.SPLASH_AD_CONFIG, null);
    }

    public void saveSplashShowDate(long date) {
        // Stored with putLong, so only getSplashShowDate's getLong can read it back.
        editor.putLong(KEY.STRING.SPLASH_SHOW_DATE, date).apply();
    }

    public long getSplashShowDate() {
        return sp.getLong(KEY.STRING.SPLASH_SHOW_DATE, 0L);
    }

    public void saveSplashShowCount(int count) {
        editor.putInt(KEY.STRING.SPLASH_SHOW_COUNT, count).apply();
    }

    public int getSplashShowCount() {
        return sp.getInt(KEY.STRING.SPLASH_SHOW_COUNT, 0);
    }

    public void saveHasAgreement(boolean hasAgreement) {
        editor.putBoolean(KEY.BOOLEAN.HAS_AGREEMENT, hasAgreement).apply();
    }

    public boolean getHasAgreement() {
        // False until saveHasAgreement(true) has been stored.
        return sp.getBoolean(KEY.BOOLEAN.HAS_AGREEMENT, false);
    }
}
