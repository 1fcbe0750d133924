/*
 * Static helpers that turn app values into strings for report parameters. They cover ordinal
 * labels, page and domain names from numeric type codes, and mode and switch labels. Account, bind
 * and voiceprint state are read from managers or from the sticky event bus. The code-to-string
 * methods return null for any code they don't list, so a caller can end up adding null to a
 * report. reportAddVoicePrintQuit shows the full path: build ReportParams, add fields, then hand
 * them to ReportManager.
 */
package com.tencent.mia.homevoiceassistant.manager.report;

import com.tencent.mia.homevoiceassistant.eventbus.VoicePrintListEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;

import org.greenrobot.eventbus.EventBus;

public class ReportHelper {
    /**
     * Turns a zero-based index into a one-based ordinal label; for example, 2 gives "第3个".
     */
    public static String getReportSort(int i) {
        return "第" + (i + 1) + "个";
    }

    /**
     * Joins two ordinals around "专区"; for example, (0, 1) gives "第1个专区第2个".
     */
    public static String getReportSort(int topIndex, int bottomIndex) {
        return getReportSort(topIndex) + "专区" + getReportSort(bottomIndex);
    }

    /**
     * Codes 1 to 11 map to pages, and anything else gives null. This mapping differs from
     * getPageByContentType: there, 6 means NEWS rather than BROADCAST, and 5, 7, 8 and 11 give
     * null.
     */
    public static String getPageByMediaType(int media_type) {
        if (media_type == 1) {
            return ReportConstants.Page.MUSIC;
        } else if (media_type == 2) {
            return ReportConstants.Page.CHILDRENSTORY;
        } else if (media_type == 3) {
            return ReportConstants.Page.AUDIO_BOOK;
        } else if (media_type == 4) {
            return ReportConstants.Page.CROSSTALK;
        } else if (media_type == 5) {
            return ReportConstants.Page.STORYTELLING;
        } else if (media_type == 6) {
            return ReportConstants.Page.BROADCAST;
        } else if (media_type == 7) {
            return ReportConstants.Page.PIECE;
        } else if (media_type == 8) {
            return ReportConstants.Page.NEWS;
        } else if (media_type == 9) {
            return ReportConstants.Page.CHINESE_OPERA;
        } else if (media_type == 10) {
            return ReportConstants.Page.KIDS_SONG;
        } else if (media_type == 11) {
            return ReportConstants.Page.PODCAST;
        }
        return null;
    }

    /**
     * Only 1, 2, 3, 4, 6, 9 and 10 are mapped; for example, 6 gives "news" here but "broadcast" in
     * getPageByMediaType.
     */
    public static String getPageByContentType(int contentType) {
        switch (contentType) {
            case 1:
                return ReportConstants.Page.MUSIC;
            case 2:
                return ReportConstants.Page.CHILDRENSTORY;
            case 3:
                return ReportConstants.Page.AUDIO_BOOK;
            case 4:
                return ReportConstants.Page.CROSSTALK;
            case 6:
                return ReportConstants.Page.NEWS;
            case 9:
                return ReportConstants.Page.CHINESE_OPERA;
            case 10:
                return ReportConstants.Page.KIDS_SONG;
            default:
                return null;
        }
    }

    /**
     * Modes 0, 1 and 2 give always, night and off labels; any other mode gives null.
     */
    public static String getDndModelType(int mode) {
        switch (mode) {
            case 0:
                return "always_mode";
            case 1:
                return "night_mode";
            case 2:
                return "off_mode";
        }
        return null;
    }

    /**
     * type must be non-null, because a switch on a String throws NullPointerException for null.
     * Values other than "1" and "2" give null.
     */
    public static String getMuteModelType(String type) {
        switch (type) {
            case "1":
                return "mic&speaker";
            case "2":
                return "onlymic";
        }
        return null;
    }

    /**
     * Anyone GroupManager does not report as owner is labelled "second".
     */
    public static String getAccountType() {
        if (GroupManager.getSingleton().isOwner()) {
            return "primary";
        } else {
            return "second";
        }
    }

    /**
     * The label names the transition into the new state, so true gives "off_to_on".
     */
    public static String getSwitchType(boolean is_on) {
        return is_on ? "off_to_on" : "on_to_off";
    }

    public static String getRepeatDesc(boolean is_repeat) {
        return is_repeat ? "repetive" : "once";
    }

    /**
     * Codes 1 to 3 give song, record and melody; any other code gives null.
     */
    public static String getBellType(int bell_type) {
        switch (bell_type) {
            case 1:
                return "song";
            case 2:
                return "record";
            case 3:
                return "melody";
        }
        return null;
    }

    /**
     * Covers codes 1 to 10 in the same order as getPageByMediaType, but some strings drop the
     * underscore: 10 gives "kidssong" while its page is "kids_song". 11 and any unlisted code give
     * null.
     */
    public static String getDomain(int media_type) {
        switch (media_type) {
            case 1:
                return "music";
            case 2:
                return "childrenstory";
            case 3:
                return "audiobook";
            case 4:
                return "crosstalk";
            case 5:
                return "storytelling";
            case 6:
                return "broadcast";
            case 7:
                return "piece";
            case 8:
                return "news";
            case 9:
                return "chinese_opera";
            case 10:
                return "kidssong";
        }
        return null;
    }

    public static String getIsBindSpeaker() {
        return StatusManager.getSingleton().isBindSpeaker() ? "bind" : "unbind";
    }

    /**
     * Reads the last sticky VoicePrintListEvent without removing it. If none has been posted yet,
     * or its list is null, the count is 0.
     */
    public static int getVoicePrintListSize() {
        VoicePrintListEvent event = EventBus.getDefault().getStickyEvent(VoicePrintListEvent.class);
        if (event == null) {
            return 0;
        }
        return event.list != null ? event.list.size() : 0;
    }

    /**
     * The count is read at call time from the sticky event. For example, two stored voiceprints
     * and the name "a" give params {"voicenumber":2,"voice_name":"a"}.
     */
    public static void reportAddVoicePrintQuit(String name) {
        ReportParams params = new ReportParams("click_addvoice_quit");
        params.add("voicenumber", getVoicePrintListSize());
        params.add("voice_name", name);

        ReportManager.getInstance().reportEventToBeacon(params);
    }
}
