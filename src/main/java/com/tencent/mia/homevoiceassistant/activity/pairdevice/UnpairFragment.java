/*
 * Shows the first pairing screen: an animated logo, a start button, a store link and an action-bar
 * button that skips network setup. Two flags arrive as fragment arguments and are read in
 * onCreate, which also reports a start event tagged with the login source. The start button opens
 * ConfigureNetActivity at stage 6. The skip button opens MainActivity and then closes the pairing
 * flow in a way that depends on whether it began at login.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.web.WebViewActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.widget.LevelAnimationImageView;

/**
 * 配对设备的启动页
 */
public class UnpairFragment extends BackHandleFragment {

    /**
     * Argument keys: ARG_FROM_SETTINGS holds fromSettings, LOGIN_KEY holds fromLogin.
     */
    private static final String ARG_FROM_SETTINGS = "param1";
    private static final String LOGIN_KEY = "login";

    private LevelAnimationImageView logoImageView;
    private BackHandleFragment domainFragment;
    private boolean fromSettings;
    private boolean fromLogin;

    public UnpairFragment() {
        logoImageView = null;
    }

    /**
     * Keeping the flags in the arguments bundle lets them be restored when the framework recreates
     * the fragment.
     */
    public static UnpairFragment newInstance(boolean fromSettings, boolean isFromLogin) {
        UnpairFragment fragment = new UnpairFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_SETTINGS, fromSettings);
        args.putBoolean(LOGIN_KEY, isFromLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both flags stay false.
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean(ARG_FROM_SETTINGS);
            fromLogin = getArguments().getBoolean(LOGIN_KEY);
        }
        // The start event is reported every time onCreate runs, with the login source added only
        // when the flow began at login.
        ReportParams reportParams = new ReportParams("connect_common_step_1_start");
        if (fromLogin) {
            reportParams.add("sourcepage_id", "login");
        }
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unpair, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // logoImageView is assigned in initView during onViewCreated, which runs before onResume;
        // the animation stops again in onPause.
        logoImageView.startAnimate();
    }

    @Override
    public void onPause() {
        super.onPause();
        logoImageView.endAnimate();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        MiaActionBar miaActionBar = getMiaActionBar();
        // The back arrow is hidden, so the right-hand button and the system back key are the only
        // ways off this screen.
        miaActionBar.setBackEnabled(false);
        miaActionBar.setRightButtonText(getString(R.string.no_connect_net));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Intent mainIntent = new Intent(mContext, MainActivity.class);
                // From login, MainActivity is started and App.finishAll is called only when
                // App.isExistMainActivity returns false. Otherwise the host activity is finished.
                if (fromLogin) {
                    startActivity(mainIntent);
                    if (!App.isExistMainActivity()) {
                        App.finishAll();
                    }
                } else {
                    startActivity(mainIntent);
                    ((Activity) mContext).finish();
                }
            }
        });
        setSupportMiaActionBar(miaActionBar);

    }

    private void initView(View view) {
        View startPairBtn = view.findViewById(R.id.start_pair);
        startPairBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes to ConfigureNetActivity at stage 6 without finishing this activity, tagging
                // the report source as the first screen.
                Intent intent = new Intent(mContext, ConfigureNetActivity.class);
                intent.putExtra("extra_stage", 6);
                intent.putExtra("extra_from_settings", fromSettings);
                intent.putExtra("extra_report_source_page", "from_first");
                startActivity(intent);
            }
        });

        logoImageView = (LevelAnimationImageView) view.findViewById(R.id.connect_logo);


        View buySpeakerBtn = view.findViewById(R.id.buy_speaker);
        buySpeakerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page in a web view with an empty title, then reports a shop
                // entry with the connect page as its source.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title_key", "");
                intent.putExtra("url_key", "https://store.example/h5/product-detail.html?ADTAG=app");
                startActivity(intent);
                ReportManager.getInstance().reportEventToBeacon(
                        new ReportParams("shop_enter")
                                .add("sourcepage_id", "connect"));
            }
        });
    }

}
