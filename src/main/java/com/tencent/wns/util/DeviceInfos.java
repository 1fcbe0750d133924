/*
 * Builds an ampersand-joined key=value string describing the device, network and package, held by
 * one eagerly created instance. The string has three parts: a head (model and OS) and a tail
 * (storage, screen, maker, package, ROM, signature), each built once and cached, and a middle
 * holding the network type, which is rebuilt on every non-cached call. The constructor registers
 * the instance as a network listener, so each network change forces a rebuild and the cached value
 * follows the current network.
 */
package com.tencent.wns.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.base.Global;
import com.tencent.base.os.Console;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.os.info.NetworkStateListener;
import com.tencent.base.os.info.StorageDash;
import com.tencent.base.util.StrUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取设备相关参数 
 * 建议使用getInstance()，避免重复获取
 * 
 */
public class DeviceInfos implements NetworkStateListener {

	private static DeviceInfos deviceInfos = new DeviceInfos();

	public static synchronized DeviceInfos getInstance() {
		return deviceInfos;
	}

	private String mSimpleDeviceInfo = null;
	private String mSimpleDeviceInfoHead = null;
	private String mSimpleDeviceInfoTail = null;
	
	/**
	 * Registration happens once, because the only instance is created in the static field
	 * initializer.
	 */
	private DeviceInfos(){
		NetworkDash.addListener(this);
	}

	/**
	 * 存在网络状态更新的情况，enforce为true强制更新
	 * 
	 * @param enforce
	 *            true：强制更新。
	 * @return 设备相关信息
	 */
	public synchronized String getSimpleDeviceInfos(boolean enforce) {

		// A cached non-empty string is returned unless enforce is set. With no context, the
		// previous value is returned unchanged, and that value is null if nothing was built yet.
		if (null != mSimpleDeviceInfo && mSimpleDeviceInfo.length() > 0 && !enforce) {
			return mSimpleDeviceInfo;
		}

		Context context = Global.getContext();
		if (null == context) {
			return mSimpleDeviceInfo;
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// If the window manager or display is missing, the metrics keep their defaults. Because
		// the tail is cached, the resolution and density from the first build are kept from then
		// on.
		DisplayMetrics dm = new DisplayMetrics();
		if((null != wm) && (null != wm.getDefaultDisplay())){
			wm.getDefaultDisplay().getMetrics(dm);
		}

		StringBuilder builderMid = new StringBuilder();
		String network = "wan";

		if (TextUtils.isEmpty(mSimpleDeviceInfoHead)) {
			StringBuilder builderHead = new StringBuilder();
			// i = imei
			builderHead.append("i=").append("N/A").append('&');
			// m = 型号
			builderHead.append("m=").append(AppUtil.MODEL).append('&');
			// o = android软件版本
			builderHead.append("o=").append(Build.VERSION.RELEASE).append('&');
			// a = android 版本号
			builderHead.append("a=").append(Build.VERSION.SDK_INT).append('&');
			mSimpleDeviceInfoHead = builderHead.toString();
		}
		//更新网络信息
		// n = 网络类型
		NetworkState state = NetworkDash.getCurrState();
		// Any type outside the five listed cases is reported as "wan"; for example, a Wi-Fi state
		// gives "n=wifi&".
		switch (state.getType()) {
		case MOBILE_2G:
			network = "2g";
			break;
		case MOBILE_3G:
			network = "3g";
			break;
        case MOBILE_4G:
        	network = "4g";
        	break;
		case WIFI:
			network = "wifi";
			break;
		case ETHERNET:
			network = "ethernet";
			break;
		default:
			network = "wan";
		}
		builderMid.append("n=").append(network).append('&');

		if (TextUtils.isEmpty(mSimpleDeviceInfoTail)) {
			StringBuilder builderTail = new StringBuilder();
			// sc = sdcard
			builderTail.append("sc=").append(StorageDash.hasExternal() ? 1 : 0).append('&');
			// sd = sdcard剩余空间
			builderTail.append("sd=").append(0).append('&');
			// p = 分辨率
			builderTail.append("p=").append(dm.widthPixels).append('*').append(dm.heightPixels).append('&');
			// f = 厂商
			builderTail.append("f=").append(Build.MANUFACTURER).append("&");
			// d = 屏幕密度
			builderTail.append("d=").append(dm.density).append("&");
			// pid = 包名
			builderTail.append("pid=").append(Global.getContext().getPackageName()).append("&");
			// ROM=intl_wynn,2.9.0(完整字符串在"[ro.build.description]: [intl_wynn-user 4.2
			// 2.9.0 4144 release-keys]")
			builderTail.append("rom=").append(getRomInfo()).append("&");
			// 签名信息
			builderTail.append("sig=").append(AppUtil.getSignatureMd5(Global.getApplicationContext(), Global.getPackageName())).append("&");
			mSimpleDeviceInfoTail = builderTail.toString();
		}
		// Every field ends with '&', so the result does too, e.g.
		// "i=N/A&m=...&a=30&n=4g&sc=1&sd=0&p=1080*2340&...&sig=...&".
		mSimpleDeviceInfo = mSimpleDeviceInfoHead + builderMid.toString() + mSimpleDeviceInfoTail;
		return mSimpleDeviceInfo;
	}

	@Override
	public void onNetworkStateChanged(NetworkState lastState, NetworkState newState) {
		getSimpleDeviceInfos(true);
	}

	/**
	 * 获取手机ROM信息
	 * **/
	private String getRomInfo() {

		String re = Console.execute("getprop", 1500);
		return getRomVersion(re);
	}

	/**
	 * 从getprop读取的字符串中提取ROM版本
	 * */
	private String getRomVersion(String str) {
		if (StrUtils.isTextEmpty(str)) {
			return "";
		}

		String regex = "\\[ro.build.description\\]:\\s*\\[.+?\\]";
		Pattern p = Pattern.compile(regex); // 生成正则对象
		Matcher m = p.matcher(str); // 生成匹配器
		if (m.find()) {
			String value = m.group(0);
			if (!StrUtils.isTextEmpty(value)) {
				// Splits the match on whitespace and joins tokens 2 and 3 with a comma. For
				// "[ro.build.description]: [a b c d]" the tokens begin "[ro.build.description]:",
				// "[a", "b", "c", so the result is "b,c". Fewer than four tokens yields "".
				String[] temp = value.split("\\s+");
				if (temp.length > 3) {
					return temp[2] + "," + temp[3];
				}
			}
		}
		return "";
	}
}
