/*
 * Shows and edits the signed-in user's profile, and offers logout and links to related settings.
 * Values saved in preferences override the server's UserInfo when the screen is filled in. Picking
 * a picture and editing the nickname only change local state. The save chain runs on back press:
 * it checks the nickname, uploads a new picture to COS storage if there is one, sends
 * SetUserInfoReq, saves the results to preferences, reports the change and finishes. EventBus
 * events for login status and group info refresh the views, and the screen is registered from
 * onCreate until onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BasePictureSelectActivity;
import com.tencent.mia.homevoiceassistant.activity.music.MusicPreferenceActivity;
import com.tencent.mia.homevoiceassistant.activity.thirdacount.ThirdAccountActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.UserLoginStatus;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.URLSpanNoUnderline;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.mia.mutils.cos.MiaCosUploadTask;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.SelectedPickerDialog;

import jce.mia.SetUserInfoReq;
import jce.mia.SetUserInfoResp;
import jce.mia.UserLogoutReq;
import jce.mia.UserLogoutResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帐号设置页面
 *
 */
public class AccountActivity extends BasePictureSelectActivity {
    private static final String TAG = AccountActivity.class.getSimpleName();

    private ImageView userPicImageView;
    private TextView userGender;
    private TextView userAgeGroup;
    private TextView userConstellation;
    private EditText mNickName;
    /**
     * The largest number of nickname characters put into the edit box when it is filled from
     * stored data.
     */
    private int nickNameLength;
    /**
     * Set only when a picture is picked. Together with the nickname comparison in onBackPressed it
     * decides whether going back saves anything.
     */
    private boolean isModifyUserInfo = false;
    /**
     * Starts as the stored portrait URL. A successful upload replaces it with the new source_url,
     * and it is sent as headPic and saved on success.
     */
    private String imageCloudUrl;
    /**
     * Source of the picked picture as passed to onPictureSelected. Only 101 and 102 produce a report.
     */
    private int requestCode = 0;

