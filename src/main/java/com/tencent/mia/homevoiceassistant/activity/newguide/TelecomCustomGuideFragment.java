/*
 * Guide step that offers to bind an account through the imported auth library or to skip. Binding
 * runs the login; on success it moves to the UI thread, shows a spinner and sends a bind request
 * to SmartHomeManager with the returned accessToken and openId. The fragment then waits for a
 * BindIOTAccount event. Error code 0 attaches BindTVBoxFragment, while any other code restores the
 * buttons and toasts a non-empty message. EventBus registration spans onViewCreated to
 * onDestroyView, so events reach the fragment only while its views exist.
 */
package com.tencent.mia.homevoiceassistant.activity.newguide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.smarthome.BindTVBoxFragment;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.eventbus.BindIOTAccount;
import com.tencent.mia.homevoiceassistant.manager.CTLoginManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelecomCustomGuideFragment extends BackHandleFragment {

    private static final String TAG = TelecomCustomGuideFragment.class.getSimpleName();

    private View loadingView;
    private View jumpBind;
    private View bindAccount;

    public static TelecomCustomGuideFragment newInstance() {
        TelecomCustomGuideFragment fragment = new TelecomCustomGuideFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the inherited isShowSmartBar flag before any view is created.
        isShowSmartBar = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_telecom_custom_guide, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registers after initView, so the views that hideLoading touches exist before any event
        // can arrive.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindIOTAccount(BindIOTAccount bindIOTAccount) {
        Log.d(TAG,"event.errorCode = "+bindIOTAccount.errorCode);
        hideLoading();
        if (bindIOTAccount.errorCode == 0) {
            BindTVBoxFragment bindTVBoxFragment = BindTVBoxFragment.newInstance(1000);
            bindTVBoxFragment.attach(fragmentManager, container);
        } else if(!TextUtils.isEmpty(bindIOTAccount.errorMessage)) {
            MiaToast.show(mContext.getApplicationContext(), bindIOTAccount.errorMessage);
        }
    }

    /**
     * Hides both buttons while the spinner shows, so a second bind cannot be started while one is
     * pending.
     */
    private void showLoading() {
        jumpBind.setVisibility(View.GONE);
        bindAccount.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        jumpBind.setVisibility(View.VISIBLE);
        bindAccount.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void initView(View rootView) {
        jumpBind = rootView.findViewById(R.id.jump_bind);
        // Skipping pops this page off the back stack synchronously.
        jumpBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //执行丝滑的跳过
                fragmentManager.popBackStackImmediate();
            }
        });

        bindAccount = rootView.findViewById(R.id.bind_account);
        bindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctLogin();
            }
        });

        loadingView = rootView.findViewById(R.id.loading_pb);
    }

    /**
     * Only onSuccess leads anywhere. onFail and onCustomDeal only log, and the buttons stay
     * visible because showLoading has not run yet.
     */
    private void ctLogin(){
        CTLoginManager.getInstance().login(mContext, new AuthResultListener() {
            @Override
            public void onSuccess(final AuthResultModel authResultModel) {
                Log.d(TAG,"onSuccess " + authResultModel);
                // The login callback is not assumed to be on the main thread, so the view changes
                // and the request are posted to the UI thread.
                TaskExcutor.executeOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        //走IOT授权流程后再绑定
                        SmartHomeManager.getSingleton().bindAccountReq(authResultModel.accessToken, authResultModel.openId, "iot.cttianyi");
                    }
                });
            }

            @Override
            public void onFail(AuthResultModel authResultModel) {
                Log.d(TAG,"onFail " + authResultModel);
            }

            @Override
            public void onCustomDeal(int i, String msg) {
                //后台验证 自定义处理
                Log.d(TAG,"onCustomDeal " + msg);
            }
        });
    }

    /**
     * Unregisters to match the registration in onViewCreated, so a recreated view registers again
     * without creating a duplicate subscriber.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        //在添加页 这里不可以退出
        return false;
    }
}
