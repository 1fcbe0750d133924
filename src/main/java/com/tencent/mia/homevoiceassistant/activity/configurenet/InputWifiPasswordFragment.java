/*
 * Collects the Wi-Fi name and password that a voice speaker should join, then opens
 * ConfigureWifiFragment with them and the phone's current IP. When the view is built, the form is
 * filled from the phone's current Wi-Fi connection and from passwords stored per SSID in the
 * WifiConfig table. The user can pick another network in SelectWifiListActivity, which is reached
 * only once location permission is held and either scan results exist or location services are on.
 * connectWifi checks the input, stores or deletes the password according to the checkbox, and may
 * warn about 5 GHz before moving on. Permission replies come back through
 * onRequestPermissionsResult with the literal codes 3, 8 and 9, and system screens come back
 * through onActivityResult with the request-code fields. The SelectWifiConnectListener callbacks
 * update the status text on the UI thread and turn input back on.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrevo.method.call.lib.SensitiveInfoHookUtils;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.database.DataBaseManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.Util;
import com.tencent.mia.networkconfig.util.WifiUtiles;
import com.tencent.mia.widget.MiaBottomDialog;
import com.tencent.mia.widget.MiaDialog;

import greendao.gen.WifiConfig;
import greendao.gen.WifiConfigDao;

/**
 * 功能: 连接Wi-Fi页面
 */

@SuppressWarnings("MissingPermission")
public class InputWifiPasswordFragment extends BackHandleFragment  implements SelectWifiConnectListener {
    private static final String TAG = InputWifiPasswordFragment.class.getSimpleName();
    // value of fragment need
    private static final String FROM_SETTINGS_KEY = "from_settings";
    /**
     * Bundle key for an optional action-bar title, which is used only when the page is opened from
     * settings.
     */
    private static final String SETTINGS_TITLE_KEY = "settings_title";
    private boolean fromSettings;
    private String settingsTitle;// from settings title
    private EditText pwdEditText = null;
    private EditText ssidEditText = null;
    private TextView mConnectButton = null;
    private TextView ssidView = null;
    private MiaActionBar miaActionBar;
    /**
     * SSID that a connect attempt uses. It is first the phone's current network and is replaced by
     * a picked or typed name when connectWifi runs.
     */
    private String mSsid = null;
    private String mPwd = null;
    /**
     * Network chosen in the picker or typed by hand. connectWifi copies it into mSsid when the two
     * differ.
     */
    private String mSelectSsid = null;
    private int mSelectSecurity = 0;
    private SelectWifiConnect selectWifiConnect = null;
    /**
     * IPv4 address from WifiInfo.getIpAddress as a packed int. It stays 0 when Wi-Fi is not
     * connected, and it is passed through unchanged to the configuration page.
     */
    private int mLocalIp = 0;
    private ImageView wifiSelectBtn;
    private ImageView passwordSwitch;
    /**
     * Starts true, so the password is masked, and each tap on the eye icon flips it.
     */
    private boolean isHidePwd = true;
    private String m_strConnectInfo;
    /**
     * Counts the failures reported by onSelectWifiConnectFailure across the life of this fragment.
     * It is never reset here.
     */
    private int retryTimesOfSelectConnect = 0;
    private CheckBox savePassworkCheckbox;
    /**
     * Mirrors the persisted checkbox preference and decides in connectWifi whether the password is
     * saved or deleted.
     */
    private boolean savePassword;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. Permission requests
     * use the separate literal codes 3, 8 and 9.
     */
    private int SELECT_WIFI_REQUEST_CODE = 0;
    private int GPS_REQUEST_CODE = 1;
    private int WIFI_REQUEST_CODE = 2;  //二级页面返回刷新连接状态
    private int LOCATION_REQUEST_CODE = 3;
    private int GPS_REQUEST_CODE_SSID = 4;
    /**
     * Records whether the form currently accepts input. It is written by setConnectState and by
     * the connection callbacks.
     */
    private boolean isConnectCanClick = true;

    /**
     * Set in onDestroyView so that a late permission reply on code 9 does not open a dialog for a
     * view that is gone.
     */
    private boolean isDestoryView = false;


