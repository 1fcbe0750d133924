/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the account's device and switch settings on the operator's server, which
 * is not here: every call answers -740001.
 */
package cn.com.chinatelecom.account.lib.manage;

import android.content.Context;

import cn.com.chinatelecom.account.lib.model.SwitchStatusResModel;
import cn.com.chinatelecom.account.lib.model.UserDeviceInfoResModel;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

public class UserSettingsManager {
    private static final int SERVICE_UNAVAILABLE = -740001;

    private static UserDeviceInfoResModel deviceAnswer() {
        return new UserDeviceInfoResModel(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    private static SwitchStatusResModel switchAnswer() {
        return new SwitchStatusResModel(SERVICE_UNAVAILABLE, StateCodeDescription.getCodeDescription(SERVICE_UNAVAILABLE));
    }

    public static UserDeviceInfoResModel getAllUserDeviceInfo(Context context, String appKey, String appSecret, String accessToken) {
        return deviceAnswer();
    }

    public static UserDeviceInfoResModel deleteAllUserDeviceInfo(Context context, String appKey, String appSecret, String accessToken) {
        return deviceAnswer();
    }

    public static UserDeviceInfoResModel deleteUserDeviceInfo(Context context, String appKey, String appSecret, String accessToken, String deviceId) {
        return deviceAnswer();
    }

    public static SwitchStatusResModel querySwitchStatus(Context context, String appKey, String appSecret, String accessToken) {
        return switchAnswer();
    }

    public static SwitchStatusResModel setUserSwitchStatus(Context context, String appKey, String appSecret, String accessToken, String switchStatus) {
        return switchAnswer();
    }
}
