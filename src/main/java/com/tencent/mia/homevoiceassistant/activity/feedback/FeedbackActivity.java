/*
 * Runs the feedback screen: the user types a note, can attach pictures, and submits with the
 * action bar's right button. Submitting uploads each attached picture to COS and moves it from
 * imageList to the URL list uploadImageList. Once imageList is empty, it sends an
 * AppUserFeedbackReq with the text and the URLs, and success sets result 1 and closes the screen.
 * The feedbacking flag blocks a second submission while one is in progress, and both error paths
 * clear it.
 */
package com.tencent.mia.homevoiceassistant.activity.feedback;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BasePictureSelectActivity;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.mia.mutils.cos.MiaCosUploadTask;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.AppUserFeedbackReq;
import jce.mia.AppUserFeedbackResp;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 反馈页面
 *
 */
public class FeedbackActivity extends BasePictureSelectActivity {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private MiaActionBar miaActionBar;
    private EditText editText;

    /**
     * Local paths of the attached pictures. During upload, each path is removed when its upload
     * succeeds, so an empty list means every picture has been uploaded.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Source URLs returned by successful uploads, sent together with the comment text.
     */
    private ArrayList<String> uploadImageList = new ArrayList<>();
    /**
     * Set while an upload or send is in progress. It is cleared only on failure, because success
     * finishes the activity.
     */
    boolean feedbacking = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The action bar is set up before initView, so miaActionBar is assigned before the text
        // watcher can enable or disable its button.
        setActionBar();
        initView();
    }

    private void setActionBar() {
        miaActionBar = findViewById(R.id.mia_action_bar);
        if (null != miaActionBar) {
            miaActionBar.setBackEnabled(false);
            miaActionBar.setTitle(R.string.settings_suggest);
            miaActionBar.setBackEnabled(true);
            miaActionBar.setRightButtonText("提交");
            // The submit button starts disabled, and afterTextChanged enables it only while the
            // text is non-empty.
            miaActionBar.setRightButtonClickable(false);
            miaActionBar.setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendFeedback();
                }
            });
        }
    }

    /**
     * 开始发送反馈
     */
    private void startSendFeedback() {
        // Checks for empty text here as well, so submission is refused even if this method is
        // reached with empty text.
        if (editText.getText().toString().length() == 0) {
            MiaToast.show(this, "请输入反馈意见", 0);
        } else {
            uploadFile();
        }
    }

    private void initView() {
        findViewById(R.id.add_pic).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // The add-picture entry starts visible; onPictureSelected and deletePic hide or show it
        // depending on how many pictures are shown.
        findViewById(R.id.add_pic).setVisibility(View.VISIBLE);

        editText = (EditText) findViewById(R.id.feedback_edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String note = editText.getText().toString();
                int len = note.length();
                // Keeps the submit button in step with the text, for example enabled at length 1
                // and disabled again at 0.
                if (len > 0) {
                    miaActionBar.setRightButtonClickable(true);
                } else {
                    miaActionBar.setRightButtonClickable(false);
                }
                TextView lengthView = (TextView) findViewById(R.id.length);
                // Shows the current length against 200, for example "17/200".
                lengthView.setText(String.valueOf(len) + "/200");
            }
        });
        TextView lengthView = (TextView) findViewById(R.id.length);
        lengthView.setText("0/200");
    }

    @Override
    protected void onPictureSelected(Uri pictureUri, final String path, int requestCode) {
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.feedback_pic);
        // 获取当前线性布局中添加按钮的位置
        final int addPositon = linearLayout.getChildCount() - 1;
        // 图片项的布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                PixelTool.dip2px(this, 65), PixelTool.dip2px(this, 65));
        final View itemView = LayoutInflater.from(this).inflate(R.layout.feedback_pic_item, null);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.feedback_pic);
        ImageView deleteBnt = (ImageView) itemView.findViewById(R.id.delete_btn);

        deleteBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePic(linearLayout, itemView, path);
            }
        });

        layoutParams.rightMargin = PixelTool.dip2px(this, 12);
        linearLayout.addView(itemView, addPositon, layoutParams);

        Glide.with(this).load(path).centerCrop().into(imageView);

        imageList.add(path);

        // The child count includes the add entry, so more than three children means three pictures
        // are shown beside it, and the entry is hidden to stop a fourth.
        if (linearLayout.getChildCount() > 3) {
            findViewById(R.id.add_pic).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.add_pic).setVisibility(View.VISIBLE);
        }

    }

    private void deletePic(LinearLayout linearLayout, View itemView, String path) {
        linearLayout.removeView(itemView);
        // Removes the first entry equal to this path, so the list stays matched to the pictures
        // still shown.
        imageList.remove(path);
        if (linearLayout.getChildCount() > 3) {
            findViewById(R.id.add_pic).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.add_pic).setVisibility(View.VISIBLE);
        }
    }

    private void uploadFile() {
        // Ignores repeated taps while a submission is in progress.
        if(feedbacking){
            return;
        }else{
            feedbacking = true;
        }
        MiaToast.show(this, "上传中", 0);
        // Sends the feedback at once when no pictures are selected. Otherwise it is sent once the
        // last upload emits its result.
        checkuploadStatus();
        // On a retry after a failure, only the paths still in imageList are uploaded again,
        // because paths that uploaded successfully were already removed.
        for (final String path : imageList) {

            String extension = CosUtils.getExtensionName(path);
            String md5 = CosUtils.md5sum(path);
            // The object key combines the portrait type, the user's pid, the file's MD5 and its
            // extension, so the same file from the same user always maps to the same key.
            String key = CosUtils.FileType.portrait + "/" + PreferenceHelper.getSingleton(this).getPid() + "_" + md5 + "." + extension;

            // Compresses the image, resubscribes up to 10 times after an error, uploads on the IO
            // scheduler and delivers results on the main thread, where the lists and views are
            // touched.
            MiaCosUploadTask.from(this)
                    .getUploadTask(path, key, "miaapp", CosUtils.FileType.portrait.name())
                    .compressImage(200, false)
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
                            uploadError();
                            feedbacking = false;
                        }

                        @Override
                        public void onNext(PutObjectResult result) {
                            // Removing the path marks this picture as done, so the later status
                            // check can tell when the last upload has finished.
                            imageList.remove(path);
                            uploadImageList.add(result.source_url);
                            checkuploadStatus();
                        }
                    });
        }
    }

    /**
     * Sends the feedback only when no picture is still waiting to upload.
     */
    private void checkuploadStatus() {
        if (imageList.isEmpty()) {
            feedback();
        }
    }

    private void feedback() {

        String comment = editText.getText().toString();
        Log.d(TAG, "FEEDBACK " + comment);
        for (String url : uploadImageList) {
            Log.d(TAG, "FEEDBACK image " + url);
        }

        final AppUserFeedbackReq req = new AppUserFeedbackReq(comment, uploadImageList);
        // Sends the request on the computation scheduler and handles the outcome on the main
        // thread.
        NetworkManager.getSingleton().getProxy()
                .feedback(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MiaSubscriber<AppUserFeedbackResp>(AppUserFeedbackResp.class) {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Returns result code 1 to the caller, then closes the screen.
                                setResult(1);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                uploadError();
                                // Clears the flag so the user can submit again.
                                feedbacking = false;
                            }
                        }
                );

    }

    /**
     * Shared by the upload and send failure paths. It logs the failure and shows a toast.
     */
    private void uploadError() {
        Log.w(TAG, "uploadError");
        MiaToast.show(this, "上传失败", 0);
    }

}
