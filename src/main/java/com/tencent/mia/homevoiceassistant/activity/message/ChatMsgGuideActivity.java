/*
 * Shows the chat-message guide screen. Back is disabled on the action bar and the voice-command
 * hint is filled with the cached wakeup word. Tapping the acknowledge button opens MessageActivity
 * and closes this screen.
 */
package com.tencent.mia.homevoiceassistant.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;

public class ChatMsgGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg_guide);
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.white_actionbar);
        miaActionBar.setBackEnabled(false);
        findViewById(R.id.i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatMsgGuideActivity.this, MessageActivity.class));
                // Finishing here takes the guide off the back stack, so pressing back from the
                // message list does not return to it.
                finish();
            }
        });
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        TextView messageVoice = (TextView) findViewById(R.id.message_voice_cmd);
        messageVoice.setText(getString(R.string.message_voice_cmd, wakeword));
    }
}
