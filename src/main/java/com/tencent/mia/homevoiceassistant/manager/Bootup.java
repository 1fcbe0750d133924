/*
 * Drives the app's startup and account lifecycle as a numbered sequence of steps. stepInto fires
 * the network, account, configuration and data requests that belong to the given step, then
 * records that step in the static field. BOOTUP and GETPID start the connection and the login
 * check, LOGINED and PAIRED fetch user and speaker data, and LOGOUTED and UN_PAIRED tear session
 * state back down. Nothing checks the previous step, so entering the same step twice repeats all
 * of its requests.
 */
package com.tencent.mia.homevoiceassistant.manager;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;

public class Bootup {
    //逻辑步奏
    public static final int BOOTUP = 0;
    public static final int GETPID = 1;
    public static final int LOGINED = 2;
    public static final int PAIRED = 3;
    public static final int LOGOUTED = 4;
    public static final int UN_PAIRED =5;

    public static int step = BOOTUP;

    private final static String TAG = Bootup.class.getSimpleName();
    /**
     * step changes only after the step's calls have been made, so anything they run synchronously
     * still sees the previous step. An unknown number runs nothing but is still stored.
     */
    public static void stepInto(int newStep) {
        Log.d(TAG, "stepInto "+newStep);
        switch (newStep) {
            case BOOTUP:
                NetworkManager.getSingleton().stepInto();
                ReportManager.getInstance().reportImei("android_launch_imei");
                break;
            case GETPID:
                MiaAccountManager.getSingleton().checkLoginStatus();
                break;
            case LOGINED:
                NetworkManager.getSingleton().userLogin();
                GroupManager.getSingleton().getGroupInfo();
                MiaAccountManager.getSingleton().loadUserInfo();
                ConfigurationManager.getSingleton().loadWechatOpenPage();
                MiaAccountManager.getSingleton().getMainUserInfo();
                VersionManager.getInstance().checkUpdate();
                break;
            case PAIRED:
                // The paired speaker's sid is read from preferences and handed to the network
                // layer as a decimal string; for example, 12345 becomes "12345".
                long sid = PreferenceHelper.getSingleton(App.get()).getSid();
                StatusManager.getSingleton().checkSpeakerStatus();
                NetworkManager.getSingleton().setSid(String.valueOf(sid));
                MediaPlayerManager.getSingleton().getMediaPlayerStatus();
                MediaPlayerManager.getSingleton().syncPlayList();
                ConfigurationManager.getSingleton().loadDataFeedbackList();
                HomeDataManager.reqHomePageData();
                HomeDataManager.getAppMyPageReq();
                ConfigurationManager.getSingleton().loadWechatOpenPage();
                WakeupWordManager.getSingleton().getWakeupWordFromNet();

                RomOtaManager.getSingleton().getUpdateInfo();
                break;
            case LOGOUTED:
                NetworkManager.getSingleton().userLogout();
                break;
            case UN_PAIRED:
                // The sid is cleared first, so the home page, my page and feedback list that
                // follow are requested again after it is gone.
                NetworkManager.getSingleton().setSid("");
                HomeDataManager.reqHomePageData();
                HomeDataManager.getAppMyPageReq();
                ConfigurationManager.getSingleton().loadDataFeedbackList();
                ConfigurationManager.getSingleton().clearWeChatOpenPage();
                break;
            default:
                break;
        }
        step = newStep;
    }
}
