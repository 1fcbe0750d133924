/*
 * Turns numeric server result codes into either success or an unchecked exception, with side
 * effects for a few codes. handleErrorCode returns true only for code 0; for every other code it
 * throws MiaAppException carrying the code, after posting a sticky SpeakerStatusEvent for code 2
 * or showing a toast for code 12. getErroString maps codes 1 to 16 to Chinese messages and
 * supplies the toast text.
 */
package com.tencent.mia.homevoiceassistant.manager.network.protocol;

import android.widget.Toast;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class AppErrorCode {

    /**
     * Holds the last toast so that the next one can cancel it first; shared by all calls.
     */
    private static Toast toast;

    /**
     * Callers get either true or an exception; false is never returned because every non-zero path
     * throws. Example: code 2 posts SpeakerStatusEvent(2) as sticky, so later subscribers still
     * receive it, then throws MiaAppException with message "2".
     */
    public static boolean handleErrorCode(int code) {
        boolean result = false;
        switch (code) {
            case 0: // 请求返回无错误
                result = true;
                break;
            case 2: // 音箱离线
                EventBus.getDefault().postSticky(new SpeakerStatusEvent(2));
                result= false;
                break;
            case 12: // 该帐号已登录
                result= false;
                break;
            default:
                result= false;
                break;
        }
        // Runs before the throw below, so the toast appears whatever the caller does with the
        // exception.
        if (code == 12) { //	提示"该帐号已登录"，Toast提示
            showAppErrorCode(code);
        }
        if (!result) {
            throw new MiaAppException(code);
        }
        return result;
    }

    /**
     * Returns null for 0, negative values and anything above 16, so callers showing the text must
     * handle null.
     */
    public static String getErroString(int code) {
        String appError = null;
        switch (code) {
            case 1: // 未知错误
                appError = "未知错误";
                break;

            case 2: // 音箱离线
                appError = "音箱离线";
                break;

            case 3: // 因其他原因推送失败
                appError = "因其他原因推送失败";
                break;

            case 4: // 错误的消息开始序列号
                appError = "错误的消息开始序列号";
                break;

            case 5: // 超过收藏的最大数量
                appError = "超过收藏的最大数量";
                break;

            case 6: // 错误的歌曲id
                appError = "错误的歌曲id";
                break;

            case 7: // 错误的reminder类型
                appError = "错误的reminder类型";
                break;

            case 8: // 音乐列表操作错误,目前支持add/delete
                appError = "音乐列表操作错误,目前支持add/delete";
                break;

            case 9: // 音乐列表类型错误,目前支持history/favourite
                appError = "音乐列表类型错误,目前支持history/favourite";
                break;

            case 10: // 登录态票据验证不过
                appError = "登录态票据验证不过";
                break;

            case 11: // 非法账号类型
                appError = "非法账号类型";
                break;

            case 12: // 该帐号已登录
                appError = "该帐号已登录";
                break;

            case 13: // 用户资料不存在
                appError = "用户资料不存在";
                break;

            case 14: // 无数据，针对查询请求
                appError = "无数据，针对查询请求";
                break;

            case 15: // 非法音箱SN
                appError = "非法音箱SN";
                break;

            case 16: // 非法请求数据
                appError = "非法请求数据";
                break;

            default:
                break;

        }
        return appError;
    }

    /**
     * Cancelling the previous toast means repeated calls replace the visible message rather than
     * stacking; the toast uses the application context from App.get().
     */
    private static void showAppErrorCode(int code) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.get(), getErroString(code), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Unchecked, so methods calling handleErrorCode need not declare it; the code is kept both as
     * the message text and in getCode().
     */
    public static class MiaAppException extends RuntimeException {
        private int code;

        public MiaAppException(int code) {
            super(String.valueOf(code));
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

}
