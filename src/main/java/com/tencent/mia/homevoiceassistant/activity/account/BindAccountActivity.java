/*
 * Shows which QQ (type 3) and WeChat (type 2) accounts are linked, and lets the user link or
 * unlink them. The shared state is the sticky UserAccountBindStatus event on the default EventBus.
 * onEvent redraws every row from its map, and each bind or unbind success removes the event,
 * changes one entry and posts it again so the redraw follows. A tap goes through bindUnbind, which
 * either starts a login whose success returns through onLoginSuccess to bindAccount, or opens a
 * dialog that leads to unbindUserAccount. The registration in onCreate is matched by the
 * unregister in onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.account.BaseLoginActivity;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserAccountBindStatus;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserAccountBindStatus.Status;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import jce.mia.BindUserAccountReq;
import jce.mia.BindUserAccountResp;
import jce.mia.UnBindUserAccountReq;
import jce.mia.UnBindUserAccountResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 跟登录不同在于这个界面会绑定多个账号
 * 如果是当前音箱登录的账号则显示的是当前登录
 */
public class BindAccountActivity extends BaseLoginActivity {

    private static final String TAG = BindAccountActivity.class.getSimpleName();

    /**
     * Right-hand label of each row, which setBindStatus sets to the link, unlink, current login or
     * expired text.
     */
    private TextView qqBindStatus;
    private TextView wxBindStatus;

    /**
     * Shows the nickname on each row; setBindStatus hides it when it receives an empty or null
     * account.
     */
    private TextView qqAccountView;
    private TextView wxAccountView;

