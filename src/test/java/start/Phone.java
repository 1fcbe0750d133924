package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.mia.account.LoginManager;
import com.tencent.mia.account.LoginType;
import com.tencent.mia.account.internal.server.MiaSafeServer;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.manager.Bootup;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.network.http.HttpWanByteService;
import com.tencent.mia.homevoiceassistant.manager.ota.OtaServerImpl;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.cos.CosUtils;
import com.tencent.qqmusic.third.api.QQMusicApiService;
import com.tencent.qqmusic.third.api.ThirdLoginActivity;
import com.tencent.wns.config.IpInfoManager;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import standin.CloudStandIn;
import standin.SpeakerStandIn;

/**
 * What Android and the user do around the app under Robolectric: the cloud stand-in on loopback
 * with the app's settings pointed at it, the manifest's services bound for real, the launcher
 * activity started, each activity the app starts brought up in its task (singleTask/singleTop ones
 * get onNewIntent), the one beneath one it finishes resumed before that one is destroyed, time
 * passing on Robolectric's clock as it passes on the wall clock, the Wi-Fi radio, the LAN's
 * DNS-SD, the permission prompt, the microphone, the camera app and the gallery, and taps on what
 * the screen shows and turns of its wheels.
 */
public class Phone {
    private static final long STEP = 50;

    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    private ActivityController<? extends Activity> top;
    /** DNS-SD listeners already answered: discovery ones with the names they were shown. */
    private final Map<Object, Set<String>> shown = new IdentityHashMap<>();
    /** Permission requests already answered by the permission prompt. */
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The user's answer to Android's permission prompt: allow, unless a run sets false (deny). */
    public boolean allowPermissions = true;
    /**
     * Taps land as a finger's do: on a view with a size that lies on the screen, touched at its centre, and
     * taken by it, not by a view over it (a run sets true; else a tap clicks the view itself).
     */
    public boolean fingers;
    /** Activities started for a result, with the one that asked for it and the intent it asked with. */
    private final Map<ActivityController<? extends Activity>, Map.Entry<ActivityController<? extends Activity>, Intent>> requesters = new HashMap<>();
    /** The cloud stand-in (its operators' act: notice). */
    public CloudStandIn cloud;
    /** The phone's DhcpInfo on the network it last joined (null before wifi(ssid)). */
    private DhcpInfo dhcp;
    /** The speaker stand-in beside the cloud, in setup mode until it is given Wi-Fi. */
    public SpeakerStandIn speaker;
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
        // The phone's default alarm tone, a sound of 2 s (find my phone rings it).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Android keeps the last connectivity change as a sticky broadcast: a receiver gets it on registering.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The phone's camera app takes a picture asked for; its media store keeps the pictures.
        ComponentName camera = new ComponentName("com.android.camera", Camera.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        cloud = CloudStandIn.start(0);
        speaker = SpeakerStandIn.start(cloud, app);
        String[] values = {cloud.url() + "/", cloud.url() + "/", cloud.url() + "/", cloud.url(), "127.0.0.1",
                String.valueOf(cloud.wnsPort())};
        for (int i = 0; i < SETTINGS.length; i++) {
            System.setProperty(SETTINGS[i], values[i]);
        }
    }

