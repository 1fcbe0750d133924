package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.account.internal.server.MiaSafeServer;
import com.tencent.mia.homevoiceassistant.manager.network.http.HttpWanByteService;
import com.tencent.mia.homevoiceassistant.manager.ota.OtaServerImpl;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.qqmusic.third.api.QQMusicApiService;
import com.tencent.qqmusic.third.api.ThirdLoginActivity;
import com.tencent.wns.config.IpInfoManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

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
    /** Activities started for a result, with the one that asked for it. */
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> requesters = new HashMap<>();
    private CloudStandIn cloud;
    /**
     * The app's settings: the Http pipe, WeChat token, OTA and COS sign addresses point at the
     * cloud stand-in; the WNS access server at this machine, where no WNS server answers, so the
     * "Wns" pipe fails over to the "Http" one.
     */
    private static final String[] SETTINGS = {HttpWanByteService.SERVER_PROPERTY, MiaSafeServer.BASE_URL_PROPERTY,
            OtaServerImpl.BASE_URL_PROPERTY, CosUtils.SIGN_SERVER_PROPERTY, IpInfoManager.SERVER_PROPERTY};

    public void powerOn() throws Exception {
        // Android binds a service the manifest declares (WnsMain); Robolectric only when told to.
        System.setProperty("robolectric.bindRealServices", "true");
        // Frames (and animations) go by as the clock does, instead of moving it on by themselves.
        ShadowChoreographer.setPaused(true);
        cloud = CloudStandIn.start(0);
        String[] values = {cloud.url() + "/", cloud.url() + "/", cloud.url() + "/", cloud.url(), "127.0.0.1"};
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

    /**
     * Installs the QQ Music app as its stand-in (stubs/com/tencent/qqmusic): its launcher and login
     * page, and its API service, which a bind reaches.
     */
    public void installQQMusic() {
        String pkg = "com.tencent.qqmusic";
        ComponentName login = new ComponentName(pkg, ThirdLoginActivity.class.getName());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(login);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(login, launcher);
        IntentFilter page = new IntentFilter(Intent.ACTION_VIEW);
        page.addCategory(Intent.CATEGORY_DEFAULT);
        page.addDataScheme("qqmusic");
        pm.addIntentFilterForActivity(login, page);
        Intent bind = new Intent(QQMusicApiService.class.getName()).setPackage(pkg);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(pkg, QQMusicApiService.class.getName()),
                Robolectric.buildService(QQMusicApiService.class).create().get().onBind(bind));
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
            ActivityController<? extends Activity> requester = forResult(intent) ? top : null;
            start(intent);
            if (requester != null && requester != top) {
                requesters.put(top, requester);
            }
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            if (c.get().isFinishing()) {
                if (c == top) {
                    c.pause().stop();
                    top = null;
                }
                c.destroy();
                live.remove(c);
                // Android hands the finished activity's result to the one that started it for one.
                ActivityController<? extends Activity> requester = requesters.remove(c);
                if (requester != null && live.contains(requester)) {
                    shadowOf(requester.get()).receiveResult(c.get().getIntent(),
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
            }
        }
        if (top == null && !live.isEmpty()) {
            top = live.get(live.size() - 1).restart().resume();
        }
    }

    /** Whether the activity on top started intent for a result (a request code of 0 or more). */
    private boolean forResult(Intent intent) {
        if (top == null) {
            return false;
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top.get()).getNextStartedActivityForResult()) != null) {
            if (started.intent == intent) {
                return started.requestCode >= 0;
            }
        }
        return false;
    }

    /** Starts the activity as Android would for this intent. */
    public void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
            if (found == null) {
                return; // no app takes it
            }
            intent.setComponent(new ComponentName(found.activityInfo.packageName, found.activityInfo.name));
        }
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
