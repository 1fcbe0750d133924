/*
 * Lists set-top boxes fetched through SmartHomeViewModel and binds the one the user selects, or
 * opens the QR-code scanner when the list is empty. reqData asks the view model for the list and
 * subscribes. handleDataResult then sends each Resource status to a handler that switches
 * MiaLayout between its loading, empty, error and result states. Binding goes through
 * SmartHomeManager, and the outcome comes back as a sticky BindStbResultEvent that opens either a
 * success page or a failure page. fromSource is read from the arguments in onCreate and decides
 * where the skip button and the result pages lead.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.group.QRCodeScanActivity;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeViewModel;
import com.tencent.mia.homevoiceassistant.eventbus.BindStbResultEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PermissionDialogUtils;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;

import jce.mia.StbInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于绑定电信机顶盒
 */

public class BindTVBoxFragment extends BackHandleFragment {
    private static final String TAG = BindTVBoxFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private BindTVBoxAdapter mAdapter;
    private SmartHomeViewModel smartHomeViewModel;
    private TextView jumpBind;
    private TextView bindTVBtn;
    private MiaLayout miaLayout;

    // 表示从哪个界面进入BindTVBox
    private static final String FROM_SOURCE_KEY = "FROM_SOURCE_KEY";
    // 从我的设备中进入
    public static final int FROM_SOURCE_MAIN = 1000;
    // 从帐号信息中进入
    public static final int FROM_SOURCE_ACCOUNT_SKILL_INFO = 2000;
    // 从盒子中进入
    public static final int FROM_SOURCE_BOX_SKILL_INFO = 3000;

    /**
     * Stays FROM_SOURCE_MAIN only when the fragment is created without arguments; newInstance
     * always supplies a value.
     */
    private int fromSource = FROM_SOURCE_MAIN;

    private boolean isBindAccount = false;

