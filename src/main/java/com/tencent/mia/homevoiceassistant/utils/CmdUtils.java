/*
 * Keeps command-related UI flags in a private SharedPreferences file, and collects Status records
 * in a static in-memory list that clearStatus drains. Each getter reopens the preference file
 * through App.get(), and each setter writes asynchronously with apply(). getTutorialText builds a
 * quoted sample phrase from the cached wakeup word and one randomly chosen option.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CmdUtils {
    /**
     * Plain record of a source id and whether it was added; instances are queued by addStatus.
     */
    public static class Status {

        public Status(String sourceId, boolean isAdded) {
            this.sourceId = sourceId;
            this.isAdded = isAdded;
        }

        public String sourceId;
        public boolean isAdded;
    }

    private static final String SP_NAME = "cmd_share_dialog_pref";
    private static final String SHARE_DIALOG_PREFIX = "share_dialog_prefix_";
    private static final String CMD_SHARE_ENABLE = "cmd_share_enable";
    private static final String CMD_CREATED = "cmd_created";
    private static final String FIRST_ADD_CHOSEN_CMD = "first_add_chosen_cmd";
    /**
     * Kept only in memory for the life of the process; emptied only by clearStatus.
     */
    private static List<Status> statuses = new ArrayList<>();

    @SuppressWarnings("unused")
    public static void onShowShareDialog(long id) {
        // Marks this id's share dialog as shown; isShareDialogShown then returns true for it.
        getEditor().putBoolean(getShareDialogKey(id), true).apply();
    }

    public static boolean isShareDialogShown(long id) {
        return getSp().getBoolean(getShareDialogKey(id), false);
    }

    /**
     * One key per id, e.g. id 42 gives share_dialog_prefix_42.
     */
    private static String getShareDialogKey(long id) {
        return SHARE_DIALOG_PREFIX + String.valueOf(id);
    }

    public static boolean isCmdShareEnable() {
        return getSp().getBoolean(CMD_SHARE_ENABLE, false);
    }

    @SuppressWarnings("unused")
    public static void setCmdShareEnable() {
        getEditor().putBoolean(CMD_SHARE_ENABLE, true).apply();
    }

    /**
     * Reads true until setCmdCreated stores false; no method here sets it back.
     */
    public static boolean isFirstCreateCmd() {
        return getSp().getBoolean(CMD_CREATED, true);
    }

    public static void setCmdCreated() {
        getEditor().putBoolean(CMD_CREATED, false).apply();
    }

    /**
     * Same one-way pattern as isFirstCreateCmd, cleared by setFirstAddCmd.
     */
    public static boolean isFirstAddCmd() {
        return getSp().getBoolean(FIRST_ADD_CHOSEN_CMD, true);
    }

    public static void setFirstAddCmd() {
        getEditor().putBoolean(FIRST_ADD_CHOSEN_CMD, false).apply();
    }

    public static String getTutorialText(String desc) {
        String text = "";
        if (!TextUtils.isEmpty(desc)) {
            String[] flags = desc.split("\\|");
            // split drops trailing empty strings, so a desc of '|' yields no options; this check
            // keeps nextInt from receiving 0, which would throw.
            if (flags.length != 0) {
                String wakeupWord = WakeupWordManager.getSingleton().getWakeupWordFromCache();
                Random randomGenerator = new Random();
                int index = randomGenerator.nextInt(flags.length);

                // Example: wakeup word X and desc 'a|b' give “X，a” or “X，b” with equal chance.
                text = String.format("“%s，%s”", wakeupWord, flags[index]);
            }
        }
        return text;
    }

    public static void addStatus(String sourceId, boolean isAdded) {
        statuses.add(new Status(sourceId, isAdded));
    }

    /**
     * Copies before clearing, so the caller keeps the entries while the queue starts empty.
     */
    public static List<Status> clearStatus() {
        List<Status> ret = new ArrayList<>(statuses);
        statuses.clear();
        return ret;
    }

    private static SharedPreferences getSp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }
}