    /**
     * @return InputWifiPasswordFragment instance
     */
    public static InputWifiPasswordFragment newInstance(boolean from_settings, String settings_title) {
        // Packs the settings flag and the title into the arguments, which onCreateView reads back.
        // A null title makes the bar fall back to the default title string.
        Bundle args = new Bundle();
        args.putBoolean(FROM_SETTINGS_KEY, from_settings);
        args.putString(SETTINGS_TITLE_KEY, settings_title);
        InputWifiPasswordFragment fragment = new InputWifiPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the "enter password" step of the setup funnel to the reporting service once per
        // fragment creation.
        ReportParams params = new ReportParams("connect_common_step_3_enterpassword");
        ReportManager.getInstance().reportEventToBeacon(params);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared again here because the same instance can rebuild its view after onDestroyView
        // has set it.
        isDestoryView = false;
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean(FROM_SETTINGS_KEY, false);
            settingsTitle = getArguments().getString(SETTINGS_TITLE_KEY);
        }

        View inputWifiPasswordView = inflater.inflate(R.layout.fragment_input_wifi_password, container, false);
        return inputWifiPasswordView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated");
        pwdEditText = (EditText) view.findViewById(R.id.input_password);
        ssidEditText = (EditText) view.findViewById(R.id.input_ssid);
        mConnectButton = (TextView) view.findViewById(R.id.input_connect);
        passwordSwitch = (ImageView) view.findViewById(R.id.password_switch);
        wifiSelectBtn =(ImageView) view.findViewById(R.id.wifi_select);
        // The button always calls connectWifi, which does its own checks before anything is sent.
        mConnectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                connectWifi();
            }
        });
        ssidView = (TextView) view.findViewById(R.id.input_msgTextView);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        savePassworkCheckbox = (CheckBox) view.findViewById(R.id.save_password);
        // Opens a bottom sheet with help for a phone that cannot connect to Wi-Fi. It does not
        // touch any form state.
        view.findViewById(R.id.net_no_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MiaBottomDialog dialog = new MiaBottomDialog.Builder(mContext)
                        .customLayout(R.layout.confignet_no_connect_wifi)
                        .build();
                dialog.show();
            }
        });
        // Order matters: updateWifiInfo fills the SSID and any saved password first, so that
        // initSsidView can then place the cursor after the filled text and initPwdView can set the
        // field and checkbox state on top of it.
        setSupportMiaActionBar(miaActionBar);
        setCustomActionBar();
        updateWifiInfo();
        initSsidView();
        initPwdView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d(TAG, "requestCode = " + requestCode);

        // Code 3 comes from the network-picker button. Any denial opens the location-permission
        // dialog. An empty result array, as after a cancelled request, skips the loop and falls
        // through to checking the permission directly.
        if (requestCode == 3) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    showLocationSetting();
                    return;
                }
            }

            // On MIUI the runtime grant and the app-op can differ, so both are checked before the
            // list is opened.
            if (Util.isLocationPermissionGranted(getContext().getApplicationContext())
                    && Util.checkMiUIPermission(getContext().getApplicationContext(), "android:coarse_location")) {
                gotoSelectWifiListByCheckGps();
            }
        } else if (requestCode == 8) {
            try {
                if(WifiUtiles.isCheck5GHzWifi(mContext.getApplicationContext(), mSsid)){
                    show5GDialog();
                    return;
                }
            } catch (Exception e) {
                // 5G检测失败时不影响配网，继续
            }
            gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
        } else if (requestCode == 9) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    updateWifiInfo();
                    return;
                }
            }
            if (!Util.isLocationPermissionGranted(mContext.getApplicationContext())
                    && isDestoryView == false) {
                showLoactionPermissionTip();
            }
        }
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        isDestoryView = true;
        super.onDestroyView();
        // Releases the connection helper after the view is torn down, so that no callback keeps
        // this fragment's views in use.
        deInitWifiConnector();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Works out the target network and then runs its checks in a fixed order: Wi-Fi state,
     * non-empty SSID, empty-password confirmation, and finally the 5 GHz check, with a
     * location-permission request ahead of the frequency query. Example: the phone is on "Home",
     * nothing has been picked, and "Office" is typed, so mSelectSsid becomes "Office" and then
     * mSsid becomes "Office". If "Home" is typed instead, mSsid stays "Home".
     */
    private void connectWifi() {
        mPwd = pwdEditText.getText().toString();
        String inputSSid = ssidEditText.getText().toString();
        boolean isInput = false;

        // A typed name that matches neither the current nor the picked SSID counts as a new choice
        // and overrides any earlier pick.
        if (!inputSSid.equals(mSsid) && !inputSSid.equals(mSelectSsid)) {
            mSelectSsid = inputSSid;
            isInput = true;
        }

        Log.d(TAG, "select ssid: isInput=" + isInput);
        if (mSelectSsid != null && !mSelectSsid.equals(mSsid)) {
            Log.d(TAG, "select ssid: " + mSelectSsid);
            mSsid = mSelectSsid;
        }

        // save input in DataBase
        if (savePassword) {
            saveWifi(mSsid, mPwd);
        } else {
            delWifi(mSsid);
        }

        if (!WifiUtils.checkWifiState(mContext.getApplicationContext())) {
            String textOut = "网络已断开，请检查";
            ssidView.setText(textOut);
            return;
        }

        if (TextUtils.isEmpty(mSsid)) {
            String textOut = "请选择要连接的WiFi";
            ssidView.setText(textOut);
            return;
        }

        // An empty password needs explicit confirmation. Confirming skips the 5 GHz checks and
        // goes straight to configuration.
        if (TextUtils.isEmpty(mPwd)) {
            MiaDialog dialog = new MiaDialog.Builder(mContext)
                    .content("确认你连接的WiFi没有密码？")
                    .rightButton(R.string.config_wifi_no_password)
                    .leftButton(R.string.back)
                    .build();
            dialog.leftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
                }
            });
            dialog.show();
            return;
        }
        // An SSID whose name contains "5G" gets the warning without any system query. Otherwise
        // location permission is needed before WifiUtiles can be asked about the band.
        if (mSsid.contains("5G")) {
            show5GDialog();
        } else {
            if (!PermissionUtils.checkAndRequestPermissions(8, this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, R.string.permission_tips_network_config, null)) {
                // When permission has to be requested, the flow stops here and continues in
                // onRequestPermissionsResult with code 8.
                return;
            }
            if(WifiUtiles.isCheck5GHzWifi(mContext.getApplicationContext(), mSsid)){
                show5GDialog();
                return;
            }else {

                gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
            }

        }
    }

    /**
     * Warns that the speaker may fail on a 5 GHz network. Continue proceeds with the current
     * mSsid, mPwd and mLocalIp, and cancel leaves the form as it is.
     */
    private void show5GDialog() {
        String _5_ghz_tips = "手机当前连接的可能是5G WiFi,会导致音箱联网失败，确认继续？";
        MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(_5_ghz_tips)
                .rightButton(R.string.config_wifi_continue)
                .leftButton(R.string.cancel)
                .build();
        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
            }
        });
        dialog.show();

    }
    /**
     * Upsert keyed by SSID: it inserts a row with a null ID when none exists, and otherwise writes
     * a new WifiConfig that reuses the existing ID. TextUtils.equals accepts nulls, and an
     * unchanged password causes no write.
     */
    private void saveWifi(String ssid, String pwd) {
        Log.d(TAG, "saveWifi " + ssid);
        WifiConfig data = DataBaseManager.getSingleton().getWifiConfigDao().queryBuilder()
                .where(WifiConfigDao.Properties.SSID.eq(ssid))
                .limit(1).build().unique();
        if (data == null) {
            DataBaseManager.getSingleton().getWifiConfigDao().insert(new WifiConfig(null, ssid, pwd));
        } else {
            if (!TextUtils.equals(data.getPWD(), pwd)) {
                DataBaseManager.getSingleton().getWifiConfigDao().update(new WifiConfig(data.getID(), ssid, pwd));
            }
        }
    }

    /**
     * Removes the stored row for this SSID, if one exists, so that an unchecked "save password"
     * also forgets earlier entries.
     */
    private void delWifi(String ssid) {
        WifiConfig data = DataBaseManager.getSingleton().getWifiConfigDao().queryBuilder()
                .where(WifiConfigDao.Properties.SSID.eq(ssid))
                .limit(1).build().unique();
        if (data != null) {
            DataBaseManager.getSingleton().getWifiConfigDao().delete(data);
        }
    }

    /**
     * Returns the stored password for the SSID, or null when there is no row. With limit(1),
     * unique() sees at most one result.
     */
    private String queryWifi(String ssid) {
        WifiConfig data = DataBaseManager.getSingleton().getWifiConfigDao().queryBuilder()
                .where(WifiConfigDao.Properties.SSID.eq(ssid))
                .limit(1).build().unique();
        return data != null ? data.getPWD() : null;
    }


    private void setCustomActionBar() {
        miaActionBar.setBackEnabled(true);
        // A custom title appears only when the page is opened from settings and a non-null title
        // was passed.
        if (fromSettings) {
            if (settingsTitle != null) {
                miaActionBar.setTitle(settingsTitle);
            }else {
                miaActionBar.setTitle(R.string.config_wifi_input_title);
            }
        } else {
            miaActionBar.setTitle(R.string.config_wifi_input_title);
        }
    }

    private void initSsidView() {
        // Puts the cursor after any SSID that updateWifiInfo already filled in.
        ssidEditText.setSelection(ssidEditText.getText().length());
        wifiSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The && chain stops early. When checkAndRequestPermissions starts a request, the
                // reply arrives as code 3 in onRequestPermissionsResult, and the app-op check runs
                // only once the runtime permission is granted.
                if (PermissionUtils.checkAndRequestPermissions(3, InputWifiPasswordFragment.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, R.string.permission_tips_network_config, null) &&
                        Util.isLocationPermissionGranted(mContext.getApplicationContext()) &&
                        Util.checkMiUIPermission(mContext.getApplicationContext(), AppOpsManager.OPSTR_COARSE_LOCATION)) {
                    gotoSelectWifiListByCheckGps();
                }
            }
        });
    }

    private void initPwdView() {
        passwordSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHidePwd = !isHidePwd;
                if (isHidePwd) {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordSwitch.setImageResource(R.drawable.icon_password_hide);
                } else {
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordSwitch.setImageResource(R.drawable.icon_password_show);
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                pwdEditText.setSelection(pwdEditText.getText().length());
            }
        });
        setPwdEditTextSecurityState();
        final PreferenceHelper preferenceHelper = PreferenceHelper.getSingleton(getContext());
        SharedPreferences pref = preferenceHelper.getSp();
        // The checkbox defaults to checked when the preference has never been written. Each change
        // is saved at once and also kept in the field.
        savePassword = pref.getBoolean("KEY.BOOLEAN.SAVE_PASSWORD", true);
        savePassworkCheckbox.setChecked(savePassword);
        savePassworkCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferenceHelper.edit().putBoolean("KEY.BOOLEAN.SAVE_PASSWORD", isChecked).apply();
                savePassword = isChecked;
            }
        });
    }

    /**
     * The enabled colour and the dimmed colour share the same RGB and differ only in alpha.
     * setEditTextEnable requests focus as it enables each field, so for a secured network the
     * password field, enabled last, ends up with focus.
     */
    private void setConnectState(boolean isSecurity, boolean isConnectCanClick) {
        if (isConnectCanClick) {
            mConnectButton.setTextColor(0xFF18A0F9);
            setEditTextEnable(ssidEditText, true);
            if (isSecurity) {
                setEditTextEnable(pwdEditText, true);
                pwdEditText.setSelection(pwdEditText.getText().length());
            } else {
                ssidEditText.setSelection(ssidEditText.getText().length());
            }

        } else {
            setEditTextEnable(ssidEditText, false);
            if (isSecurity) {
                setEditTextEnable(pwdEditText, false);

            }
            mConnectButton.setTextColor(0x4D18A0F9);
        }
        this.isConnectCanClick = isConnectCanClick;
    }

    /**
     * Focusability, touch focusability and the enabled state are toggled together so that a
     * disabled field cannot take focus or input. Despite its name, the parameter can be any
     * EditText.
     */
    private void setEditTextEnable(EditText pwdEditText, boolean isEnable) {
        pwdEditText.setFocusable(isEnable);
        pwdEditText.setFocusableInTouchMode(isEnable);
        pwdEditText.setEnabled(isEnable);
        if (isEnable) {
            pwdEditText.requestFocus();
        } else {
            pwdEditText.clearFocus();
        }
    }

    /**
     * Acts only while Wi-Fi is connected: it makes the password editable and clears the status
     * line. When Wi-Fi is off, the field and the status line keep their current state.
     */
    private void setPwdEditTextSecurityState() {
        if (WifiUtils.checkWifiState(mContext.getApplicationContext())) {
            setEditTextEnable(pwdEditText, true);
            pwdEditText.setSelection(pwdEditText.getText().length());
            ssidView.setText("");
        }
    }


    /**
     * Any cached scan result is enough to open the list. Otherwise location services must be on,
     * and if they are off the GPS-settings prompt is shown.
     */
    private void gotoSelectWifiListByCheckGps() {
        if (WifiUtiles.getRawWifiList(mContext.getApplicationContext()).size() > 0 ||
                Util.isLocationServiceEnabled(mContext.getApplicationContext())) {
            gotoSelectWifiList();
        } else {
            showGpsSetting();
        }
    }

    private void gotoSelectWifiList() {
        // A closed Wi-Fi only triggers a toast, and the picker still opens. The current SSID is
        // passed along as "extra_ssid".
        if (!WifiUtiles.isWifiOpen(mContext.getApplicationContext())) {
            Toast.makeText(mContext.getApplicationContext(), "WIFI已关闭", Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(mContext, SelectWifiListActivity.class);
        int requestCode = SELECT_WIFI_REQUEST_CODE;
        intent.putExtra("extra_ssid", mSsid);
        startActivityForResult(intent, requestCode);
    }

    private void showGpsSetting() {
        MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(R.string.gps_open_notice)
                .leftButton(R.string.dialog_ignore)
                .rightButton(R.string.dialog_setting)
                .build();

        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Returns through GPS_REQUEST_CODE, and onActivityResult then opens the picker
                // without checking whether location was turned on.
                startActivityForResult(intent, GPS_REQUEST_CODE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showLocationSetting() {
        MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(R.string.defend_location_permission)
                .leftButton(R.string.permission_button_no)
                .rightButton(R.string.permission_button_yes)
                .build();

        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MIUI has its own permission editor; other systems go to this app's details page. Both
                // return through LOCATION_REQUEST_CODE, where permission is checked again.
                if (Util.isMIUI()) {
                    Intent intent = new Intent();
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("extra_pkgname", mContext.getPackageName());
                    startActivityForResult(intent, LOCATION_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    startActivityForResult(intent, LOCATION_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the phone's current connection. WifiInfo returns a quoted SSID, for example
     * "\"Home\"", from which the first and last characters are cut to leave Home. An empty result
     * leaves mSsid and the form unchanged.
     */
    private void updateWifiInfo() {
        // get ssid and local ip
        String ssid = "";
        if (WifiUtils.checkWifiState(mContext.getApplicationContext())) {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            mLocalIp = info.getIpAddress();
            Log.d(TAG, String.format("ip: 0x%x", mLocalIp));
            ssid = SensitiveInfoHookUtils.invokeGetSSID(info, "com.tencent.mia.homevoiceassistant.activity.configurenet.InputWifiPasswordFragment.updateWifiInfo");
            if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }

        Log.d(TAG, "ssid: " + ssid + " " + "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);


        ssidView.setText("");
        if (!TextUtils.isEmpty(ssid)) {
            mSsid = ssid;
            setSsid(ssid);
        }
        // From API 27 on, reading the SSID needs location permission, so a request is made with
        // code 9. Cancelling the permission prompt leaves the page, and the SSID is read again in
        // onRequestPermissionsResult once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {

            if (!PermissionUtils.checkAndRequestPermissions(9, this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, R.string.permission_tips_network_config, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentManager.popBackStack();
                }
            })) {
                return;
            }
        }
    }

    /**
     * Same read as updateWifiInfo(), followed by a status update for a connect attempt: 0 resets
     * the form, 1 shows "connecting", 2 shows success, 3 shows failure for the picked SSID, and 4
     * shows failure for mSsid without calling setConnectState. onSelectWifiConnected passes 2.
     */
    private void updateWifiInfo(int type) {
        // get ssid and local ip
        String ssid = "";
        if (WifiUtils.checkWifiState(mContext.getApplicationContext())) {
            WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            mLocalIp = info.getIpAddress();
            Log.d(TAG, String.format("ip: 0x%x", mLocalIp));
            ssid = SensitiveInfoHookUtils.invokeGetSSID(info, "com.tencent.mia.homevoiceassistant.activity.configurenet.InputWifiPasswordFragment.updateWifiInfo");
            if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        Log.d(TAG, "ssid: " + mSsid);
        switch (type) {
            case 0:
                ssidView.setText("");
                if (!TextUtils.isEmpty(ssid)) {
                    mSsid = ssid;
                    setSsid(ssid);
                }
                isConnectCanClick = true;
                mConnectButton.setTextColor(0xFF18A0F9);
                setConnectState(true, true);
                break;
            case 1:
                String textOut = "正在连接-" + mSelectSsid;
                ssidView.setText(textOut);
                break;
            case 2:
                textOut = "连接-" + mSelectSsid + "-成功！";
                ssidView.setText(textOut);
                if (!TextUtils.isEmpty(ssid)) {
                    mSsid = ssid;
                    setSsid(ssid);
                }
                break;
            case 3:
                textOut = "连接-" + mSelectSsid + "-失败！";
                ssidView.setText(textOut);
                if (!TextUtils.isEmpty(ssid)) {
                    mSsid = ssid;
                    setSsid(ssid);
                }
                isConnectCanClick = true;
                mConnectButton.setTextColor(0xFF18A0F9);
                setConnectState(true, true);
                break;
            case 4:
                textOut = "连接-" + mSsid + "-失败！";
                ssidView.setText(textOut);
                if (!TextUtils.isEmpty(ssid)) {
                    mSsid = ssid;
                    setSsid(ssid);
                }
                isConnectCanClick = true;
                mConnectButton.setTextColor(0xFF18A0F9);
                break;
            default:
                break;
        }
        // Whatever the type, the cursor goes to the end of the SSID and focus moves to the
        // password field.
        ssidEditText.setSelection(ssidEditText.getText().length());
        pwdEditText.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "test" + requestCode + "result" + resultCode);
        // Request codes are matched in order. SELECT_WIFI_REQUEST_CODE is 0 and is checked last,
        // and only together with RESULT_OK and non-null data.
        if (requestCode == this.GPS_REQUEST_CODE) {
            gotoSelectWifiList();
        } else if (requestCode == this.LOCATION_REQUEST_CODE) {
            if (Util.isLocationPermissionGranted(getContext().getApplicationContext()) &&
                    Util.checkMiUIPermission(getContext().getApplicationContext(), AppOpsManager.OPSTR_COARSE_LOCATION)) {
                gotoSelectWifiListByCheckGps();
            }
        } else if (requestCode == this.WIFI_REQUEST_CODE) {
            updateWifiInfo();
            if (mSelectSsid != null && !mSelectSsid.equals(mSsid)) {
                mSelectSsid = null;
            }
            setPwdEditTextSecurityState();
        } else if (requestCode == GPS_REQUEST_CODE_SSID) {
            if (!Util.isLocationPermissionGranted(mContext.getApplicationContext())) {
                showLoactionPermissionTip();
            } else {
                updateWifiInfo();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == SELECT_WIFI_REQUEST_CODE && data != null) {
            mSelectSsid = IntentUtils.getIntentStringExtra(data, "SSID");
            // SECURITY defaults to 2 when the extra is missing. The picked SSID is shown and its
            // saved password filled in, while mSsid is replaced only later in connectWifi.
            mSelectSecurity = IntentUtils.getIntentIntExtra(data, "SECURITY", 2);

            Log.d("onActivityResult", "test ssid=" + mSelectSsid);
            setSsid(mSelectSsid);
            setEditTextEnable(pwdEditText, true);
            pwdEditText.setSelection(pwdEditText.getText().length());
            ssidView.setText("");
        }
    }

    /**
     * Sets the SSID text and fills in the password saved for that SSID, or clears the password
     * field when none is stored, so that no password carries over from another network.
     */
    private void setSsid(String ssid) {
        ssidEditText.setText(ssid);
        String pwd = queryWifi(ssid);
        if (pwd != null) {
            pwdEditText.setText(pwd);
        } else {
            pwdEditText.setText("");
        }
    }

    /**
     * Nulls the reference after destroy, so repeated calls, for example from onDestroyView after a
     * failure, do nothing.
     */
    private void deInitWifiConnector() {
        if (selectWifiConnect != null) {
            selectWifiConnect.destroy();
        }
        selectWifiConnect = null;
    }

    private void gotoConfigWifiWithParam(String ssid, String pwd, int nLocalIp) {
        // Hands off the settings flag, the IP and the credentials to the next page, which is
        // attached with a transition animation in the same container.
        BackHandleFragment mConfigureWifiFragment = ConfigureWifiFragment.newInstance(fromSettings, 2, null, nLocalIp, ssid, pwd);
        Log.d("confignet", "get ssid=" + ssid + "pwd=" +  " okip=" + nLocalIp);
        mConfigureWifiFragment.attachWithTransAnim((Activity) mContext, fragmentManager, container, true);
    }

    @Override
    public void onSelectWifiConnected() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateWifiInfo(2);
                isConnectCanClick = true;
                gotoConfigWifiWithParam(mSsid, mPwd, mLocalIp);
            }
        });
    }

    @Override
    public void onSelectWifiConnectFailure(final int errno) {
        // The counter is increased before the check, so the value checked includes the current
        // failure.
        retryTimesOfSelectConnect++;
        if (retryTimesOfSelectConnect > 0) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An authentication error clears the password, shows a wrong-password message
                    // and releases the connector. Any other error offers the system Wi-Fi
                    // settings. In both cases the form is enabled again afterwards.
                    if (errno == WifiManager.ERROR_AUTHENTICATING) {
                        m_strConnectInfo = "密码错误，请重新输入";
                        pwdEditText.setText("");
                        pwdEditText.setSelection(pwdEditText.getText().length());
                        ssidView.setText(m_strConnectInfo);
                        deInitWifiConnector();

                    } else {
                        showWifiSetting();
                    }

                    isConnectCanClick = true;
                    mConnectButton.setTextColor(0xFF18A0F9);
                    setConnectState(true, true);

                }
            });
        } else {
            if (selectWifiConnect != null) {
                selectWifiConnect.unRegisterReceiver();
            }
        }
    }

    @Override
    public void onSelectWifiConnectState(NetworkInfo.DetailedState state) {
        // Only the captive-portal and failed states change the message. Any other state shows the
        // last stored message again, which is empty until one has been set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && state == NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK) {
            m_strConnectInfo = "需要登录认证";
        }
        if (state == NetworkInfo.DetailedState.FAILED) {
            m_strConnectInfo = "密码错误，请重新输入";
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ssidView.setText(m_strConnectInfo);
            }
        });
    }

    /**
     * Declining leaves this page. Accepting opens the app's system details and returns through
     * GPS_REQUEST_CODE_SSID, where permission is checked again.
     */
    private void showLoactionPermissionTip() {
        final MiaDialog miaLocationDialog = new MiaDialog.Builder(mContext)
                .content(R.string.defend_location_permission)
                .leftButton(R.string.permission_button_no)
                .rightButton(R.string.permission_button_yes)
                .build();
        miaLocationDialog.rightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, GPS_REQUEST_CODE_SSID);
                miaLocationDialog.dismiss();
            }
        });

        miaLocationDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaLocationDialog.dismiss();
                fragmentManager.popBackStack();
            }
        });
        miaLocationDialog.show();
    }

    /**
     * Ignore releases the connector and shows a failure message for the picked SSID. Settings
     * returns through WIFI_REQUEST_CODE to refresh the state, and if the intent cannot be launched
     * the error is logged and the dialog is still closed.
     */
    private void showWifiSetting() {
        final MiaDialog dialog = new MiaDialog.Builder(mContext)
                .content(R.string.wifi_system_setting_notice)
                .leftButton(R.string.dialog_ignore)
                .rightButton(R.string.dialog_setting)
                .build();

        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deInitWifiConnector();
                String textOut = "连接-" + mSelectSsid + "-失败！";
                ssidView.setText(textOut);
                dialog.dismiss();
            }
        });

        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivityForResult(WifiConfigHelper.getWifiSettingsIntent(getActivity()), WIFI_REQUEST_CODE);
                } catch (Exception e) {
                    Log.e(TAG, "open wifi settings failed: " + e.getMessage());
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    @Override
    public boolean onBackPressed() {
        // Consumes the back press by returning true, after popping this fragment off the shared
        // back stack.
        fragmentManager.popBackStack();
        return true;
    }
}
