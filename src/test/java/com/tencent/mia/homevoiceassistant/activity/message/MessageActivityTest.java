package com.tencent.mia.homevoiceassistant.activity.message;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;
import start.Start;

/**
 * Messages to the speaker, from the start: text messages sent on MessageActivity are kept by the
 * cloud and listed, in order, when the page is opened again with nothing held in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class MessageActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void sentTextMessagesAreListedWhenThePageOpensAgain() throws Exception {
        phone.powerOn();
        MainActivity main = Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_WECHAT_MESSAGE);
        phone.waitFor(5000, ChatMsgGuideActivity.class);
        phone.tap(R.id.i_know);
        phone.waitFor(5000, MessageActivity.class);
        if (!phone.top().findViewById(R.id.input_text).isShown()) {
            phone.tap(R.id.input_mode);
        }
        for (String text : new String[]{"晚上七点回家", "记得带伞"}) {
            ((EditText) phone.top().findViewById(R.id.input_text)).setText(text);
            phone.tap(R.id.send_msg);
        }
        MessageDataManager messages = MessageDataManager.getSingleton();
        phone.await(() -> messages.getMessageVOList().stream().allMatch(m -> m.status == MessageVO.STATUS_SENT));
        phone.top().onBackPressed();
        phone.waitFor(5000, MainActivity.class);

        // What the app held goes, as when it starts again; the page asks the cloud.
        messages.cleanup();
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_MESSAGE);
        phone.waitFor(5000, MessageActivity.class);
        phone.await(() -> phone.screen().contains("记得带伞"));
        String screen = phone.screen();
        int first = screen.indexOf("「晚上七点回家」");
        assertTrue(screen, first >= 0 && first < screen.indexOf("「记得带伞」"));
    }
}