    /**
     * Stores fromSource in the arguments bundle, so onCreate can read it back when the fragment is
     * recreated.
     */
    public static BindTVBoxFragment newInstance(int fromSource) {
        BindTVBoxFragment fragment = new BindTVBoxFragment();
        Bundle args = new Bundle();
        args.putInt(FROM_SOURCE_KEY, fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
        if (getArguments() != null) {
            fromSource = getArguments().getInt(FROM_SOURCE_KEY);
        }
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives, even when its view is rebuilt.
        smartHomeViewModel = ViewModelProviders.of(this).get(SmartHomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_tvbox, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The adapter outlives the view, because initView only creates it when it is null.
        // Returning to this page with a list already loaded therefore skips the request.
        if (mAdapter.getItemCount() <= 0) {
            reqData();
        }

        // Registered after initView because the sticky subscriber touches bindTVBtn. A
        // BindStbResultEvent still held as sticky is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        // Created once per fragment instance. A tap on its add item leads to the camera permission
        // check and then the QR scanner.
        if (mAdapter == null) {
            mAdapter = new BindTVBoxAdapter(mContext);
            mAdapter.setAddItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkoutPermissionQRCode();
                }
            });
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        jumpBind = view.findViewById(R.id.jump_bind);
        jumpBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "fromSource = " + fromSource);
                // From the box skill page the skip button just goes back. From the other sources
                // it opens the account-bind success page, with isFromSkillInfo false only for
                // FROM_SOURCE_MAIN.
                if (fromSource == FROM_SOURCE_BOX_SKILL_INFO) {
                    // 跳转到技能信息界面
                    fragmentManager.popBackStackImmediate();
                } else {
                    // 跳转到绑定帐号成功的页面
                    boolean isFromSkillInfo = true;
                    if (fromSource == FROM_SOURCE_MAIN) {
                        isFromSkillInfo = false;
                    }
                    BindAccountSuccessFragment backHandleFragment = BindAccountSuccessFragment.newInstance(isFromSkillInfo, FROM_SOURCE_ACCOUNT_SKILL_INFO);
                    backHandleFragment.attach(fragmentManager, container);
                }
            }
        });
        bindTVBtn = (TextView) view.findViewById(R.id.bind_tv);
        bindTVBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list this button acts as scan-to-add, and handleNothing sets
                // matching text. Otherwise it binds the selected box.
                if (mAdapter.getItemCount() <= 0) {
                    checkoutPermissionQRCode();
                } else {
                    StbInfo stbInfo = mAdapter.getCurrentSelectStb();
                    if (stbInfo != null) {
                        // Stays disabled until onBindStbResultEvent enables it again, so repeated
                        // taps cannot send another bind request while one is pending.
                        bindTVBtn.setClickable(false);
                        SmartHomeManager.getSingleton().bindStbReq(stbInfo.stbid, 1, new Gson().toJson(stbInfo));
                    } else {
                        MiaToast.show(mContext, R.string.select_device_tip);
                    }
                }
            }
        });
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNothingTip(R.string.bind_tv_box_nothing);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqData();
            }
        });
    }

    private void subcribeUI() {
        // Observes with the fragment as lifecycle owner, so updates stop reaching it once the
        // fragment is destroyed.
        smartHomeViewModel.getStbList().observe(this, new Observer<Resource<ArrayList<StbInfo>>>() {
            @Override
            public void onChanged(Resource<ArrayList<StbInfo>> resource) {
                Log.d(TAG, "resource.status = " + resource.status);
                handleDataResult(resource);
            }
        });
    }

    /**
     * Picks the next page from the bind result. errorCode 0 opens the success page; any other code
     * opens the failure page with event.errorMessage. Both paths remove the sticky event so it is
     * not replayed on a later registration. The local fromSource hides the field. Coming from
     * FROM_SOURCE_MAIN, the success page gets false and FROM_SOURCE_BOX_SKILL_INFO; from any other
     * source it gets true and FROM_SOURCE_MAIN.
     */
    private void handleBindResult(BindStbResultEvent event) {
        boolean isFromSkillInfo = true;
        int fromSource = FROM_SOURCE_MAIN;
        if (this.fromSource == FROM_SOURCE_MAIN) {
            isFromSkillInfo = false;
            fromSource = FROM_SOURCE_BOX_SKILL_INFO;
        }
        if (event.errorCode == 0) {
            BindAccountSuccessFragment backHandleFragment = BindAccountSuccessFragment.newInstance(isFromSkillInfo, fromSource);
            backHandleFragment.attach(fragmentManager, container);
            EventBus.getDefault().removeStickyEvent(BindStbResultEvent.class);
        } else {
            BindTVBoxFailFragment bindTVBoxFailFragment = BindTVBoxFailFragment.newInstance(isFromSkillInfo, event.errorMessage);
            bindTVBoxFailFragment.attach(fragmentManager, container);
            EventBus.getDefault().removeStickyEvent(BindStbResultEvent.class);
        }
    }

    /**
     * Starts the request first; subcribeUI then attaches the observer that receives the status
     * updates.
     */
    private void reqData() {
        smartHomeViewModel.reqStbList("iot.cttianyi");
        subcribeUI();
    }

    /**
     * Sticky and on the main thread. A result posted while this page was not registered still
     * arrives once the view is created, and the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBindStbResultEvent(BindStbResultEvent event) {
        bindTVBtn.setClickable(true);
        handleBindResult(event);
    }

    /**
     * Only four status codes change the UI. 30000 shows the list, 10000 shows loading, 40000 shows
     * the network error and 50000 shows the empty state. Any other value is ignored.
     */
    private void handleDataResult(Resource<ArrayList<StbInfo>> resource) {
        switch (resource.status) {
            case 30000:
                handleSucced(resource.data);
                break;
            case 10000:
                handleLoading();
                break;
            case 40000:
                handleError();
                break;
            case 50000:
                handleNothing();
                break;
            default:
                break;
        }
    }

    /**
     * Like the empty and error handlers, this only acts while the list is empty, so a reload does
     * not hide a list already on screen.
     */
    private void handleLoading() {
        if (mAdapter.getItemCount() <= 0) {
            miaLayout.showLoading();
            jumpBind.setVisibility(View.GONE);
            bindTVBtn.setVisibility(View.GONE);
        }
    }

    private void handleNothing() {
        if (mAdapter.getItemCount() <= 0) {
            miaLayout.showNothing();
            bindTVBtn.setText(R.string.scans_qr_add_title);
            jumpBind.setVisibility(View.VISIBLE);
            bindTVBtn.setVisibility(View.VISIBLE);
        }
    }

    private void handleError() {
        if (mAdapter.getItemCount() <= 0) {
            miaLayout.showNetError();
            jumpBind.setVisibility(View.VISIBLE);
            bindTVBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter contents with the new list. It also restores the bind label that
     * handleNothing may have replaced.
     */
    private void handleSucced(ArrayList<StbInfo> stbInfos) {
        miaLayout.showResult();
        jumpBind.setVisibility(View.VISIBLE);
        bindTVBtn.setVisibility(View.VISIBLE);
        bindTVBtn.setText(R.string.bind_telecom_tv_box_title);
        mAdapter.clearData();
        mAdapter.setDataList(stbInfos);
    }

    private void checkoutPermissionQRCode() {
        // Request code 5 must match the check in onRequestPermissionsResult. When this returns
        // true the scanner opens at once; otherwise opening waits for the permission callback.
        if (PermissionUtils.checkAndRequestPermissions(5, this,
                new String[]{Manifest.permission.CAMERA},
                R.string.permission_tips_ct_qrcode, null)) {
            gotoQRCode();
        }
    }

    private void gotoQRCode() {
        Intent intent = new Intent(mContext, QRCodeScanActivity.class);
        intent.putExtra("QRCODE_SCAN_TITLE", getString(R.string.qr_code_scan_title));
        startActivity(intent);
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求code
     * @param permissions  所有权限
     * @param grantResults 权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pairs permissions and grantResults by index and collects every permission whose result
        // is PERMISSION_DENIED.
        ArrayList<String> deniedPermission = new ArrayList<>();
        int len = grantResults.length;
        for (int i = 0; i < len; i++) {
            int grantResult = grantResults[i];
            String permission = permissions[i];
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                deniedPermission.add(permission);
            }
        }
        // Only request code 5 is handled. With no denials the scanner opens; otherwise a dialog
        // names the denied permissions.
        if (requestCode == 5) {
            if (deniedPermission.size() == 0) {
                gotoQRCode();
            } else {
                //有拒绝权限的情况
                int resString = R.string.device_open_camera_permission;
                PermissionDialogUtils.showPermissionTipsDialog(getContext(), resString, PermissionUtils.getDeniedPermissionString(mContext, deniedPermission));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters together with the view, so the sticky subscriber, which uses view fields, is
        // not called after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the default handling.
        return false;
    }
}
