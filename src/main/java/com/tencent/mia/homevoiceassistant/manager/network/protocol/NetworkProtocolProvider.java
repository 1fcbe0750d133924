/*
 * Supplies the header fields that the WNS wan converter asks for when building requests: protocol
 * and app version, platform, account identity and device identity. Identity values are read from
 * MiaAccountManager, NetworkManager and PreferenceHelper on each call, so they follow login
 * changes. The app version is looked up once and cached, and the OS string is fixed at
 * construction. Guest accounts get the stored ticket id and, lacking a uin, the device uid as
 * openId.
 */
package com.tencent.mia.homevoiceassistant.manager.network.protocol;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.miaconnectprotocol.wns.WanConverterFactory;

import java.util.Map;

public class NetworkProtocolProvider implements WanConverterFactory.WnsProtocolProvider {
    private static final String TAG = "NetworkProtocolProvider";

    private final Context context;
    private String versionName;
    /**
     * Built once per instance as device model, SDK and release joined by commas, so it does not
     * change while the instance lives.
     */
    private String os = DeviceEnvHelper.getDeviceModel()+","+ Build.VERSION.SDK+","+Build.VERSION.RELEASE;

    public NetworkProtocolProvider(Context context) {
        this.context = context;
    }

    @Override
    public int protocolVersion() {
        return 15;
    }

    @Override
    public String appVersion() {
        // Read from the package manager on first call and kept; if the lookup fails, "0.0" is
        // cached too, so the lookup is not retried.
        if(versionName == null){
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionName = "0.0";
            }
        }
        return versionName;
    }

    @Override
    public byte platformId() {
        return 2;
    }

    @Override
    public String ticketId() {
        // main account type 0 is a guest login
        boolean guest = MiaAccountManager.getSingleton().getMainType() == MiaAccountManager.ACCOUNT_TYPE_VISITOR;
        // Guests send the ticket stored in preferences; other accounts send the main key, with
        // null turned into "" so no null is returned.
        if (guest) {
            return PreferenceHelper.getSingleton(context).getTicketId();
        } else {
            String key = MiaAccountManager.getSingleton().getMainKey();
            if (key == null)
                key = "";
            return key;
        }
    }

    @Override
    public byte type() {
        return 1;
    }

    @Override
    public String openId() {
        String uid = MiaAccountManager.getSingleton().getMainUin();
        boolean guest = MiaAccountManager.getSingleton().getMainType() == MiaAccountManager.ACCOUNT_TYPE_VISITOR;
        // A guest without a uin falls back to guid(), the same NetworkManager uid used as
        // deviceId; a non-guest without a uin sends "".
        if(uid == null && guest) {
            return guid();
        }
        if(uid == null)
            uid = "";
        return uid;
    }

    @Override
    public int openType() {
        return MiaAccountManager.getSingleton().getMainType();
    }

    @Override
    public byte encryType() {
        return 0;
    }

    @Override
    public byte compressType() {
        return 0;
    }

    @Override
    public String deviceId() {
        return NetworkManager.getSingleton().getUid();
    }

    @Override
    public String imei() {
        return DeviceEnvHelper.getAndroidId(context);
    }

    @Override
    public String macAddr() {
        return "";
    }

    @Override
    public String guid() {
        // Returns the same value as deviceId().
        return NetworkManager.getSingleton().getUid();
    }

    @Override
    public String os() {
        return os;
    }

    @Override
    public Map<String, String> reserved() {
        // No reserved fields are supplied.
        return null;
    }
}
