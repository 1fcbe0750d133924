/*
 * Runs the screen for recording a custom alarm bell. Taps on the main button step a four-state
 * machine in mState: idle, recording, recorded and playing back. The recorder's listener callbacks
 * move the UI from recording to recorded, and EventBus audition events move it between recorded
 * and playing. Saving or playing uploads the local file once, keeps the returned URL in
 * mCosFilePath, and wraps it in a Bell that is either auditioned or added through
 * AlarmRingManager. setBellList must be called before the view is created, because the default
 * name is computed from that list in initView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.eventbus.AddBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AuditionBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StopAuditionBellEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.CountDownTimer;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.AudioRecorderUtils;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MLog;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.mia.mutils.cos.MiaCosUploadTask;
import com.tencent.mia.widget.EditTextDialog;

import java.util.concurrent.TimeUnit;

import jce.mia.Bell;
import jce.mia.BellList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlarmRecordFragment extends BackHandleFragment {

    private final String TAG = AlarmRecordFragment.class.getSimpleName();
    private ImageView mBtnRecord;
    private ImageView mBtnRecordAgain;
    private ImageView mMicImage;
    private TextView mTextRecordDuration, mRecordState;
    private TextView mTextSave;
    private TextView mTextCountTime;
    private TextView mTextModifyName;

    private AudioRecorderUtils audioRecorderUtils;
    private String mFilePath; //录音文件本地路径
    private String mCosFilePath; //录音文件上传到cos后的路径

    /**
     * READ is the idle state before any recording; RECORDING is entered on the first recorder
     * update rather than when startRecord is called.
     */
    private enum RecordState {
        READ,
        RECORDING,
        RECORDED,
        PLAYING_RECORD,
    }

    private RecordState mState = RecordState.READ;
    private CountDownTimer mCountTimer;
    private EditTextDialog editTextDialog;
    private BellList bellList;
    private ProgressBar mLoading;
    /**
     * Null means no recording has been auditioned; it is set in playOrAddRecord and cleared in
     * resetRecord, and onStopAuditionBellEvent uses it to ignore stops of other bells.
     */
    private Bell mBell; //本地试听的铃声
    private MiaActionBar miaActionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView, so events are only
        // delivered while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        isShowSmartBar = false;
    }


    @Override
    public String getReportPageName() {
        return "alarm_bell_add_record";
    }

    private void initView(View view) {
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.record);
        miaActionBar.setLeftButtonEnabled(true);
        miaActionBar.setLeftButtonText(getString(R.string.cancel));

        mMicImage = (ImageView) view.findViewById(R.id.icon_mic);
        mRecordState = (TextView) view.findViewById(R.id.text_record_status);
        mTextRecordDuration = (TextView) view.findViewById(R.id.record_duration);
        mTextModifyName = (TextView) view.findViewById(R.id.modify_name);
        mTextModifyName.setText(getRecordDefaultName());
        mBtnRecord = (ImageView) view.findViewById(R.id.btn_record);
        mBtnRecordAgain = (ImageView) view.findViewById(R.id.record_again);
        mTextSave = (TextView) view.findViewById(R.id.save_record);
        mTextCountTime = (TextView) view.findViewById(R.id.record_count_time);
        mLoading = (ProgressBar) view.findViewById(R.id.loading_pb);

        // throttleFirst drops any further taps within one second of the first, so a double tap
        // cannot start and stop a recording at once. The branch taken depends only on mState.
        RxView.clicks(mBtnRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mState == RecordState.READ) {
                    startRecord();
                } else if (mState == RecordState.RECORDING) {
                    stopRecord();

                } else if (mState == RecordState.RECORDED) {
                    saveAndPlayRecord(true);
                } else if (mState == RecordState.PLAYING_RECORD) {
                    AlarmRingManager.getSingleton().stopAuditionBell();
                }
            }
        });

        mTextModifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showModifyNameDialog();
            }
        });

        mTextSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndPlayRecord(false);
            }
        });

        mBtnRecordAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any recording still running before resetRecord clears the paths, so the
                // next save uploads a new file instead of reusing the old URL.
                cancelRecord();
                resetRecord();
            }
        });

        audioRecorderUtils = new AudioRecorderUtils();
        audioRecorderUtils.setOnAudioStatusUpdateListener(onAudioStatusUpdateListener);
    }

    //找到第一个未被已有铃声使用的默认名称
    private String getRecordDefaultName() {
        int pos = 1;
        String recordDafault;
        boolean hasRepeat;
        while (true) {
            hasRepeat = false;
            recordDafault = getString(R.string.record_name_dafault) + pos;
            for (Bell bell : bellList.list) {
                if (recordDafault.equals(bell.title.trim())) {
                    hasRepeat = true;
                    pos++;
                    break;
                }
            }
            if (!hasRepeat)
                break;
        }
        return recordDafault;
    }


    private AudioRecorderUtils.OnAudioStatusUpdateListener onAudioStatusUpdateListener =
            new AudioRecorderUtils.OnAudioStatusUpdateListener() {
                @Override
                public void onUpdate(double db, long time) {
                    updateMicStatus(db);
                    // Each update redraws the recording UI, which also sets mState to RECORDING;
                    // time is in milliseconds and is passed in whole seconds.
                    handleStartRecord((int) (time / 1000));
                    countTime(time);
                }

                @Override
                public void onStop(String filePath, long audioLength) {
                    Log.d(TAG, "record filePath = " + filePath + " audioLength : " + audioLength);
                    // Shows the final duration first, then handleStopRecord overrides the
                    // recording UI and sets mState to RECORDED.
                    handleStartRecord((int) (audioLength / 1000));
                    countTime(audioLength);
                    mFilePath = filePath;
                    handleStopRecord();

                }

                @Override
                public void onStopToShort() {
                }
            };

    public void setLevel(int level) {
        // Maps a level of 0 to 100 onto the drawable range 3000 to 9000: level 0 gives 3000, level
        // 50 gives 6000 and level 100 gives 9000. The level is not clamped, so values above 100 go
        // past 9000.
        int setLevel = level * 6000 / 100 + 3000;
        mMicImage.getDrawable().setLevel(setLevel);
    }


    /**
     * While loading, the record button is INVISIBLE rather than GONE, so the layout keeps its
     * space.
     */
    private void showLoading(boolean isLoading) {
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mBtnRecord.setVisibility(View.INVISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
            mBtnRecord.setVisibility(View.VISIBLE);
        }
    }

    public void setBellList(BellList bellList) {
        this.bellList = bellList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditionBellEvent(AuditionBellEvent event) {
        Log.d(TAG, "onAuditionBellEvent code = " + event.errorCode);
        showLoading(false);
        // Only a successful audition started from the RECORDED state moves to PLAYING_RECORD; on
        // failure the play icon is shown again and the state is left unchanged.
        if (event.errorCode == 0) {
            if (mState == RecordState.RECORDED) {
                mBtnRecord.setImageResource(R.drawable.pause_record_selector);
                mState = RecordState.PLAYING_RECORD;
            }
        } else {
            mBtnRecord.setImageResource(R.drawable.play_record_selector);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopAuditionBellEvent(StopAuditionBellEvent event) {
        Log.d(TAG, "onStopAuditionBellEvent code = " + event.errorCode);
        if (mBell == null) //若试听的不是录音，则不改变试听按钮状态
            return;
        showLoading(false);
        if (event.errorCode == 0) {
            if (mState == RecordState.PLAYING_RECORD) {
                mBtnRecord.setImageResource(R.drawable.play_record_selector);
                mState = RecordState.RECORDED;
            }
        } else {
            mBtnRecord.setImageResource(R.drawable.pause_record_selector);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBellEvent(AddBellEvent event) {
        if (event.errorCode == 0) {
            MLog.d(TAG, "onAddBellEvent success ");
            // Puts the newly added bell at the head of the list passed in through setBellList,
            // then leaves this screen. AlarmRingFragment receives the same event and refreshes its
            // list.
            bellList.list.add(0, AlarmRingManager.getSingleton().getCurrentAlarmRing());
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Code 4 is the request code used by startRecord. If any permission is denied, nothing
            // happens; an empty result array passes the loop and starts recording.
            case 4:
                for (int grantResult : grantResults) {  //如果有任何一个权限被拒绝，返回。
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        return;
                    }
                }
                audioRecorderUtils.startRecord(AudioRecorderUtils.AudioType.RING);
                break;
            default:
                break;
        }
    }


    private void showModifyNameDialog() {
        editTextDialog = new EditTextDialog(mContext, new EditTextDialog.EditTextDialogListner() {
            @Override
            public void onTextChanged(String text) {
                // An empty name keeps the dialog open and shows a tip; any other text becomes the
                // bell title.
                if (!TextUtils.isEmpty(text)) {
                    mTextModifyName.setText(text);
                    editTextDialog.dismiss();
                } else {
                    editTextDialog.setInputTip("名称不能为空");
                }
            }

            @Override
            public void onEditAbort() {

            }
        });
        editTextDialog.initText(mTextModifyName.getText().toString(), "", 20);
        editTextDialog.customTitle(R.string.modify_name);
        editTextDialog.show();
    }

    private void playOrAddRecord(boolean isPlay) {
        // Requires an uploaded URL; saveAndPlayRecord sets it before calling here.
        if (TextUtils.isEmpty(mCosFilePath)) {
            Log.d(TAG, "录音文件不存在，试听失败");
            return;
        }

        Bell bell = new Bell();
        bell.id = mCosFilePath;
        // Type 2 is the same value AlarmRingFragment uses for recorded-bell groups.
        bell.type = 2;
        bell.title = mTextModifyName.getText().toString();
        // Storing the bell lets onStopAuditionBellEvent recognise that the recording is being
        // auditioned.
        mBell = bell;

        if (isPlay) {
            // Auditions only when the control-status check passes and nothing is already playing;
            // the loading spinner appears only when playback actually starts.
            if (StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())
                    && mState == RecordState.RECORDED) {
                AlarmRingManager.getSingleton().auditionBell(getContext(), bell, 0, new MediaPlayerManager.PlayCallBack() {
                    @Override
                    public void startPlay() {
                        showLoading(true);
                    }
                });
            }
        } else {
            AlarmRingManager.getSingleton().addBell(bell);
        }
    }


    private void saveAndPlayRecord(final boolean isPlay) {

        // Once a file has been uploaded, later plays and the save reuse its URL instead of
        // uploading again.
        if (!TextUtils.isEmpty(mCosFilePath)) {
            MLog.d(TAG, "cos路径存在，直接发送播放请求");
            playOrAddRecord(isPlay);
            return;
        }

        if (TextUtils.isEmpty(mFilePath)) {
            MLog.d(TAG, "录音文件不存在，保存失败");
            return;
        }

        MLog.d(TAG, "上传录音文件到Cos...");

        String ext = CosUtils.getExtensionName(mFilePath);
        String md5Sum = CosUtils.md5sum(mFilePath);
        // The remote name is built from the record folder, the pid and the file's MD5 sum plus its
        // extension, so the same recording content always maps to the same upload path.
        String uploadPath = CosUtils.FileType.record + "/"
                + PreferenceHelper.getSingleton(getContext()).getPid() + "_" + md5Sum + "." + ext;


        // The upload runs on the IO scheduler and its callbacks run on the main thread, where
        // views and mCosFilePath are touched.
        MiaCosUploadTask.from(getContext())
                .getUploadTask(mFilePath, uploadPath, "miaapp", CosUtils.FileType.portrait.name())
                .uploadObservable(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PutObjectResult>() {
                    @Override
                    public void onCompleted() {
                        MLog.d(TAG, "上传完成：");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure mCosFilePath stays empty, so the next tap on play or save
                        // tries the upload again.
                        MLog.d(TAG, "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(PutObjectResult putObjectResult) {
                        MLog.d(TAG, "上传成功：" + putObjectResult.source_url);
                        mCosFilePath = putObjectResult.source_url;
                        playOrAddRecord(isPlay);
                    }
                });
    }

    private void startRecord() {

        // Recording starts here only if the permission check passes at once; otherwise the result
        // arrives later in onRequestPermissionsResult under request code 4.
        if (audioRecorderUtils!=null && PermissionUtils.checkAndRequestPermissions(4, this,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, R.string.permission_tips_alarm_audio, null)){
            audioRecorderUtils.startRecord(AudioRecorderUtils.AudioType.RING);
        }

    }

    private void stopRecord() {
        if (audioRecorderUtils != null) {
            audioRecorderUtils.stopRecord(0);
        }
    }

    private void cancelRecord() {
        if (audioRecorderUtils != null) {
            audioRecorderUtils.cancelRecord();
        }
    }

    private void handleStartRecord(int time) {
        mBtnRecord.setImageResource(R.drawable.stop_record_selector);
        // The button stays disabled until more than 3 seconds have been recorded, so a recording
        // cannot be stopped before that. The shown duration is capped at 60 seconds.
        if (time > 3) {
            mBtnRecord.setEnabled(true);
        } else {
            mBtnRecord.setEnabled(false);
        }
        mRecordState.setText(getString(R.string.record_complete));
        if (time > 60) {
            time = 60;
        }
        mTextRecordDuration.setText(TimeUtils.getFormatHourString(time));
        mBtnRecordAgain.setVisibility(View.GONE);
        mTextSave.setVisibility(View.GONE);
        mState = RecordState.RECORDING;
    }

    private void handleStopRecord() {
        mBtnRecord.setImageResource(R.drawable.play_record_selector);
        mRecordState.setText(R.string.start_play_record);
        mBtnRecordAgain.setVisibility(View.VISIBLE);
        mTextSave.setVisibility(View.VISIBLE);
        mTextCountTime.setVisibility(View.VISIBLE);
        mTextCountTime.setText(R.string.record_finished);
        setLevel(0);

        // Together with the play icon, this makes the next tap on the main button upload and
        // audition the recording.
        mState = RecordState.RECORDED;
    }

    /**
     * Returns to the idle state and clears both paths and mBell, so a later save records and
     * uploads a new file.
     */
    private void resetRecord() {
        mState = RecordState.READ;
        mBtnRecord.setImageResource(R.drawable.start_record_selector);
        showLoading(false);
        AlarmRingManager.getSingleton().stopAuditionBell();
        mRecordState.setText(getString(R.string.start_record));
        mTextRecordDuration.setText("00:00");
        mBtnRecordAgain.setVisibility(View.GONE);
        mTextSave.setVisibility(View.GONE);
        mTextCountTime.setVisibility(View.GONE);
        mFilePath = "";
        mCosFilePath = "";
        mBell = null;
    }

    private void updateMicStatus(double db) {
        // When the recorder's ratio is above 1, its decibel value replaces the db passed in; for
        // example, a ratio of 1000 gives 20 × 3 = 60, which setLevel maps to 6600.
        int radio = audioRecorderUtils.getRadio();
        if (radio > 1) {
            db = (int) (20 * Math.log10(radio));
        }
        setLevel((int) db);
        Log.d(TAG, "分贝值：" + db + "     " + Math.log10(radio));
    }

    private void countTime(long time) {
        // Counts the seconds left out of 60 and shows them only for the last ten. At 52,300 ms,
        // lastTime is 8 and the text is shown; at 60,000 ms, lastTime is 0 and the text is hidden.
        int lastTime = 60 - (int) (time / 1000);
        if (lastTime <= 10 && lastTime > 0) {
            mTextCountTime.setText(getString(R.string.record_last_time, lastTime));
            mTextCountTime.setVisibility(View.VISIBLE);
        } else {
            mTextCountTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Resetting also stops any audition, so playback started here does not outlive the view.
        resetRecord();
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops playback and cancels any recording in progress, so returning
        // starts from a stopped recorder.
        AlarmRingManager.getSingleton().stopAuditionBell();
        if (mCountTimer != null)
            mCountTimer.cancel();
        cancelRecord();
        MLog.d(TAG, "onStop");
    }
}
