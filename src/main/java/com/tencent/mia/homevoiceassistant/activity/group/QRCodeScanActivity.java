/*
 * Opens the camera once the preview surface exists, decodes each preview frame with ZXing until
 * one yields text, then releases the camera and hands the text to either the TV-box binding or the
 * group join. The scanned flag drops every frame after the first hit. For a group code the answer
 * comes later as a QRScanEvent on the main thread, which starts MainActivity with the outcome. For
 * that reason the activity stays registered on EventBus from onCreate until onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.group;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.eventbus.group.QRScanEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.Constant;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scans a QR code with the camera (the callers have the camera permission). A family group's code
 * (from Settings) joins that group; MainActivity then shows the result. When started with a title
 * in QRCODE_SCAN_TITLE (the TV-box binding page), the code is a TV box's and is sent to the
 * telecom TV-box skill; the binding page shows the result.
 */
public class QRCodeScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = QRCodeScanActivity.class.getSimpleName();
    public static final String QRCODE_SCAN_TITLE = "QRCODE_SCAN_TITLE";
    /**
     * Passed as the binding type to bindStbReq for a code read by this scanner.
     */
    private static final int STB_TYPE_QR_CODE = 2;

    private Camera camera;
    /**
     * Set once a code has been read and never reset, so one instance of this activity handles at
     * most one code.
     */
    private boolean scanned;
    /**
     * True when a non-empty title was passed; it decides both the shown title and where the
     * scanned code is sent.
     */
    private boolean forTvBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scan);
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setActivity(this);
        String title = getIntent().getStringExtra(QRCODE_SCAN_TITLE);
        forTvBox = !TextUtils.isEmpty(title);
        miaActionBar.setTitle(forTvBox ? title : getString(R.string.qr_code_scan_group_title));
        SurfaceView preview = (SurfaceView) findViewById(R.id.preview);
        // The camera is opened in surfaceCreated rather than here, because setPreviewDisplay needs
        // a surface that already exists.
        preview.getHolder().addCallback(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null if the device has
            // none; no preview then starts and nothing is ever scanned.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "camera open failed", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera whenever the preview surface goes away; surfaceCreated opens it
        // again if the surface comes back.
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames can still be delivered until the callback is cleared; once scanned is set they
        // are ignored.
        if (scanned || data == null || cam == null) {
            return;
        }
        // The frame size comes from the current preview parameters, so the luminance source
        // matches the layout of the buffer.
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            onQrCodeScanned(text);
        }
    }

    /**
     * The text of the QR code in an NV21 preview frame, or null if the frame shows none.
     */
    static String decode(byte[] yuv, int width, int height) {
        try {
            // Crops nothing (offset 0,0, full width and height) and does not mirror. In an NV21
            // frame the Y plane comes first, so only the first width*height bytes are read as
            // luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    void onQrCodeScanned(String code) {
        Log.d(TAG, "scanned " + code);
        // Set before the camera is released, so a frame that is already queued is dropped.
        scanned = true;
        releaseCamera();
        if (forTvBox) {
            // Does not wait for an answer: the activity finishes right after the request is sent.
            SmartHomeManager.getSingleton().bindStbReq(Constant.SMART_HOME_TV_BOX_SKILL_ID, STB_TYPE_QR_CODE, code);
            finish();
        } else {
            // The activity stays open here; onQRScanEvent finishes it once the answer arrives.
            GroupManager.getSingleton().scanGroupQrCode(code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRScanEvent(QRScanEvent event) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_SCAN_QR_CODE, true);
        // ret 0 counts as success; every other value counts as failure.
        intent.putExtra(MainActivity.EXTRA_SCAN_QR_CODE_RESULT, event.ret == 0);
        startActivity(intent);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so onPreviewFrame is not called on a
            // released camera. Nulling the field makes repeated calls harmless, since
            // surfaceDestroyed, onQrCodeScanned and onDestroy can all reach this.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // Unregistered only here, so a late QRScanEvent can still reach the activity until it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