    public void powerOff() {
        System.clearProperty("robolectric.bindRealServices");
        Microphone.sound = null;
        Camera.view = null;
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
        if (speaker != null) {
            speaker.stop();
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    /**
     * The host's Wi-Fi: the phone is on network ssid (saved, as a network it has joined) at
     * 127.0.0.1, and its gateway (DhcpInfo, the SoftAP address the app uses) is 127.0.0.1 too.
     */
    public void wifi(String ssid) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        WifiManager wm = app.getSystemService(WifiManager.class);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + ssid + "\"";
        shadowOf(wifi).setNetworkId(wm.addNetwork(saved));
        shadowOf(wm).setConnectionInfo(wifi);
        joined(wm, InetAddress.getLoopbackAddress());
    }

    /** The phone has address on the network it joined; its gateway is 127.0.0.1. */
    private void joined(WifiManager wm, InetAddress address) {
        shadowOf(wm.getConnectionInfo()).setInetAddress(address);
        dhcp = new DhcpInfo();
        dhcp.ipAddress = wm.getConnectionInfo().getIpAddress();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, first byte lowest as DhcpInfo holds it
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** What the user says into the microphone: each recording the app makes comes out as this sound file. */
    public void microphone(File sound) {
        Microphone.sound = sound;
    }

    /** What the camera's lens sees: a picture the app asks the camera app for is this picture file. */
    public void camera(File picture) {
        Camera.view = picture;
    }

    /** A picture on the phone: it is put in the media store, as an app saving a picture does, and shows in its gallery. */
    public void gallery(File picture) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(row)) {
            Files.copy(picture.toPath(), out);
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

    /** A visitor signed in as the app does it once the agreement is accepted (App.lateInit, Bootup, LoginManager). */
    public void signInAsVisitor() throws Exception {
        PreferenceHelper prefs = PreferenceHelper.getSingleton(app);
        prefs.saveHasAgreement(true);
        ((App) app).lateInit();
        Bootup.stepInto(Bootup.BOOTUP);
        await(() -> prefs.getPid() != 0);
        LoginManager.getSingleton().login(LoginType.VISITOR, null, LoginManager.REQ_LOGIN);
        await(() -> MiaAccountManager.getSingleton().userLogin);
    }

    /** The user puts off the speaker's new version, offered over the main screen once it is paired. */
    public void putOffSpeakerUpdate() throws Exception {
        await(() -> screen().contains(app.getString(R.string.update_for_rom)));
        tap(app.getString(R.string.dialog_cancel));
    }

    /** From the start to the main screen (quietly), speaker sid paired and its new version put off. */
    public MainActivity pairedMainScreen(long sid) throws Exception {
        MainActivity main = Start.walk(this, new PrintStream(OutputStream.nullOutputStream()));
        DevicePairManager.getSingleton().pair(sid, "home");
        await(() -> Bootup.step == Bootup.PAIRED);
        pass(1000);
        putOffSpeakerUpdate();
        return main;
    }

    /**
     * The Wi-Fi radio: a scan shows the speaker's hotspot while it is up. When the app has the
     * phone join a saved network (WifiManager.reconnect, which sets Robolectric's DhcpInfo anew),
     * the phone gets its address there: 127.0.0.1 at home; on the speaker's hotspot 127.192.168.43,
     * a loopback address that holds the hotspot's 192.168.43 the app checks for. Half a second
     * later, as a join takes a moment, come CONNECTIVITY_ACTION and NETWORK_STATE_CHANGED.
     */
    private void radio() throws Exception {
        WifiManager wm = app.getSystemService(WifiManager.class);
        List<ScanResult> seen = new ArrayList<>();
        if (speaker != null && speaker.hotspotUp()) {
            ScanResult hotspot = new ScanResult();
            hotspot.SSID = speaker.hotspotSsid;
            hotspot.capabilities = "[ESS]";
            hotspot.frequency = 2437;
            seen.add(hotspot);
        }
        shadowOf(wm).setScanResults(seen);
        if (dhcp == null || wm.getDhcpInfo() == dhcp) {
            return;
        }
        String ssid = wm.getConnectionInfo().getSSID().replace("\"", "");
        joined(wm, speaker != null && ssid.equals(speaker.hotspotSsid)
                ? InetAddress.getByAddress(new byte[]{127, (byte) 192, (byte) 168, 43}) : InetAddress.getLoopbackAddress());
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        }, 500);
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

    /**
     * The dialogs on screen, the last on top: those the activity on top shows (a dialog is in its
     * activity's window; a finished activity's go with it), by when each was last shown.
     */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            shown.remove(d);
            if (d.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The view with this id on the screen on top; a dialog over it takes the touch, as a modal one does. */
    private View under(int id) {
        if (!dialogs().isEmpty()) {
            throw new AssertionError("a dialog covers the screen: " + screen());
        }
        View v = top().findViewById(id);
        // A finger finds only a view that shows.
        if (v == null || !v.isShown()) {
            throw new AssertionError("no " + top().getResources().getResourceEntryName(id) + " to touch on " + screen());
        }
        return v;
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

    /** Taps the view with this id on the screen on top (a disabled view does nothing). */
    public void tap(int id) throws Exception {
        View v = under(id);
        if (fingers) {
            touch(v);
        } else if (v.isEnabled()) {
            v.performClick();
        }
        pass(STEP);
    }

    /** A finger's touch at v's centre (a tap: down, then up); v must have a size, lie on the screen and take it. */
    private void touch(View v) throws Exception {
        pass(STEP);
        View root = v.getRootView();
        // The finger comes down on what the screen shows: a frame is drawn (a pager's or list's scroll moves on as it draws).
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        String name = v.getClass().getSimpleName() + (v instanceof TextView ? "「" + ((TextView) v).getText() + "」" : "")
                + (v.getId() == View.NO_ID ? "" : " " + v.getResources().getResourceEntryName(v.getId()));
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name + " is " + v.getWidth() + "x" + v.getHeight() + " px on " + screen());
        }
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        if (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > display.widthPixels || at[1] + v.getHeight() > display.heightPixels) {
            throw new AssertionError(name + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
                    + " px is off the " + display.widthPixels + "x" + display.heightPixels + " screen: " + screen());
        }
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View taker = taker(root, x, y);
        if (taker != v) {
            throw new AssertionError(name + " is covered by " + taker + " on " + screen());
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view that takes a touch at x,y of v, as Android hands it down: the topmost clickable one there. */
    private static View taker(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) v).getChildAt(i);
            View taker = taker(child, x + v.getScrollX() - child.getLeft() - child.getTranslationX(),
                    y + v.getScrollY() - child.getTop() - child.getTranslationY());
            if (taker != null) {
                return taker;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** Holds a finger on the view with this id on the screen on top for ms, then lets go. */
    public void hold(int id, long ms) throws Exception {
        View v = under(id);
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pass(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        pass(STEP);
    }

    /** The user presses Home: the activity on top pauses and stops, and the app is in the background. */
    public void home() throws Exception {
        top.pause().stop();
        pass(STEP);
    }

    /** The user comes back to the app from the launcher: the activity on top restarts and resumes. */
    public void reopen() throws Exception {
        top.restart().resume();
        pass(STEP);
    }

    /**
     * A finger turns the wheel to value (setValue tells no listener), the short way round where the
     * wheel wraps: as Android's wheel does, it tells its listener (Robolectric's NumberPicker keeps
     * it) of each value it passes.
     */
    public void turn(NumberPicker wheel, int value) throws Exception {
        int min = wheel.getMinValue();
        if (!wheel.isShown() || value < min || value > wheel.getMaxValue()) {
            throw new AssertionError("no wheel to turn to " + value + " on " + screen());
        }
        NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
        int span = wheel.getMaxValue() - min + 1;
        int ahead = Math.floorMod(value - wheel.getValue(), span);
        int step = wheel.getWrapSelectorWheel() ? (ahead <= span - ahead ? 1 : -1) : Integer.signum(value - wheel.getValue());
        while (wheel.getValue() != value) {
            int old = wheel.getValue();
            wheel.setValue(min + Math.floorMod(old + step - min, span));
            if (listener != null) {
                listener.onValueChange(wheel, old, wheel.getValue());
            }
        }
        pass(STEP);
    }

    /** Taps the shown text on the dialog on top, else on the screen: the text or the row that holds it (disabled: nothing). */
    public void tap(String text) throws Exception {
        List<Dialog> dialogs = dialogs();
        View v = find((dialogs.isEmpty() ? top().getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView(), text);
        // A touch goes to the innermost clickable view under the finger.
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new AssertionError("no 「" + text + "」 on " + screen());
        }
        if (fingers) {
            touch(v);
        } else if (v.isEnabled()) {
            v.performClick();
        }
        pass(STEP);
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

    /**
     * Brings up the activities the app started, then, as Android does, pauses the finished one on
     * top, restarts the one beneath, hands it the result of the one it started for one, resumes
     * it, and only then stops and destroys the finished ones.
     */
    private void settle() throws Exception {
        radio();
        serviceDiscovery();
        permissionPrompt();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ActivityController<? extends Activity> requester = forResult(intent) ? top : null;
            start(intent);
            if (requester != null && requester != top) {
                requesters.put(top, new AbstractMap.SimpleEntry<>(requester, intent));
            }
        }
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> c : live) {
            if (c.get().isFinishing()) {
                finished.add(c);
            }
        }
        live.removeAll(finished);
        ActivityController<? extends Activity> gone = finished.contains(top) ? top : null;
        if (gone != null) {
            gone.pause();
            // live holds the task in order: the one beneath the finished top comes back.
            ActivityController<? extends Activity> beneath = live.isEmpty() ? null : live.get(live.size() - 1).restart();
            handResult(gone);
            top = beneath == null ? null : beneath.resume();
            gone.stop();
        }
        for (ActivityController<? extends Activity> c : finished) {
            c.destroy();
            handResult(c);
        }
    }

    /** Android hands a finished activity's result to the one that started it for one. */
    private void handResult(ActivityController<? extends Activity> finished) {
        Map.Entry<ActivityController<? extends Activity>, Intent> asked = requesters.remove(finished);
        if (asked != null && live.contains(asked.getKey())) {
            shadowOf(asked.getKey().get()).receiveResult(asked.getValue(),
                    shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
        }
    }

    /**
     * Android's permission prompt: a request an activity (or its fragment, through it) made is
     * answered as the user answers (allowPermissions), the permissions granted or denied, and the
     * result handed to the activity, paused under the prompt and resumed after it.
     */
    private void permissionPrompt() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked == null || !answered.add(asked)) {
                continue;
            }
            int[] results = new int[asked.requestedPermissions.length];
            if (allowPermissions) {
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            } else {
                shadowOf(app).denyPermissions(asked.requestedPermissions);
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            if (c == top) {
                c.pause();
            }
            c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            if (c == top) {
                c.resume();
            }
        }
    }

    /**
     * The LAN's DNS-SD (NsdManager) on this machine: each service registered here (the speaker
     * stand-in's) is shown to the discovery of its type, and resolves to 127.0.0.1 at its port.
     */
    private void serviceDiscovery() throws Exception {
        Map<NsdManager.RegistrationListener, NsdServiceInfo> registered = nsd("registeredListeners");
        Map<NsdManager.DiscoveryListener, String> discovering = nsd("discoveryListeners");
        Map<NsdManager.ResolveListener, NsdServiceInfo> resolving = nsd("resolveListeners");
        for (NsdServiceInfo service : new ArrayList<>(registered.values())) {
            for (Map.Entry<NsdManager.DiscoveryListener, String> d : new ArrayList<>(discovering.entrySet())) {
                String type = d.getValue().replace(".local.", "").replaceAll("\\.$", "");
                if (type.equals(service.getServiceType().replace(".local.", "").replaceAll("\\.$", ""))
                        && shown.computeIfAbsent(d.getKey(), k -> new HashSet<>()).add(service.getServiceName())) {
                    NsdServiceInfo found = new NsdServiceInfo();
                    found.setServiceName(service.getServiceName());
                    found.setServiceType(d.getValue());
                    d.getKey().onServiceFound(found);
                }
            }
            for (Map.Entry<NsdManager.ResolveListener, NsdServiceInfo> r : new ArrayList<>(resolving.entrySet())) {
                if (service.getServiceName().equals(r.getValue().getServiceName()) && shown.put(r.getKey(), null) == null) {
                    NsdServiceInfo resolved = new NsdServiceInfo();
                    resolved.setServiceName(service.getServiceName());
                    resolved.setServiceType(r.getValue().getServiceType());
                    resolved.setHost(InetAddress.getLoopbackAddress());
                    resolved.setPort(service.getPort());
                    r.getKey().onServiceResolved(resolved);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <K, V> Map<K, V> nsd(String field) throws Exception {
        Field f = ShadowNsdManager.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Map<K, V>) f.get(null);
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
            // The activity gets a copy naming its component; the app's own intent stays as it was
            // sent, as the result of one started for a result comes back to it.
            intent = new Intent(intent).setComponent(new ComponentName(found.activityInfo.packageName, found.activityInfo.name));
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<? extends Activity> existing = null;
        for (ActivityController<? extends Activity> c : live) {
            // A singleTop activity is reused on top only; a singleTask one wherever it is in the task.
            if ((info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP ? c == top : info.launchMode != ActivityInfo.LAUNCH_MULTIPLE)
                    && cls.isInstance(c.get()) && !c.get().isFinishing()) {
                existing = c;
            }
        }
        // As Android does, the activities above the one reused are finished (a singleTask's clear
        // top), or the whole task for FLAG_ACTIVITY_CLEAR_TASK; settle destroys them.
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (clearTask || existing != null) {
            for (ActivityController<? extends Activity> c : live.subList(clearTask ? 0 : live.indexOf(existing) + 1, live.size())) {
                c.get().finish();
            }
        }
        if (clearTask) {
            existing = null;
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