    /**
     * The local path of a newly picked picture, or null when none was picked. A non-null value
     * makes uploadFile upload it and setUserInfo report the change.
     */
    private String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        nickNameLength = getResources().getInteger(R.integer.user_name_max_length);
        initView();
        setActionBar();
        // This registration is paired with the unregister in onDestroy. initAccountView fills the
        // views from the account data held now, and onEvent(UserLoginStatus) fills them again
        // after a later successful login.
        EventBus.getDefault().register(this);
        MiaAccountManager.getSingleton().getUserAccount();
        initAccountView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("personal_info_enter");
    }

    private void setActionBar() {
        final MiaActionBar actionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_account_title);
            actionBar.setActivity(this);
        }
    }

    /**
     * 账号初始化事件
     *
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserLoginStatus status) {
        Log.d(TAG, "UserLoginStatus success " + status.success);
        // On success the views are rebuilt from the current account data. On failure only a toast
        // is shown, and the current field contents stay.
        if (status.success) {
            initAccountView();
        } else {
            Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupInfoEvent status) {
        Log.d(TAG, "onEvent->GroupInfoEvent");
        // Group ownership can change while the page is open, so the visibility of the
        // authorization row is computed again.
        setVisible();
    }

    private void initView() {
        userPicImageView = (ImageView) findViewById(R.id.user_pic);
        userGender = (TextView) findViewById(R.id.user_gender);
        userAgeGroup = (TextView) findViewById(R.id.user_age);
        userConstellation = (TextView) findViewById(R.id.user_constellation);
        setVisible();
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        findViewById(R.id.account_bind_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, BindAccountActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.service_authorization_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, ThirdAccountActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.user_pic_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        findViewById(R.id.child_info_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.music_preference_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountActivity.this, MusicPreferenceActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.user_constellation_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = getResources().getStringArray(R.array.constellation);
                showSelectedDialog(v.getId(), str, userConstellation.getText().toString());
            }
        });
        findViewById(R.id.user_gender_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = getResources().getStringArray(R.array.gender);
                showSelectedDialog(v.getId(), str, userGender.getText().toString());
            }
        });
        findViewById(R.id.user_age_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] str = getResources().getStringArray(R.array.age_group);
                showSelectedDialog(v.getId(), str, userAgeGroup.getText().toString());
            }
        });

        mNickName = (EditText) findViewById(R.id.user_nick_edit);
        String str = "如需要注销/查询账号，请与在线客服联系处理！";
        String contact = "在线客服";
        SpannableString stringBuilder = new SpannableString(str);
        // Makes the contact phrase inside the notice a span with an empty URL. Tapping it works
        // through the movement method set just below.
        stringBuilder.setSpan(
                new URLSpanNoUnderline(this, contact, ""),
                str.indexOf(contact), str.indexOf(contact) + contact.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView notice = (TextView) findViewById(R.id.notice);
        notice.setText(stringBuilder);
        notice.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setVisible() {
        // Only the group owner sees the service-authorization row and its divider line; for anyone
        // else both are GONE.
        final int visible = GroupManager.getSingleton().isOwner() ? View.VISIBLE : View.GONE;
        findViewById(R.id.service_authorization_item).setVisibility(visible);
        findViewById(R.id.service_authorization_item_line).setVisibility(visible);
    }

    private void showSelectedDialog(final int id, String[] str, String value) {
        SelectedPickerDialog dialog = new SelectedPickerDialog(this);
        dialog.setSelectedItemListener(new SelectedPickerDialog.SelectedItemListener() {
            @Override
            public void onSelectedItem(String value) {
                Log.d(TAG, "value = " + value);
                hanldeItemSelect(id, value);
            }
        });
        // The label's current text is passed as the preselected value. The dialog reports the
        // chosen value, and hanldeItemSelect writes it to the label that matches the row id.
        dialog.setNumberPickerData(str, value);
        dialog.show();
    }

    private void hanldeItemSelect(int id, String value) {
        if (id == R.id.user_constellation_item) {
            userConstellation.setText(value);
        } else if (id == R.id.user_age_item) {
            userAgeGroup.setText(value);
        } else if (id == R.id.user_gender_item) {
            userGender.setText(value);
        }
    }

    /**
     * 显示用户信息
     */
    private void initAccountView() {
        // Visitor accounts get no profile data, so the views keep their layout defaults.
        int mainType = MiaAccountManager.getSingleton().getMainType();
        if (mainType != MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
            UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
            // The portrait saved locally after a successful save takes priority, and userInfo.img
            // is only the fallback. The result may be null when neither exists.
            imageCloudUrl = PreferenceHelper.getSingleton(this).getSp().getString("KEY.STRING.PORTRAIT", userInfo == null ? null : userInfo.img);
            String nickname = getNickname(userInfo);
            Glide.with(this)
                    .load(imageCloudUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .transform(new GlideCircleTransform(AccountActivity.this))
                    .into(userPicImageView);
            // A stored nickname longer than nickNameLength is cut before display. For example,
            // with a limit of 10, a 14-character name shows its first 10 characters. The cursor is
            // then placed at the end of the shown text.
            if (!TextUtils.isEmpty(nickname)) {
                int length = nickname.length();
                if (nickname.length() > nickNameLength) {
                    length = nickNameLength;
                    mNickName.setText(nickname.substring(0, nickNameLength));
                } else {
                    mNickName.setText(nickname);
                }
                mNickName.setSelection(length);
            }
            if (null != userInfo)
                userGender.setText(userInfo.gender);
        }
    }

    private String getNickname(UserInfo userInfo) {
        // Uses the nickname saved locally on the last successful save, falling back to the
        // server's UserInfo. Returns null when neither exists.
        return PreferenceHelper.getSingleton(this).getSp().getString(
                "KEY.STRING.NICKNAME", userInfo == null ? null : userInfo.nickName);
    }

    /**
     * 用户注销
     */
    private void logout() {
        // 发送logout消息
        NetworkManager.getSingleton().getProxy().userLogout(new UserLogoutReq())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MiaSubscriber<>(
                                UserLogoutResp.class
                        )
                );
        // logout account
        MiaAccountManager.getSingleton().logout();
        // go to login
        launchLoginActivity();
        finish();
    }

    @Override
    protected void onPictureSelected(Uri originalUri, String result, int requestCode) {
        // The source code is kept so that reportUserPicChanged can tell later which event to send.
        // The picture is only shown now and is uploaded when the user leaves.
        this.requestCode = requestCode;
        setImage(result);
    }

    private void setImage(String result) {
        imageUri = result;
        isModifyUserInfo = true;
        Glide.with(this)
                .load(result)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new GlideCircleTransform(AccountActivity.this))
                .into(userPicImageView);
    }

    /**
     * 判断用户昵称是否合法
     */
    private boolean checkName() {
        // Only an empty nickname is rejected, with a toast that keeps the user on the page. Any
        // other text passes.
        boolean flag = false;
        String nickname = mNickName.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getApplicationContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }


    /**
     * 校验昵称后上传
     */
    private void checkAndUploadInfos() {
        // 判断昵称
        if (checkName()) {
            // 上传
            uploadFile();
        }
    }

    /**
     * 上传平台中
     */
    private void uploadFile() {
        if (imageUri == null) {
            // 直接设置信息
            setUserInfo();
        } else {
            // 上传文件
            Toast.makeText(getApplicationContext(), "上传中", Toast.LENGTH_SHORT).show();
            // The remote path is FileType.portrait's string form, then "/", the pid, "_", the
            // file's md5 and its extension, for example "<portrait>/123_<md5>.jpg". Because of the
            // md5, re-uploading the same file gives the same path.
            String extension = CosUtils.getExtensionName(imageUri);
            String sign = CosUtils.md5sum(imageUri);
            String remotePath = CosUtils.FileType.portrait + "/" + PreferenceHelper.getSingleton(this).getPid() + "_" + sign + "." + extension;
            MiaCosUploadTask.from(this).getUploadTask(imageUri, remotePath, "miaapp", CosUtils.FileType.portrait.name())
                    .uploadObservable(false)
                    .retry(10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PutObjectResult>() {
                        @Override
                        public void onCompleted() {
                            // 设置个人数据到服务端，然后finish
                            setUserInfo();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the upload still fails after all retries, the page closes with a
                            // failure toast. The picked picture and the edited nickname are then
                            // discarded.
                            toast(false);
                            finish();
                        }

                        @Override
                        public void onNext(PutObjectResult putObjectResult) {
                            // 保存目标url
                            imageCloudUrl = putObjectResult.source_url;
                        }
                    });
        }
    }

    /**
     * 设置个人信息到服务端（后台）
     */
    private void setUserInfo() {
        final String nickName = mNickName.getText().toString();
        UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
        //用户是否修改了昵称
        final boolean isNicknameChanged = !TextUtils.equals(nickName, getNickname(userInfo));
        SetUserInfoReq req = new SetUserInfoReq();
        req.headPic = imageCloudUrl;
        req.nickname = nickName;
        // The stored child info is sent back with the request, so this update keeps it.
        req.childs = MiaAccountManager.getSingleton().getChildInfos();
        NetworkManager.getSingleton().getProxy().setUserInfo(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SetUserInfoResp>(SetUserInfoResp.class) {
                    @Override
                    public void onNext(SetUserInfoResp resp) {
                        super.onNext(resp);
                        // ret 0 saves the portrait and nickname locally, so getNickname and
                        // initAccountView will use them from then on. It then reports the changes
                        // and closes the page.
                        if (resp.ret == 0) {
                            PreferenceHelper.getSingleton(AccountActivity.this).edit()
                                    .putString("KEY.STRING.PORTRAIT", imageCloudUrl)
                                    .putString("KEY.STRING.NICKNAME", nickName).apply();
                            toast(true);
                            if (imageUri != null) {
                                reportUserPicChanged();
                            }
                            if (isNicknameChanged) {
                                reportNicknameChanged(nickName);
                            }
                            finish();
                            return;
                        } else if (resp.ret == 22) {
                            final MiaDialog miaDialog = new MiaDialog.Builder(AccountActivity.this)
                                    .content(resp.errorMsg)
                                    .rightButton(R.string.dialog_confirm)
                                    .build();
                            miaDialog.rightButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    miaDialog.dismiss();
                                }
                            });
                            miaDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        toast(false);
                        finish();
                        Log.d(TAG, " e = " + e);
                    }
                });
    }

    private void toast(boolean success) {
        // The application context is used because finish() often follows this call straight away.
        MiaToast.show(getApplicationContext(), (success ? "设置成功" : "设置失败"), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops MAIN-thread events from reaching an activity
        // that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 跳转登陆页面
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen is started before App.finishAll is called. logout() then calls finish()
        // on this page as well.
        startActivity(intent);
        App.finishAll();
    }

    @Override
    public void onBackPressed() {
        // Visitors always go back normally. Signed-in users save only when a picture was picked or
        // the trimmed nickname differs from the stored one. For example, with "Tom" stored, the
        // input "Tom " counts as unchanged. In the save case the page closes only when the save
        // chain finishes it.
        int mainType = MiaAccountManager.getSingleton().getMainType();
        if (mainType != MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
            UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
            String nickname = getNickname(userInfo);
            String editNickname = mNickName.getText().toString().trim();
            if (editNickname.equals(nickname) && !isModifyUserInfo) {
                super.onBackPressed();
            } else {
                checkAndUploadInfos();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getReportPageName() {
        return "personal_info";
    }

    private void reportUserPicChanged() {
        // Codes 102 and 101 lead to two different success events, and any other code sends
        // nothing.
        if (requestCode == 102) {
            ReportManager.getInstance().reportEventToBeacon("click_personal_info_ed_photo_camera_success");
        } else if (requestCode == 101) {
            ReportManager.getInstance().reportEventToBeacon("click_personal_info_ed_edphoto_library_success");
        }
    }

    private void reportNicknameChanged(String nickname) {
        // The new nickname is attached as a parameter of the event.
        ReportManager.getInstance()
                .reportEventToBeacon(new ReportParams("click_personal_info_ed_edname_success")
                        .add("persional_info_name", nickname)
                );
    }

}
