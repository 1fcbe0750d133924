package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.account.internal.server.MiaSafeServer;
import com.tencent.mia.homevoiceassistant.manager.network.http.HttpWanByteService;
import com.tencent.mia.homevoiceassistant.manager.ota.OtaServerImpl;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.wns.config.IpInfoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.CloudStandIn;

/**
 * What Android and the user do around the app under Robolectric: the cloud stand-in on loopback
 * with the app's settings pointed at it, the manifest's services bound for real, the launcher
 * activity started, each activity the app starts brought up (singleTask/singleTop ones get
 * onNewIntent) and each one it finishes destroyed, time passing on Robolectric's clock as it
 * passes on the wall clock, and taps on what the screen shows.
 */
public class Phone {
    private static final long STEP = 50;

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private ActivityController<? extends Activity> top;
    private CloudStandIn cloud;
    /**
     * The app's settings: the Http pipe, WeChat token, OTA and COS sign addresses point at the
     * cloud stand-in; the WNS access server at the cloud stand-in's WNS access port, so requests
     * go over the "Wns" pipe as on a phone (the "Http" one is the fallback) and pushes arrive.
     */
    private static final String[] SETTINGS = {HttpWanByteService.SERVER_PROPERTY, MiaSafeServer.BASE_URL_PROPERTY,
            OtaServerImpl.BASE_URL_PROPERTY, CosUtils.SIGN_SERVER_PROPERTY, IpInfoManager.SERVER_PROPERTY,
            IpInfoManager.PORT_PROPERTY};

    public void powerOn() throws Exception {
        // Android binds a service the manifest declares (WnsMain); Robolectric only when told to.
        System.setProperty("robolectric.bindRealServices", "true");
        // Frames (and animations) go by as the clock does, instead of moving it on by themselves.
        ShadowChoreographer.setPaused(true);
        cloud = CloudStandIn.start(0);
        String[] values = {cloud.url() + "/", cloud.url() + "/", cloud.url() + "/", cloud.url(), "127.0.0.1",
                String.valueOf(cloud.wnsPort())};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
    }

    public void powerOff() {
        System.clearProperty("robolectric.bindRealServices");
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    public void launch() throws Exception {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity top() {
        return top == null ? null : top.get();
    }

    /** Lets ms go by on both clocks, running what falls due on the main thread. */
    public void pass(long ms) throws Exception {
        for (long t = 0; t < ms; t += STEP) {
            Thread.sleep(STEP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
            settle();
        }
    }

    /** Waits (at most 30 s, in steps of 50 ms) until condition holds. */
    public void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; !condition.call(); i++) {
            if (i >= 600) {
                throw new AssertionError("timed out");
            }
            pass(50);
        }
    }

    /** Waits (at most maxMs) until the screen on top is one of screens. */
    public void waitFor(long maxMs, Class<?>... screens) throws Exception {
        for (long t = 0; ; t += STEP) {
            for (Class<?> screen : screens) {
                if (screen.isInstance(top())) {
                    return;
                }
            }
            if (t > maxMs) {
                throw new AssertionError("still on " + screen());
            }
            pass(STEP);
        }
    }

    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The screen on top and the texts it and its dialogs show. */
    public String screen() {
        StringBuilder sb = new StringBuilder(top == null ? "(none)" : top().getClass().getSimpleName());
        if (top != null) {
            texts(top().getWindow().getDecorView(), sb);
        }
        for (Dialog d : dialogs()) {
            texts(d.getWindow().getDecorView(), sb.append("\n  dialog " + d.getClass().getSimpleName()));
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append("\n    「").append(((TextView) v).getText()).append("」");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Taps the view with this id on the screen on top. */
    public void tap(int id) throws Exception {
        top().findViewById(id).performClick();
        pass(STEP);
    }

    /** Taps the shown text, a dialog's first. */
    public void tap(String text) throws Exception {
        List<View> roots = new ArrayList<>();
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, text);
            if (v != null) {
                v.performClick();
                pass(STEP);
                return;
            }
        }
        throw new AssertionError("no 「" + text + "」 on " + screen());
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Brings up the activities the app started, then destroys the ones it finished. */
    private void settle() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            start(intent);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            if (c.get().isFinishing()) {
                if (c == top) {
                    c.pause().stop();
                    top = null;
                }
                c.destroy();
                live.remove(c);
            }
        }
        if (top == null && !live.isEmpty()) {
            top = live.get(live.size() - 1).restart().resume();
        }
    }

    /** Starts the activity as Android would for this intent. */
    public void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> c : live) {
            if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE && cls.isInstance(c.get()) && !c.get().isFinishing()) {
                existing = c;
            }
        }
        ActivityController<? extends Activity> old = top;
        if (old != null) {
            old.pause();
        }
        if (existing == null) {
            top = Robolectric.buildActivity(cls, intent).setup();
            live.add(top);
        } else {
            if (existing != old) {
                existing.restart();
            }
            top = existing.newIntent(intent).resume();
        }
        if (old != null && old != top) {
            old.stop();
        }
    }
}
