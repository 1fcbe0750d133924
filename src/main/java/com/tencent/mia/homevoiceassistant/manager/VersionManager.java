/*
 * Decides whether the app and ROM update dialog should appear and whether update badges show in
 * settings and the main menu. It keeps per-version counters and seen flags in the
 * "version_manager" preferences. checkUpdate registers with both update sources and starts their
 * checks. Results come back through onUpgradeSuccess and onOtaInfo, which both call onInfo; onInfo
 * posts a sticky VersionEvent and turns marks on. The UI later calls onDialogShow,
 * onUpgradePageOpen and onMenuOpen to record what the user saw, and that suppresses later dialogs
 * and badges. Every key includes the version name, so a new version starts again from zero.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.status.VersionEvent;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.ota.upgrade.UpgradeInfo;
import com.tencent.mia.ota.upgrade.UpgradeStateListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VersionManager implements UpgradeStateListener, RomOtaManager.OtaListener {

    private static final String TAG = VersionManager.class.getSimpleName();

    public static final String SP_NAME = "version_manager";
    public static final int NOTIFICATION_ID = 9420;

    /**
     * Each prefix is followed by a version name, e.g. "app_badge_" plus the app version name; a
     * stored true means that badge was already seen.
     */
    private static final String PREFIX_APP_BADGE = "app_badge_";
    private static final String PREFIX_ROM_BADGE = "rom_badge_";

    private static final String PREFIX_MENU_APP_BADGE = "menu_app_badge_";
    private static final String PREFIX_MENU_ROM_BADGE = "menu_rom_badge_";

    /**
     * The "app_" and "rom_" keys hold how many times the dialog was shown for that version.
     */
    private static final String PREFIX_APP = "app_";
    private static final String PREFIX_ROM = "rom_";
    /**
     * Holds the yyyy/MM/dd date of the last dialog; onInfo suppresses the dialog for the rest of
     * that day.
     */
    private static final String LATEST_VERSION_DIALOG_AT = "latest_version_dialog_at";
    /**
     * The dialog is offered while the count is below 3: counts 0, 1 and 2 show it, and after the
     * third onDialogShow the count is 3 and it stops.
     */
    private static final int SHOW_THRESHOLD = 3;

    private static VersionManager INSTANCE;

    private RomOtaManager.OtaInfo romInfo = null;
    private UpgradeInfo appInfo = null;

    private VersionManager() {
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static VersionManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new VersionManager();
        }
        return INSTANCE;
    }

    /**
     * Listeners are registered before the checks start, so results reach onUpgradeSuccess and
     * onOtaInfo; the ROM query runs only when a speaker is bound.
     */
    public void checkUpdate() {
        AppUpgradeManager.getSingleton().registerUpgradeStateListener(this);
        RomOtaManager.getSingleton().registerOtaListener(this);

        AppUpgradeManager.getSingleton().checkUpdate();
        if (DevicePairManager.getSingleton().isHadBindSpeaker) {
            Log.i(TAG, "speaker found, check update");
            RomOtaManager.getSingleton().getUpdateInfo();
        } else {
            Log.i(TAG, "speaker not found, abort check update");
        }
    }

    /**
     * Increments the count only for the kinds the event flags, using the appInfo and romInfo
     * currently held. It assumes these are non-null whenever the event reports that update.
     */
    public void onDialogShow(VersionEvent event) {
        SharedPreferences sp = getSp();
        SharedPreferences.Editor editor = sp.edit();
        if (event.hasAppUpdate()) {
            String key = PREFIX_APP + appInfo.versionName;
            int count = sp.getInt(key, 0);
            editor.putInt(key, count + 1);
            editor.apply();
            Log.i(TAG, "change " + key + " to " + (count + 1));
        }

        if (event.hasRomUpdate()) {
            String key = PREFIX_ROM + romInfo.updateInfo.newVersion;
            int count = sp.getInt(key, 0);
            editor.putInt(key, count + 1);
            editor.apply();
            Log.i(TAG, "change " + key + " to " + (count + 1));
        }
        // Stamping today's date makes onInfo clear both dialog flags until the date changes.
        getSp().edit().putString(LATEST_VERSION_DIALOG_AT, getToday()).apply();
        Log.i(TAG, "change " + LATEST_VERSION_DIALOG_AT + " to " + getToday());
    }

    /**
     * Marks the current versions' settings badges as seen and clears the settings mark. The ROM
     * condition matches onInfo's: the new version is non-empty and differs from the current one.
     */
    public void onUpgradePageOpen() {
        SharedPreferences.Editor editor = getSp().edit();
        if (appInfo != null) {
            String key = PREFIX_APP_BADGE + appInfo.versionName;
            editor.putBoolean(key, true);
            editor.apply();
        }

        if (romInfo != null && !TextUtils.isEmpty(romInfo.updateInfo.newVersion) && !TextUtils.equals(romInfo.updateInfo.newVersion, romInfo.updateInfo.curVersion)) {
            String key = PREFIX_ROM_BADGE + romInfo.updateInfo.newVersion;
            editor.putBoolean(key, true);
            editor.apply();
        }

        MarkManager.getInstance().toggleMark("settings_update", false);
    }

    /**
     * Same as onUpgradePageOpen but for the menu badge keys and the "main_menu" mark.
     */
    public void onMenuOpen() {
        SharedPreferences.Editor editor = getSp().edit();
        if (appInfo != null) {
            String key = PREFIX_MENU_APP_BADGE + appInfo.versionName;
            editor.putBoolean(key, true);
            editor.apply();
        }

        if (romInfo != null && !TextUtils.isEmpty(romInfo.updateInfo.newVersion) && !TextUtils.equals(romInfo.updateInfo.newVersion, romInfo.updateInfo.curVersion)) {
            String key = PREFIX_MENU_ROM_BADGE + romInfo.updateInfo.newVersion;
            editor.putBoolean(key, true);
            editor.apply();
        }

        MarkManager.getInstance().toggleMark("main_menu", false);
    }

    @Override
    public void onUpgradeFailed(boolean b) {
        Log.i(TAG, "onUpgradeFailed " + b);
    }

    @Override
    public void onUpgradeSuccess(boolean b) {
        Log.i(TAG, "onUpgradeSuccess " + b);
        appInfo = AppUpgradeManager.getSingleton().getUpgradeInfo();
        onInfo();
    }

    @Override
    public void onUpgradeNoVersion(boolean b) {
        Log.i(TAG, "onUpgradeNoVersion " + b);
    }

    @Override
    public void onUpgrading(boolean b) {
        Log.i(TAG, "onUpgrading " + b);
    }

    @Override
    public void onDownloadCompleted(boolean b) {
        Log.i(TAG, "onDownloadCompleted " + b);
    }

    @Override
    public void onOtaInfo(RomOtaManager.OtaInfo otaInfo) {
        // Stores the ROM info and re-evaluates together with whatever app info is known.
        Log.i(TAG, "onOtaInfo " + otaInfo.updateInfo.curVersion);
        romInfo = otaInfo;
        onInfo();
    }

    @Override
    public void onChecking() {
        Log.i(TAG, "onChecking");
    }

    @Override
    public void onError() {
        Log.i(TAG, "onError");
    }

    /**
     * Builds the dialog flags, then the badge flags. Example: ROM new version present, count 2, no
     * dialog stored today → hasRomUpdate is true; if LATEST_VERSION_DIALOG_AT equals today, both
     * dialog flags become false. A badge is due when its seen flag for that version is absent.
     */
    private void onInfo() {
        SharedPreferences sp = getSp();

        boolean hasAppUpdate = false, hasRomUpdate = false, hasBadge = false, hasMenuBadge = false;

        // Re-reads the app info on every call, so a ROM-triggered evaluation also sees the latest
        // app result.
        appInfo = AppUpgradeManager.getSingleton().getUpgradeInfo();
        if (appInfo != null) {
            String appKey = PREFIX_APP + appInfo.versionName;
            int appCount = sp.getInt(appKey, 0);
            if (appCount < SHOW_THRESHOLD) {
                hasAppUpdate = true;
                Log.i(TAG, "app count < SHOW_THRESHOLD " + appCount + "<" + SHOW_THRESHOLD + " hasAppUpdate==true");
            }
        }

        if (romInfo != null && !TextUtils.isEmpty(romInfo.updateInfo.newVersion) && !TextUtils.equals(romInfo.updateInfo.curVersion, romInfo.updateInfo.newVersion)) {
            String romKey = PREFIX_ROM + romInfo.updateInfo.newVersion;
            int romCount = sp.getInt(romKey, 0);
            if (romCount < SHOW_THRESHOLD) {
                hasRomUpdate = true;
                Log.i(TAG, "rom count < SHOW_THRESHOLD " + romCount + "<" + SHOW_THRESHOLD + " hasRomUpdate==true");
            }
        }

        // An empty default or any earlier date differs from today, so the dialog stays allowed.
        String dialogDateStr = getSp().getString(LATEST_VERSION_DIALOG_AT, "");
        if (TextUtils.equals(getToday(), dialogDateStr)) {
            hasAppUpdate = hasRomUpdate = false;
            Log.i(TAG, "disable dialog " + dialogDateStr);
        }

        // Posted as sticky, so subscribers that register later still receive the latest event; the
        // badge checks below do not affect it.
        EventBus.getDefault().postSticky(new VersionEvent(romInfo, appInfo, hasAppUpdate, hasRomUpdate));

        if (appInfo != null) {
            String key = PREFIX_APP_BADGE + appInfo.versionName;
            if (!sp.getBoolean(key, false)) {
                hasBadge = true;
            }
        }

        if (romInfo != null && !TextUtils.isEmpty(romInfo.updateInfo.newVersion) && !TextUtils.equals(romInfo.updateInfo.curVersion, romInfo.updateInfo.newVersion)) {
            String key = PREFIX_ROM_BADGE + romInfo.updateInfo.newVersion;
            if (!sp.getBoolean(key, false)) {
                hasBadge = true;
            }
        }

        if (appInfo != null) {
            String key = PREFIX_MENU_APP_BADGE + appInfo.versionName;
            if (!sp.getBoolean(key, false)) {
                hasMenuBadge = true;
            }
        }

        if (romInfo != null && !TextUtils.isEmpty(romInfo.updateInfo.newVersion) && !TextUtils.equals(romInfo.updateInfo.curVersion, romInfo.updateInfo.newVersion)) {
            String key = PREFIX_MENU_ROM_BADGE + romInfo.updateInfo.newVersion;
            if (!sp.getBoolean(key, false)) {
                hasMenuBadge = true;
            }
        }

        // Marks are only switched on here; onUpgradePageOpen and onMenuOpen switch them off.
        if (hasMenuBadge) {
            MarkManager.getInstance().toggleMark("main_menu", true);
        }

        if (hasBadge) {
            MarkManager.getInstance().toggleMark("settings_update", true);
        }

        Log.i(TAG, "hasAppUpdate " + hasAppUpdate + " hasRomUpdate " + hasRomUpdate + " hasBadge " + hasBadge + " hasMenuBadge " + hasMenuBadge);
    }

    private String getToday() {
        // A fixed locale keeps the string format stable for comparison; the date follows the
        // device's default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return dateFormat.format(new Date());

    }

    private SharedPreferences getSp() {
        return App.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
