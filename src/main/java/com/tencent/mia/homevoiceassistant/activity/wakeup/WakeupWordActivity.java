/*
 * Lists the speaker's wake-up words with the default word first, and lets the user add a word.
 * onCreate registers for EventBus and calls reqData. reqData shows loading, asks
 * WakeupWordPresenterImpl for the list, and asks SpeakerConfigManager for the current word only
 * when none is cached. The list event fills WakeupWordAdapter and the current-word event redraws
 * its marks. A word added through AddWakeupWordActivity comes back in onActivityResult under
 * REQ_EDIT.
 */
package com.tencent.mia.homevoiceassistant.activity.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordPresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordEvent;
import com.tencent.mia.homevoiceassistant.eventbus.WakeupWordListEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 唤醒词列表页
 */

public class WakeupWordActivity extends BaseActivity {

    /**
     * Request code for AddWakeupWordActivity, matched in onActivityResult.
     */
    public static final int REQ_EDIT = 100;

    private static final String TAG = WakeupWordActivity.class.getSimpleName();

    private MiaLayout miaLayout;
    private MiaActionBar miaActionBar;
    private RecyclerView mRecyclerView;
    private WakeupWordAdapter mAdapter;
    private SpeakerConfigManager mSpeakerConfigManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpeakerConfigManager = SpeakerConfigManager.getSingleton();
        setContentView(R.layout.activity_wakeup_word);
        initView();
        // Registration comes before reqData so that answers to its requests can reach the handlers
        // below.
        EventBus.getDefault().register(this);
        reqData();
    }

    private void reqData() {
        // The retry action of the net error view also comes back here.
        miaLayout.showLoading();
        //当前唤醒词为空时才请求
        if(TextUtils.isEmpty(mSpeakerConfigManager.currentWakeupWord)){
            mSpeakerConfigManager.getSpeakerConfigItemReq("wake_up_word");
        }
        new WakeupWordPresenterImpl().getWakeupWordList();
    }

    /**
     * The list is the default word, then the words used before. -2 is a failed request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWakeupWordListEvent(WakeupWordListEvent event) {
        if (event.errorCode == -2) {
            miaLayout.showNetError();
            return;
        }
        // The list is copied so the event's own list is not changed. A missing list becomes empty,
        // so the page shows only the default word.
        ArrayList<String> list = event.wordsList == null ? new ArrayList<String>() : new ArrayList<>(event.wordsList);
        list.remove(getString(R.string.default_wakeup_words));
        // Removing before inserting at 0 puts the default word first, once, when the list held it
        // once: [A, default, B] becomes [default, A, B].
        list.add(0, getString(R.string.default_wakeup_words));
        mAdapter.setDataList(list);
        miaLayout.showResult();
    }

    /**
     * The current word changed (read or set): its row is marked afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWakeupWordEvent(WakeupWordEvent event) {
        // A redraw is enough, because the adapter compares each row with
        // SpeakerConfigManager.currentWakeupWord while binding.
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        miaLayout = (MiaLayout) findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqData();
            }
        });

        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setBackEnabled(true);
        miaActionBar.setRightButtonText(getString(R.string.add_btn));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.content);
        MiaLinearLayoutManager layoutManager = new MiaLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new WakeupWordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQ_EDIT:
                if(resultCode == Activity.RESULT_OK){
                    // This name is the add_wakeup_pre text plus the typed word, as
                    // AddWakeupWordActivity builds it.
                    String name = IntentUtils.getIntentStringExtra(data, AddWakeupWordActivity.DATA_KEY);
                    if(!TextUtils.isEmpty(name)){
                        // Switching to the result view covers a page that was still loading, or
                        // showing the net error, when the word was added.
                        miaLayout.showResult();
                        mAdapter.addItemData(name);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this screen while it is
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showEditDialog(){
        Intent intent = new Intent(this,AddWakeupWordActivity.class);
        intent.putExtra("dialog_title_key", getString(R.string.add_wake_up_word));
        intent.putExtra("input_tip_key", getString(R.string.wake_up_word_rule));
        startActivityForResult(intent, REQ_EDIT);
        // The dialog enter and exit animations replace the default transition for opening the
        // dialog.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }
}
