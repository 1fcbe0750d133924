/*
 * Lets the user add a reminder member, or rename and re-picture an existing one, depending on
 * whether the launching intent carries a member id that CalendarDataManager resolves. The name
 * field drives the Save button and, in add mode, a letter-based default avatar. A picked or
 * generated image is kept as a local path in imageUri. Save checks the name, uploads any local
 * image to COS through an Rx chain, then calls reqData to send the add or modify request. The
 * result arrives asynchronously as a RemindObjectEvent on EventBus, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BasePictureSelectActivity;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.RemindObjectEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.ResourceUtils;
import com.tencent.mia.homevoiceassistant.utils.SoftKeyboardUtils;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.ImageFactory;
import com.tencent.mia.mutils.KeyBoardUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.mia.mutils.cos.MiaCosUploadTask;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jce.mia.RemindObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddMemberActivity extends BasePictureSelectActivity {
    private static final String TAG = AddMemberActivity.class.getSimpleName();

    private MiaActionBar miaActionBar;
    private EditText nameInput;
    private ImageView memberPic;
    /**
     * Member being edited. Null means the screen is in add mode, and most methods below branch on
     * this.
     */
    private RemindObject remindObject;
    /**
     * Local file path of the chosen or generated picture. It stays null until setImage runs, and
     * that null is how the code tells that the picture has not changed.
     */
    private String imageUri;
    /**
     * URL returned by a successful COS upload, read later by reqData.
     */
    private String imageCloudUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        // -1 is the "no id" marker. gotoAddMember in RemindMemberActivity leaves the extra out for
        // a new member. If the id is not found, remindObject stays null and the screen behaves as
        // add mode.
        long objectId = IntentUtils.getIntentLongExtra(getIntent(), RemindMemberActivity.MEMBER_OBJECT_ID, -1);
        if (objectId != -1) {
            remindObject = CalendarDataManager.getSingleton().getRemindObjectById(objectId);
        }
        initActionbar();
        initView();
        // Edit mode pre-fills the name, while add mode opens the keyboard straight away on the
        // empty field.
        if (remindObject != null) {
            initData();
        } else {
            KeyBoardUtils.showKeyBoard(this, nameInput);
        }
        // Registration must happen before any save, because the outcome of a save only comes back
        // as a RemindObjectEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getReportPageName() {
        return remindObject == null ? "agenda_add_member" : "agenda_member_list_editone";
    }

    private void initView() {
        nameInput = (EditText) findViewById(R.id.name_input);
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The Save button state is re-evaluated on every keystroke.
                setSaveBntEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text asks for a default avatar. setDefaultPic itself skips edit
                // mode and any picture that was already chosen.
                if (!TextUtils.isEmpty(editable)) {
                    setDefaultPic();
                }
            }
        });

        memberPic = findViewById(R.id.member_pic);
        memberPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
    }

    /**
     * Save is enabled only when the trimmed name is non-empty and, in edit mode, either the name
     * differs from the stored nickname or a new picture was set. For example, when editing a
     * member named "A" with no new picture, typing "A " trims to "A", so the button stays
     * disabled.
     */
    private void setSaveBntEnable() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            miaActionBar.setRightButtonClickable(false);
        } else if (remindObject != null && remindObject.nickname.equals(name) && imageUri == null) {
            miaActionBar.setRightButtonClickable(false);
        } else {
            miaActionBar.setRightButtonClickable(true);
        }
    }

    private void initData() {
        nameInput.setText(remindObject.nickname);
        // Places the cursor at the end of the nickname, but no further than index 5; for an
        // 8-character nickname it lands after the fifth character.
        if (remindObject.nickname.length() > 5) {
            nameInput.setSelection(5);
        } else {
            nameInput.setSelection(remindObject.nickname.length());
        }
    }

    private void initActionbar() {
        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        if (remindObject != null) {
            miaActionBar.setTitle(R.string.edit_member_title);
        } else {
            miaActionBar.setTitle(R.string.add_member_title);
        }

        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        miaActionBar.setRightButtonText(getString(R.string.save));
        // Starts disabled, and setSaveBntEnable turns it on once the name allows.
        miaActionBar.setRightButtonClickable(false);
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                // The name must pass StringUtils.isChineseFilter. A name that fails stops here
                // with a toast, and nothing is uploaded or sent.
                if (!StringUtils.isChineseFilter(name)) {
                    showToast("昵称必须为中文");
                    return;
                }

                // A duplicate name shows a dialog and aborts the save. Otherwise the keyboard is
                // hidden before the upload and request begin.
                if (isExistSameName(name)) {
                    showDialogTip();
                } else {
                    SoftKeyboardUtils.hideSoftKeyboard(AddMemberActivity.this, nameInput);
                    uploadFile();
                }
            }
        });
    }

    /**
     * Returns true when another member already uses this name. In edit mode, keeping the member's
     * own nickname is not a conflict; this is checked before the loop so the member's own list
     * entry cannot match. A null or empty list yields false.
     */
    private boolean isExistSameName(String name) {
        ArrayList<RemindObject> remindObjectArrayList = CalendarDataManager.getSingleton().getRemindMemberList();
        if (remindObjectArrayList != null && remindObjectArrayList.size() > 0) {
            if (remindObject != null && name.equals(remindObject.nickname)) {
                return false;
            }

            // The loop variable shadows the field, so inside the loop remindObject means the list
            // entry.
            for (RemindObject remindObject : remindObjectArrayList) {
                if (name.equals(remindObject.nickname)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showDialogTip() {
        MiaDialog dialog = new MiaDialog.Builder(this)
                .content("该昵称已被使用，请换一个试试")
                .leftButton(R.string.dialog_i_know)
                .build();
        dialog.show();
    }

    @Override
    protected void onPictureSelected(Uri source, String filePath, int requestCode) {
        // Pictures picked by the user and the generated default avatar both go through setImage,
        // so imageUri holds whichever image was set last.
        setImage(filePath);
    }

    private void setDefaultPic() {
        // The default avatar is drawn only for a new member with no chosen picture. It therefore
        // never replaces an existing member's picture or a picture the user picked.
        if (remindObject != null || !TextUtils.isEmpty(imageUri)) {
            return;
        }

        // A value of -1 means no letter resource was found, and the current avatar is left
        // unchanged.
        int resouceId = getResouceId();
        if (resouceId != -1) {
            memberPic.setImageResource(resouceId);
        }
    }

    /**
     * Resolves a drawable from the first letter of the trimmed name's first character, using
     * StringUtils.getFirstLetter and ResourceUtils.getResouceByLetter. Returns -1 when the name is
     * empty, fails the Chinese filter, or yields no letter.
     */
    private int getResouceId() {
        String name = nameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && StringUtils.isChineseFilter(name)) {
            Character c = StringUtils.getFirstLetter(name.charAt(0));
            if (c == null) {
                return -1;
            }
            return ResourceUtils.getResouceByLetter(c);
        }
        return -1;
    }

    private boolean saveLocalImg(Bitmap bitmap) {
        // The file name is the current time to the second, so two saves within the same second
        // produce the same path.
        SimpleDateFormat    sDateFormat    = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String date = sDateFormat.format(new java.util.Date());

        String path = ImageFactory.genStorePath(getApplicationContext(),
                "/tencent/voice/") + date + ".jpg";
        Log.d(TAG, "path: " + path);
        boolean isSaveSuccess = saveBitmap(bitmap, path);
        Log.d(TAG, "isSaveSuccess = " + isSaveSuccess);
        // On success the saved file becomes the current picture through setImage. That sets the
        // imageUri which uploadFile checks right after this call.
        if (isSaveSuccess) {
            setImage(path);
        }
        return isSaveSuccess;
    }

    private void setImage(String filePath) {
        imageUri = filePath;
        setSaveBntEnable();
        Glide.with(this).load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .transform(new BitmapTransformation[]{new GlideCircleTransform(AddMemberActivity.this)})
                .into(memberPic);
    }

    private void showToast(String text) {
        MiaToast.show(getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    private void uploadFile() {
        // In edit mode with no new picture, the upload is skipped and reqData sends the request
        // directly.
        if (remindObject != null && imageUri == null) {
            reqData();
        } else {
            // In add mode with no picked picture, the letter avatar drawable is decoded and
            // written to a local JPEG, so it can be uploaded like a user picture.
            if (imageUri == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResouceId());
                saveLocalImg(bitmap);
            }

            // If imageUri is still null here, the local save failed and the save ends without any
            // message.
            if (imageUri == null) {
                return;
            }
            Log.d(TAG, "imageUri = " + imageUri);

            showToast("上传中");
            String extensionName = CosUtils.getExtensionName(imageUri);
            String md5sum = CosUtils.md5sum(imageUri);
            long pid = PreferenceHelper.getSingleton(AddMemberActivity.this).getPid();

            // The destination key combines the file type, pid, the MD5 of the file content and the
            // extension. For example, pid 42, digest d and extension jpg give "<type>/42_d.jpg",
            // so the same file from the same pid always maps to the same key.
            String dstPath = CosUtils.FileType.portrait + "/" + pid + "_" + md5sum + "." + extensionName;
            // retry(10) resubscribes up to ten times after an error before onError runs. The
            // upload runs on the io scheduler, and callbacks are observed on the main thread so
            // they can show toasts and call reqData.
            MiaCosUploadTask.from(AddMemberActivity.this).getUploadTask(imageUri, dstPath, "miaapp", CosUtils.FileType.portrait.name())
                    .uploadObservable(false)
                    .retry(10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PutObjectResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MiaToast.show(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT);
                            Log.d(TAG, "e = " + e);
                        }

                        @Override
                        public void onNext(PutObjectResult result) {
                            // The URL is stored before reqData is called, because reqData reads
                            // it.
                            imageCloudUrl = result.source_url;
                            Log.d(TAG, "imageCloudUrl = " + imageCloudUrl);
                            reqData();
                        }
                    });
        }
    }

    private void reqData() {
        Log.d(TAG, "reqData");
        String name = nameInput.getText().toString().trim();
        // Edit sends a new RemindObject carrying only id, the new nickname and the uploaded picUrl
        // (empty if none). Add sends the name with the uploaded picture URL. The outcome arrives
        // as a RemindObjectEvent.
        String picUrl = imageCloudUrl == null ? "" : imageCloudUrl;
        if (remindObject != null) {
            RemindObject object = new RemindObject();
            object.id = remindObject.id;
            object.picUrl = picUrl;
            object.nickname = name;

            CalendarDataManager.getSingleton().modifyRemindObject(object);
        } else {
            CalendarDataManager.getSingleton().addRemindObject(name, picUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindObjectEvent(RemindObjectEvent event) {
        if (event.errorCode == 0) {
            // 3: member modified, 2: member added
            if (event.operationType == 3) {
                showToast("修改成功");
                finish();
            } else if (event.operationType == 2) {
                showToast("添加成功");
                finish();
            }
        } else {
            // Errors for operation type 1 are skipped here, and RemindMemberActivity shows only
            // those. While both screens are registered, each error is therefore toasted once.
            if (event.operationType != 1) {
                if (!TextUtils.isEmpty(event.errorMsg)) {
                    showToast(event.errorMsg);
                } else {
                    showToast("服务器错误，稍后再试");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
