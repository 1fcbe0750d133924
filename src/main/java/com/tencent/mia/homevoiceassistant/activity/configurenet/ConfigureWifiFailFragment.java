/*
 * Shows the failure screen after a Wi‑Fi configuration attempt, with two variants chosen by the
 * source passed to newInstance. Source 2 shows a timeout message, and its button pushes
 * HotspotConfigureFragment carrying the ssid, password and local IP from the arguments. For source
 * 2, back pops the stack through ConfigureWifiFragment. Any other source shows the generic failure
 * text plus reason and help views. Help opens ConfigureWifiFailProblemActivity, and the button
 * pops back through InputWifiPasswordFragment. fragmentManager, container and mContext are
 * inherited fields.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

public class ConfigureWifiFailFragment extends BackHandleFragment {

    private final static String TAG = ConfigureWifiFailFragment.class
            .getSimpleName();

    private MiaActionBar miaActionBar;
    private ImageView configNetFailImg;
    private TextView failTipView;
    private TextView operationBtn;

    /**
     * These initial values apply only when the fragment has no arguments bundle. newInstance
     * always writes every key.
     */
    private int mSource = 2;
    private String mSsid = null;
    private String mPwd = null;
    private int mLocalIp = 0;
    private boolean fromSettings = false;

    private static final String SOURCE_KEY = "source";
    private static final String SSID_KEY = "ssid";
    private static final String PASSWORD_KEY = "password";
    private static final String LOCAL_IP_KEY = "local_ip";
    private static final String FROM_SETTINGS_KEY = "from_settings";

    public static ConfigureWifiFailFragment newInstance(int source, String ssid, String password, int localIp, boolean isFromSetting) {
        ConfigureWifiFailFragment fragment = new ConfigureWifiFailFragment();
        Bundle args = new Bundle();
        args.putInt(SOURCE_KEY, source);
        args.putString(SSID_KEY, ssid);
        args.putString(PASSWORD_KEY, password);
        args.putInt(LOCAL_IP_KEY, localIp);
        args.putBoolean(FROM_SETTINGS_KEY, isFromSetting);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, each field takes its value from them.
            mSource = getArguments().getInt(SOURCE_KEY);
            mSsid = getArguments().getString(SSID_KEY);
            mPwd = getArguments().getString(PASSWORD_KEY);
            mLocalIp = getArguments().getInt(LOCAL_IP_KEY);
            fromSettings = getArguments().getBoolean(FROM_SETTINGS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configure_wifi_fail,
                container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);

        failTipView = (TextView) view.findViewById(R.id.fail_tip);
        operationBtn = (TextView) view.findViewById(R.id.operation_bnt);
        configNetFailImg = (ImageView) view.findViewById(R.id.ic_fail);

        miaActionBar.setTitle(R.string.title_activity_config_net);

        // The variant is chosen once per view creation from mSource and stays fixed while the view
        // lives.
        if (mSource == 2) {
            operationBtn.setText(R.string.config_wifi_ap_connect);
            miaActionBar.setBackEnabled(true);
            configNetFailImg.setImageResource(R.drawable.ic_confignet_smartlink_fail);
            failTipView.setTextSize(16);
            // The cast requires fail_tip's parent in the layout to be a RelativeLayout. The top
            // margin is 70 dp converted to pixels, and it is set on the existing params object.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) failTipView.getLayoutParams();
            lp.setMargins(0, PixelTool.dip2px(mContext, 70), 0, 0);
            failTipView.setText(R.string.config_wifi_overtime_error);
            // This runs in onViewCreated, so the event is sent again whenever the view is rebuilt,
            // for example on return from the back stack.
            ReportParams reportParams = new ReportParams("connect_enhanced_step_1_start");
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        } else {
            configNetFailImg.setImageResource(R.drawable.ic_confignet_fail);
            operationBtn.setText(R.string.config_reconnect_btn);
            miaActionBar.setBackEnabled(true);
            failTipView.setText(R.string.config_net_fail);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) failTipView.getLayoutParams();
            lp.setMargins(0, PixelTool.dip2px(mContext, 22), 0, 0);

            // The reason, reason title and help views are made visible only in this non-2 branch.
            view.findViewById(R.id.fail_reason_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fail_reason).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fail_help).setVisibility(View.VISIBLE);
            view.findViewById(R.id.fail_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoConfigureWifiFailActivity();
                }
            });
            // setTextSize(float) uses sp, so this gives 23 sp here against 16 sp in the source 2
            // branch.
            failTipView.setTextSize(23);
        }

        operationBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mSource == 2) {
                    gotoHotspotWithParam();
                } else {
                    // POP_BACK_STACK_INCLUSIVE removes the entry named after
                    // InputWifiPasswordFragment's canonical name and every entry above it. The
                    // user then sees whatever was beneath the password step.
                    fragmentManager.popBackStackImmediate(InputWifiPasswordFragment.class.getCanonicalName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ReportParams reportParams = new ReportParams("connect_common_step_2_yellowlight");
                    reportParams.add("sourcepage_id", "connect_enhanced_step_5_failed");
                    ReportManager.getInstance().reportEventToBeacon(reportParams);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void gotoHotspotWithParam() {
        // The credentials and IP received in this fragment's arguments are passed on unchanged to
        // the hotspot step.
        BackHandleFragment mHotspotConfigureFragment = HotspotConfigureFragment.newInstance(mSsid, mPwd, mLocalIp, fromSettings);//传递从前一页传递过来的ssid,pwd,ip
        // mContext is cast to Activity, so this fragment must be hosted directly by an activity.
        mHotspotConfigureFragment.attachWithTransAnim((Activity) mContext, fragmentManager, container, true);
    }

    private void gotoConfigureWifiFailActivity() {
        Intent intent = new Intent(mContext, ConfigureWifiFailProblemActivity.class);
        startActivity(intent);
    }


    /**
     * For source 2, back pops everything down to and including the ConfigureWifiFragment entry and
     * returns true, so the host keeps running. For other sources it returns false, and
     * ConfigureNetActivity then finishes.
     */
    @Override
    public boolean onBackPressed() {
        if (mSource == 2) {
            fragmentManager.popBackStackImmediate(ConfigureWifiFragment.class.getCanonicalName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        } else {
            return false;
        }
    }
}
