/*
 * Sends two text messages and one voice message from MessageActivity, clears the app's local
 * message list, reopens the page and checks the order in which the cloud lists them. It then
 * fetches the messages directly and compares the stored voice bytes with the sound the microphone
 * played. amr() builds that sound; the steps depend on Phone waits for each activity and on
 * message statuses before moving on.
 */
package com.tencent.mia.homevoiceassistant.activity.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import jce.mia.ChatMsg;
import jce.mia.GetChatMsgReq;
import jce.mia.GetChatMsgResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.schedulers.Schedulers;

import start.Phone;
import start.Start;

/**
 * Messages to the speaker, from the start: text messages sent on MessageActivity and a voice
 * message held and spoken (the phone's microphone hears the sound the test gives) are kept by the
 * cloud, the voice with its sound, and listed in order, the voice with its length, when the page is
 * opened again with nothing held in the app.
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
    public void sentTextAndVoiceMessagesAreListedWhenThePageOpensAgain() throws Exception {
        // The sound is built once and written to a temp file for the microphone to play; the same
        // bytes are compared with the cloud's copy at the end.
        byte[] sound = amr();
        File said = File.createTempFile("said", ".amr");
        // deleteOnExit removes the file when the JVM exits, not when the test ends.
        said.deleteOnExit();
        Files.write(said.toPath(), sound);
        phone.powerOn();
        phone.microphone(said);
        // Start.walk brings the app up to MainActivity; its progress output goes to a stream that
        // discards everything.
        MainActivity main = Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));
        // The WeChat message link first opens ChatMsgGuideActivity; tapping i_know there moves on
        // to MessageActivity.
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_WECHAT_MESSAGE);
        phone.waitFor(5000, ChatMsgGuideActivity.class);
        phone.tap(R.id.i_know);
        phone.waitFor(5000, MessageActivity.class);
        MessageDataManager messages = MessageDataManager.getSingleton();
        // If the text box is not shown, input_mode is tapped to switch the page to text input.
        if (!phone.top().findViewById(R.id.input_text).isShown()) {
            phone.tap(R.id.input_mode);
        }
        for (String text : new String[]{"晚上七点回家", "记得带伞"}) {
            ((EditText) phone.top().findViewById(R.id.input_text)).setText(text);
            phone.tap(R.id.send_msg);
        }
        // Hold to talk: the first press asks for the microphone (the user allows), the next says the 2 s sound.
        phone.tap(R.id.input_mode);
        // The 500 ms press triggers the permission request; the 2200 ms press is long enough to
        // cover the 2-second sound.
        phone.hold(R.id.input_voice, 500);
        phone.hold(R.id.input_voice, 2200);
        // Three messages, two texts and one voice, must appear locally, and all must reach
        // STATUS_SENT before the page is left.
        phone.await(() -> messages.getMessageVOList().size() == 3);
        phone.await(() -> messages.getMessageVOList().stream().allMatch(m -> m.status == MessageVO.STATUS_SENT));
        phone.top().onBackPressed();
        phone.waitFor(5000, MainActivity.class);

        // What the app held goes, as when it starts again; the page asks the cloud.
        messages.cleanup();
        // The local list was just emptied, so anything the reopened page lists must come from the
        // cloud.
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_MESSAGE);
        phone.waitFor(5000, MessageActivity.class);
        // 2" is the voice message's length label: 100 frames of 20 ms make 2 seconds.
        phone.await(() -> phone.screen().contains("「2\"」"));
        String screen = phone.screen();
        int first = screen.indexOf("「晚上七点回家」");
        int second = screen.indexOf("「记得带伞」");
        // The texts appear in the order they were sent, and the voice message comes after both.
        assertTrue(screen, first >= 0 && first < second && second < screen.indexOf("「2\"」"));
        // the list shown, the loading spinner is gone
        assertFalse(phone.top().findViewById(R.id.loading_view).isShown());

        AtomicReference<List<ChatMsg>> kept = new AtomicReference<>();
        // Sends GetChatMsgReq(0, 10) straight through the proxy on the io scheduler; the reply's
        // msgs list is handed back through kept for the await below.
        NetworkManager.getSingleton().getProxy().getChatMsg(new GetChatMsgReq(0, 10)).subscribeOn(Schedulers.io())
                .subscribe((GetChatMsgResp r) -> kept.set(r.msgs));
        phone.await(() -> kept.get() != null);
        // Index 2 is the third message, the voice one, and its stored bytes must equal the sound
        // exactly.
        assertArrayEquals(sound, kept.get().get(2).voice);
    }

    /** Two seconds of AMR-NB speech: its header, then 100 frames of 20 ms at 4.75 kbit/s (a frame header byte and 12 bytes). */
    private static byte[] amr() throws Exception {
        ByteArrayOutputStream amr = new ByteArrayOutputStream();
        // The 6-byte header that begins an AMR-NB file.
        amr.write("#!AMR\n".getBytes("US-ASCII"));
        for (int i = 0; i < 100; i++) {
            // Each frame is 13 bytes, so the whole clip is 6 + 100 × 13 = 1306 bytes.
            byte[] frame = new byte[13];
            // Each frame is filled with its own index so the frames differ; the first byte is then
            // set to the frame header 0x04.
            Arrays.fill(frame, (byte) i);
            frame[0] = 0x04;
            amr.write(frame);
        }
        return amr.toByteArray();
    }
}