    /**
     * Clickable rows; setBindStatus disables the row whose type equals the main account type.
     */
    private View qqBindItem;
    private View wxBindItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        initView();
        // Registering after initView matters: the handler is sticky, so an already posted
        // UserAccountBindStatus is delivered during this call on the main thread, and it needs the
        // views to exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageOut in onPause under the same page key.
        ReportManager.getInstance().onPageIn("account_management", null);
    }

    private void initView() {
        qqBindStatus = (TextView) findViewById(R.id.qq_bind_status);
        wxBindStatus = (TextView) findViewById(R.id.wx_bind_status);

        qqBindItem = findViewById(R.id.login_qq);
        qqAccountView = (TextView) findViewById(R.id.qq_account);
        wxAccountView = (TextView) findViewById(R.id.wx_account);

        qqBindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 is the QQ type code used throughout this class; bindMainAccount maps it to
                // LoginType.QQ.
                bindUnbind(3);
            }
        });
        wxBindItem = findViewById(R.id.login_wx);
        wxBindItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 is the WeChat type code; bindMainAccount maps it to LoginType.WX.
                bindUnbind(2);
            }
        });
        // Every row starts unlinked and without a name until a bind status event arrives.
        setBindStatus(3, null, Status.UNBIND);
        setBindStatus(2, null, Status.UNBIND);
        setBindStatus(1, null, Status.UNBIND);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccountBindStatus event) {
        // Resetting first makes a type missing from the map show as unlinked instead of keeping
        // its old label.
        setBindStatus(3, null, Status.UNBIND);
        setBindStatus(2, null, Status.UNBIND);
        setBindStatus(1, null, Status.UNBIND);
        if (event != null) {
            // Each entry supplies the name to display and the status; its openId is not shown.
            for (Integer accountType : event.bindstatus.keySet()) {
                String account = event.bindstatus.get(accountType).name;
                Status bindstatus = event.bindstatus.get(accountType).status;
                setBindStatus(accountType, account, bindstatus);
            }
        }
    }

    @Override
    public void onLoginFail(LoginType type, String s) {
        super.onLoginFail(type, s);
        // Only logs: no bind request is sent and the rows keep their labels.
        com.tencent.mia.mutils.Log.d(TAG, "onLoginFail " + type + " s = " + s);
    }

    @Override
    public void onLoginSuccess(LoginType type, final UserInfo userInfo) {
        super.onLoginSuccess(type, userInfo);
        // Converts the login type into the int code that the bind request and the map key both
        // use.
        final int accountType = MiaAccountManager.getAccountTypeInt(type);
        bindAccount(accountType, userInfo);
    }

    private void bindAccount(final int accountType, final UserInfo userInfo) {
        // Sends the login's uin and key so the server can link that account.
        BindUserAccountReq req = new BindUserAccountReq(accountType, userInfo.uin, userInfo.key);
        // The request runs on the computation scheduler and its result is handled on the main
        // thread, because it updates views and shows dialogs.
        NetworkManager.getSingleton().getProxy().bindUserAccount(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<BindUserAccountResp>(BindUserAccountResp.class) {
                    @Override
                    public void onNext(BindUserAccountResp bindUserAccountResp) {
                        super.onNext(bindUserAccountResp);
                        // ret 0 is success, 12 gets an account-specific message, and any other
                        // code or an error gets the generic failure dialog.
                        if (bindUserAccountResp.ret == 0) {
                            // Removing the event and posting it again with the new entry makes
                            // onEvent redraw all rows from one map. When no event exists there is
                            // no map to update, so only this row is set directly.
                            UserAccountBindStatus event = EventBus.getDefault().removeStickyEvent(UserAccountBindStatus.class);
                            if (event != null) {
                                event.bindstatus.put(accountType, new UserAccountBindStatus.BindStatus(userInfo.uin, userInfo.nickName, Status.BIND));
                                EventBus.getDefault().postSticky(event);
                            } else {
                                setBindStatus(accountType, userInfo.nickName, Status.BIND);
                            }
                        } else if (bindUserAccountResp.ret == 12) {
                            // Only type 3 gets the QQ text; every other type, including 2, gets
                            // the WeChat text.
                            if (accountType == 3) {
                                showBindFailTip(R.string.bind_qq_fail);
                            } else {
                                showBindFailTip(R.string.bind_wechat_fail);
                            }
                        } else {
                            showBindFailTip(R.string.bind_account_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showBindFailTip(R.string.bind_account_fail);
                    }
                });
    }

    /**
     * One-button dialog; no listener is attached to its button.
     */
    private void showBindFailTip(int content) {
        MiaDialog dialog = new MiaDialog.Builder(this)
                .content(content)
                .leftButton(R.string.dialog_confirm)
                .build();
        dialog.show();
    }

    /**
     * Picks the action from the current sticky map. For example, with {3: BIND} and main type 2,
     * tapping the QQ row asks to unbind 3. With main type 3 the same tap only explains that the
     * current account cannot be unbound. A missing entry, UNBIND or EXPIRES starts a login to
     * link.
     */
    private void bindUnbind(int type) {
        UserAccountBindStatus event = EventBus.getDefault().getStickyEvent(UserAccountBindStatus.class);
        UserAccountBindStatus.BindStatus pair = event == null ? null : event.bindstatus.get(type);
        if (pair != null && pair.status == Status.BIND) {
            if (MiaAccountManager.getSingleton().getMainType() == type) {
                unbindCurrentDialog();
            } else {
                unbindDialog(type, pair.openId);
            }
        } else {
            bindMainAccount(type);
        }
    }

    /**
     * Informational only: the account the speaker is logged in with is never offered for unlinking
     * here.
     */
    private void unbindCurrentDialog() {
        final MiaDialog dialog = new MiaDialog.Builder(BindAccountActivity.this)
                .content(R.string.unbind_error_content)
                .rightButton(R.string.dialog_i_know)
                .build();
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void unbindDialog(final int type, final String openId) {
        // Picks the confirmation text; types 3 and 2 each have their own.
        int content = 0;
        if (type == 3) {
            content = R.string.unbind_qq_user;
        } else if (type == 2) {
            content = R.string.unbind_wx_user;
        }
        if (type != 0) {
            final MiaDialog dialog = new MiaDialog.Builder(this)
                    .content(content)
                    .leftButton(R.string.dialog_cancel)
                    .rightButton(R.string.dialog_confirm)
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
                    // Starts the request before dismissing; its outcome appears later as a toast.
                    unbindUserAccount(type, openId);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void unbindUserAccount(final int type, final String openId) {
        UnBindUserAccountReq req = new UnBindUserAccountReq(type, openId);
        // subscribeOn comes before filter, so handleErrorCode also runs on the computation thread.
        // A response it returns false for never reaches onNext, so no toast or redraw follows for
        // it.
        NetworkManager.getSingleton().getProxy().UnBindUserAccount(req).subscribeOn(Schedulers.computation())
                .filter(new Func1<UnBindUserAccountResp, Boolean>() {
                    @Override
                    public Boolean call(UnBindUserAccountResp unBindUserAccountResp) {
                        return AppErrorCode.handleErrorCode(unBindUserAccountResp.ret);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<UnBindUserAccountResp>(UnBindUserAccountResp.class) {
                    @Override
                    public void onNext(UnBindUserAccountResp unBindUserAccountResp) {
                        super.onNext(unBindUserAccountResp);
                        // On success the entry becomes UNBIND, keeping the openId and dropping the
                        // name, and is reposted so onEvent redraws. Without a sticky event only
                        // the toast appears.
                        if (unBindUserAccountResp.ret == 0) {
                            showToast(R.string.unbind_account_success);
                            UserAccountBindStatus event = EventBus.getDefault().removeStickyEvent(UserAccountBindStatus.class);
                            if (event != null) {
                                event.bindstatus.put(type, new UserAccountBindStatus.BindStatus(openId, null, Status.UNBIND));
                                EventBus.getDefault().postSticky(event);
                            }
                        } else {
                            showToast(R.string.unbind_account_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(R.string.unbind_account_fail);
                    }

                    // This runs after the response, whether it passed the filter or not, and
                    // whatever its ret. It does not run after onError. The entry for this type is
                    // marked unbound in onNext only when ret is 0.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * 弹出登录窗口
     */
    public void bindMainAccount(int index) {
        // Refuses to start a login for the main account's own type; it logs and returns.
        if (MiaAccountManager.getSingleton().getMainType() == index) {
            Log.e(TAG, "binding the main account " + index);
            return;
        }
        // Only 2 and 3 start a login; any other index does nothing.
        switch (index) {
            case 2:
                LoginManager.getSingleton().login(LoginType.WX, this, 2);
                break;
            case 3:
                LoginManager.getSingleton().login(LoginType.QQ, this, 2);
                break;
        }
    }

    /**
     * 设置绑定状态
     */
    private void setBindStatus(int type, String account, Status bind) {
        // The first switch chooses the label: the current login text for the main account, unlink
        // for another bound account, expired for EXPIRES, and link otherwise.
        String res = "去关联";
        switch (bind) {
            case BIND:
                if (MiaAccountManager.getSingleton().getMainType() == type) {
                    res = "当前登录";
                    if (type == 3) {
                        // Disabling the main account's row stops taps on it, so that type does not
                        // reach bindUnbind while the row stays disabled.
                        qqBindItem.setEnabled(false);
                    } else if (type == 2) {
                        wxBindItem.setEnabled(false);
                    }
                } else {
                    res = "解除关联";
                }
                break;
            case UNBIND:
                res = "去关联";
                break;
            case EXPIRES:
                res = "已过期";
                break;
        }
        // Only types 2 and 3 have views; for any other type the label is computed but nothing on
        // screen changes.
        switch (type) {
            case 2:
                if (TextUtils.isEmpty(account)) {
                    wxAccountView.setVisibility(View.GONE);
                } else {
                    wxAccountView.setText(account);
                    wxAccountView.setVisibility(View.VISIBLE);
                }
                wxBindStatus.setText(res);
                break;
            case 3:
                if (TextUtils.isEmpty(account)) {
                    qqAccountView.setVisibility(View.GONE);
                } else {
                    qqAccountView.setVisibility(View.VISIBLE);
                    qqAccountView.setText(account);
                }
                qqBindStatus.setText(res);
                break;
        }
    }

    private void showToast(int resId) {
        MiaToast.show(getApplicationContext(), resId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports leaving the page under the same key that onResume used for entering it.
        ReportManager.getInstance().onPageOut("account_management", null);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops events from being delivered while the activity is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
