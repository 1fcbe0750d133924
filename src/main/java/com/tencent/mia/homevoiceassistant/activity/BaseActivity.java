/*
 * Hooks into the activity lifecycle: onResume and onPause send page reports through ReportManager
 * with the page name and map a subclass supplies, onDestroy dismisses the volume dialog, and
 * onKeyDown turns volume key presses into speaker volume steps that it sends through
 * MediaPlayerManager, shows in the dialog and reports as an event.
 */
package com.tencent.mia.homevoiceassistant.activity;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.report.IPageReport;
import com.tencent.mia.homevoiceassistant.manager.report.ReportConstants;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.VolumeProgressBarDialog;

import java.util.Map;

import jce.mia.MediaPlayerStatus;

/**
 * Base of the app's activities: page-in and page-out reports on resume and pause, like
 * BackHandleFragment, and the speaker volume panel. While a speaker is paired and its player status
 * is known, the phone's volume keys step the speaker volume (0 to 10) instead of the phone's.
 */
public class BaseActivity extends AppCompatActivity implements IPageReport {

    private static final int MAX_SPEAKER_VOLUME = 10;

    /**
     * Created on first use and reused afterwards, so repeated presses update one dialog.
     */
    private VolumeProgressBarDialog volumeDialog;

    @Override
    protected void onResume() {
        super.onResume();
        if (autoReportPageIn()) {
            ReportManager.getInstance().onPageIn(getReportPageName(), getReportMap());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (autoReportPageOut()) {
            ReportManager.getInstance().onPageOut(getReportPageName(), getReportMap());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity goes away so its window is not left attached to a
        // destroyed activity.
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the speaker's volume in the volume dialog.
     */
    public void showVolumePanel(int volume) {
        // A finishing activity cannot show a dialog, so late calls are dropped.
        if (isFinishing()) {
            return;
        }
        if (volumeDialog == null) {
            volumeDialog = new VolumeProgressBarDialog(this);
        }
        volumeDialog.setVolume(volume);
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MediaPlayerStatus status = MediaPlayerManager.getSingleton().getMediaPlayerStatus();
            if (status != null && DevicePairManager.getSingleton().isPaired()) {
                // Steps from the last known volume and clamps to 0..10: at 10 an up press stays
                // 10, at 0 a down press stays 0.
                int volume = status.volume + (keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1);
                volume = Math.max(0, Math.min(MAX_SPEAKER_VOLUME, volume));
                // Written back into the shared status so the next press steps from this value even
                // before the speaker reports its own.
                status.volume = volume;
                MediaPlayerManager.getSingleton().setVolume(volume);
                showVolumePanel(volume);
                ReportManager.getInstance().reportEventToBeacon(
                        new ReportParams(ReportConstants.Event.VOLUME_SYSTEM_BUTTON));
                // Consuming the key leaves the phone's own volume unchanged; only key down is
                // handled here.
                return true;
            }
        }
        // Without a paired speaker or a known status the keys change the phone's volume as usual.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean autoReportPageIn() {
        return true;
    }

    @Override
    public boolean autoReportPageOut() {
        return true;
    }

    @Override
    public String getReportPageName() {
        // Subclasses name their page; the default reports none.
        return null;
    }

    @Override
    public Map<String, String> getReportMap() {
        // No extra report values by default.
        return null;
    }
}
