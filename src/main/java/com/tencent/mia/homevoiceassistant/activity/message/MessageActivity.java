/*
 * Runs the chat message screen: a RecyclerView shows MessageDataManager's shared message list
 * through MessageAdapter, wrapped in a LoadMoreWrapper, and a bottom input view sends text or
 * hold-to-record voice messages. Requests such as getNewMessage, getMoreMessage and sendMessage go
 * to the manager, which reports list changes with MessageListChangedEvent. onEvent then chooses
 * the empty or result state, the header and the matching notify call. The input view's press, move
 * and release callbacks start, cancel or stop AudioRecorderUtils and switch the hint overlay, and
 * the recorder answers through onStop or onStopToShort. The EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.message;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.MessageListChangedEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.MiaMessageInputView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.AudioRecorderUtils;
import com.tencent.mia.homevoiceassistant.utils.PermissionUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends AppCompatActivity implements AudioRecorderUtils.OnAudioStatusUpdateListener, PermissionUtils.PermissionResultCallbackHost {

    private static final String TAG = MessageActivity.class.getSimpleName();
    /**
     * Adapter actually set on the RecyclerView; it wraps messageAdapter and carries the optional
     * load-more header, so every notify call goes through it rather than through messageAdapter.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    /**
     * Inflated once in initView and reused; setLoadMoreView swaps it in or out as the wrapper's
     * header.
     */
    private View headerView;
    private MiaLayout miaLayout;

    private View recordInfo;
    private TextView recordingInfoText;
    private ImageView recordingInfoImageView;

    /**
     * States for setRecordingState; each one sets the visibility, text, background colour and icon
     * of the recordInfo overlay.
     */
    private static final int RECORD_STATE_IDLE = 0;
    private static final int RECORD_STATE_RECORING = 1;
    private static final int RECORD_STATE_CANCEL = 2;
    private static final int RECORD_STATE_TO_SHORT = 3;

    @interface RecordingState { }

    /**
     * Returns the overlay to idle 1000 ms after the too-short hint; every setRecordingState call
     * removes it first, so a new press cancels a pending hide.
     */
    private Runnable recordingShortRunnable = new Runnable() {
        @Override
        public void run() {
            setRecordingState(RECORD_STATE_IDLE);
        }
    };
    /**
     * Stops overlapping getMoreMessage requests; it is set when the header asks for more and
     * cleared only in onEvent when the event status is 1 or 2.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes false to the first-use key on every creation of this screen.
        PreferenceHelper.getSingleton(this).edit().putBoolean("KEY.BOOLEAN.FIRST_USE_CHAT", false).apply();
        setContentView(R.layout.activity_message);
        initRecorder();
        initView();

        // Registered before the fetch below so the event it produces reaches onEvent; with a
        // non-empty cached list nothing is fetched, and initView has already shown the cached
        // items.
        EventBus.getDefault().register(this);
        if (MessageDataManager.getSingleton().getMessageVOList().isEmpty()) {
            miaLayout.showLoading();
            MessageDataManager.getSingleton().getNewMessage();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so onEvent stops touching the views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        final View rootView = findViewById(R.id.message_root);
        miaLayout = (MiaLayout) findViewById(R.id.mia_layout);
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.no_wechat_message, wakeword));
        // The white span uses the fixed character offsets 14 to 21 of the formatted text, so it
        // does not shift with the wakeword's length; setSpan throws if the text is shorter than 21
        // characters.
        style.setSpan(new ForegroundColorSpan(Color.WHITE), 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        miaLayout.setNothingTip(style);
        // Retry from the error view repeats the first load: it shows the loading state, then calls
        // getNewMessage, whose event switches the view back.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                MessageDataManager.getSingleton().getNewMessage();
            }
        });

        // Keep the latest message visible when the soft keyboard opens
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Height of the whole window minus this root view, e.g. 1920 - 1100 = 820, which
                // is over 100 px, so the list jumps to the last message; the count check keeps
                // position -1 away from an empty list.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > 100 && messageAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });

        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // view is only handed to the wrapper as its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.load_more, null);

        recordInfo = findViewById(R.id.record_info);
        recordingInfoText = (TextView) findViewById(R.id.record_info_text);
        recordingInfoImageView = (ImageView) findViewById(R.id.record_info_image);

        messageAdapter = new MessageAdapter(this);
        loadMoreWrapper = new LoadMoreWrapper(messageAdapter);
        loadMoreWrapper.setOnDownLoadMoreListener(new LoadMoreWrapper.OnDownLoadMoreListener() {
            @Override
            public void onDownLoadMoreRequested() {
                // A second header request while one is running is dropped, e.g. two quick scrolls
                // to the top send one getMoreMessage.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    MessageDataManager.getSingleton().getMoreMessage();
                }
            }
        });

        // The header is decided here only when the cached list already has items; with an empty
        // list the first onEvent sets it.
        if (messageAdapter.getItemCount() > 0) {
            setLoadMoreView();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setAdapter(loadMoreWrapper);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(this));
        // Full refresh after the header choice, so the list and any header appear together on
        // first layout.
        loadMoreWrapper.notifyDataSetChanged();

        if (messageAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    private void setLoadMoreView() {
        if (MessageDataManager.getSingleton().getMessageVOList().isEmpty()) {
            return;
        }

        // No "load more" header once the oldest message is reached
        MessageVO messageVO = MessageDataManager.getSingleton().getMessageVOList().get(0);
        // The header is dropped when the first entry has seq 1, or has sendSeq 1 while still
        // sending (1) or failed (2); e.g. a first entry with seq 5 keeps the header, so scrolling
        // up can ask for older messages.
        if (messageVO.seq == 1
                || (messageVO.sendSeq == 1
                && (messageVO.status == 1
                || messageVO.status == 2))
                ) {
            loadMoreWrapper.setDownLoadMoreView(null);
        } else {
            loadMoreWrapper.setDownLoadMoreView(headerView);
        }
    }

    private void setRecordingState(@RecordingState int recordingState) {
        // Cancels a pending too-short hide first, so it cannot hide the overlay after a newer
        // state was shown.
        recordInfo.removeCallbacks(recordingShortRunnable);
        switch (recordingState) {
            case RECORD_STATE_IDLE:
                recordInfo.setVisibility(View.GONE);
                break;
            case RECORD_STATE_RECORING:
                recordInfo.setVisibility(View.VISIBLE);
                recordingInfoText.setText("手指上滑，取消发送");
                recordingInfoText.setBackgroundColor(Color.TRANSPARENT);
                recordingInfoImageView.setImageResource(R.drawable.icon_message_recording);
                break;
            case RECORD_STATE_CANCEL:
                recordInfo.setVisibility(View.VISIBLE);
                recordingInfoText.setText("松开手指，取消发送");
                recordingInfoText.setBackgroundColor(0xFFE05432);
                recordingInfoImageView.setImageResource(R.drawable.icon_message_cancel);
                break;
            case RECORD_STATE_TO_SHORT:
                recordInfo.setVisibility(View.VISIBLE);
                recordingInfoText.setText("录音时间太短");
                recordingInfoText.setBackgroundColor(Color.TRANSPARENT);
                recordingInfoImageView.setImageResource(R.drawable.icon_message_short);
                // The hint stays for one second, then recordingShortRunnable returns the overlay
                // to idle.
                recordInfo.postDelayed(recordingShortRunnable, 1000);
                break;
        }
    }

    private PermissionUtils.PermissionListener listener;

    private void initRecorder() {
        // A failed mkdirs is only logged and does not stop the setup below.
        File recordPath = new File(getExternalCacheDir(), "/messageRecorder/");
        if (!recordPath.exists()) {
            boolean ok = recordPath.mkdirs();
            if (!ok) {
                Log.w(TAG, "recordPath.mkdirs failed");
            }
        }
        // Recordings are written under MessageDataManager's voice cache dir; this activity
        // receives the recorder's volume, result and too-short callbacks.
        final AudioRecorderUtils audioRecorderUtils = new AudioRecorderUtils(MessageDataManager.getSingleton().getVoiceCacheDir(this).getPath());
        audioRecorderUtils.setOnAudioStatusUpdateListener(this);

        ((MiaMessageInputView) findViewById(R.id.mia_message_input)).setVoiceButtonListener(new MiaMessageInputView.VoiceButtonListener() {
            @Override
            public void onPressed() {
                // Recording starts only when this check returns true; any permission request's
                // result returns through onRequestPermissionsResult to the listener stored by
                // setPermissionListener, since this activity is passed as the callback host.
                if (PermissionUtils.checkAndRequestPermissions(4,
                        MessageActivity.this,
                        MessageActivity.this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        R.string.permission_tips_message,
                        null)) {
                    Log.d(TAG, "onPressed");
                    audioRecorderUtils.startRecord(AudioRecorderUtils.AudioType.WEIXIN);
                    setRecordingState(RECORD_STATE_RECORING);
                }
            }

            @Override
            public void onMoveIn() {
                Log.d(TAG, "onMoveIn");
                // The finger is back inside the button, so the normal recording hint is shown
                // again.
                setRecordingState(RECORD_STATE_RECORING);
            }

            @Override
            public void onMoveOut() {
                Log.d(TAG, "onMoveOut");
                // Only the overlay changes here; the recorder keeps running until onUp or
                // onCancel.
                setRecordingState(RECORD_STATE_CANCEL);
            }

            @Override
            public void onUp() {
                Log.d(TAG, "onUp");
                // The recorder reports back through onStop with the file or through onStopToShort,
                // while the overlay is hidden at once.
                audioRecorderUtils.stopRecord(1000);
                setRecordingState(RECORD_STATE_IDLE);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
                // Discards the current take and hides the overlay.
                audioRecorderUtils.cancelRecord();
                setRecordingState(RECORD_STATE_IDLE);
            }
        });

        ((MiaMessageInputView) findViewById(R.id.mia_message_input)).setTextButtonListener(new MiaMessageInputView.TextButtonListener() {
            @Override
            public void onSendMessage(String message) {
                Log.d(TAG, "sendMessage " + message);
                // Text message: null audio path and length 0, the reverse of the call in onStop.
                MessageDataManager.getSingleton().sendMessage(message, null, 0);

                // Scrolls using the count right after sendMessage; onEvent with status 0 also
                // scrolls to the newest item.
                if (messageAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    @Override
    public void onUpdate(double db, long time) {
        // Volume updates are only logged; the overlay does not follow them.
        Log.v(TAG, "onVolume update " + db);
    }

    @Override
    public void onStop(String filePath, long audioLength) {
        Log.d(TAG, "onRecorder get " + filePath + ", length " + audioLength);
        // Voice message: null text, and the long duration is narrowed to int.
        MessageDataManager.getSingleton().sendMessage(null, filePath, (int) audioLength);
    }

    @Override
    public void onStopToShort() {
        // post defers the change to the main-thread queue, so it lands after the IDLE state that
        // onUp sets right after stopRecord, even if this callback runs inside stopRecord.
        recordInfo.post(new Runnable() {
            @Override
            public void run() {
                setRecordingState(RECORD_STATE_TO_SHORT);
            }
        });
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListChangedEvent event) {
        if (MessageDataManager.getSingleton().getMessageVOList().isEmpty()) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
        // The header is reset before the status switch, so status 1 below still removes it.
        setLoadMoreView();

        // eventType picks the notify call: 1 inserts and 2 removes count items from startSeq, 0
        // refreshes everything, 3 moves one item; other values notify nothing.
        switch (event.eventType) {
            case 1:
                loadMoreWrapper.notifyItemRangeInserted(event.startSeq, event.count);
                break;
            case 2:
                loadMoreWrapper.notifyItemRangeRemoved(event.startSeq, event.count);
                break;
            case 0:
                loadMoreWrapper.notifyDataSetChanged();
                break;
            case 3:
                loadMoreWrapper.notifyItemMoved(event.removePosition, event.toPosition);
                break;
        }

        // Status 1 ends paging by removing the header and freeing isLoadingMore, 2 frees
        // isLoadingMore and leaves the header, and 0 scrolls to the newest message.
        switch (event.status) {
            case 1:
                loadMoreWrapper.setDownLoadMoreView(null);
                isLoadingMore = false;
                break;
            case 0:
                if (messageAdapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            case 2:
                isLoadingMore = false;
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the request started in onPressed gets its result; nothing happens while no
        // listener is set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setPermissionListener(PermissionUtils.PermissionListener permissionListener) {
        this.listener = permissionListener;
    }
}
