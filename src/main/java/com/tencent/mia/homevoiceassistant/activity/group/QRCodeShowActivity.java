/*
 * Requests the group's QR code on create and draws it as a bitmap once the answer arrives.
 * onCreate registers on EventBus before calling getGroupQrCode, so an answer posted at once is not
 * missed. onQRShowEvent hides the progress view and then shows either the image with a tip or only
 * a failure tip. The activity stays registered until onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.group;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.eventbus.group.QRShowEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the family group's invitation QR code; a member who scans it (QRCodeScanActivity) joins
 * the group. The code comes from GroupManager.getGroupQrCode as a QRShowEvent.
 */
public class QRCodeShowActivity extends BaseActivity {
    private static final String TAG = QRCodeShowActivity.class.getSimpleName();
    /**
     * Intent extra key written by startActivity and read in onCreate.
     */
    private static final String GROUP_ID = "GROUP_ID";
    /**
     * Side length in pixels of the square bitmap.
     */
    private static final int QR_SIZE = 480;

    private ImageView qrImage;
    private TextView tipView;
    private View loading;

    /**
     * The group id travels as an extra; if it is missing, onCreate asks for group -1.
     */
    public static void startActivity(Context context, long groupId) {
        Intent intent = new Intent(context, QRCodeShowActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_show);
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setActivity(this);
        miaActionBar.setTitle(R.string.qr_code_show_title);
        qrImage = (ImageView) findViewById(R.id.qr_code_image);
        tipView = (TextView) findViewById(R.id.qr_code_tip);
        loading = findViewById(R.id.loading_pb);
        // Registration must come before the request below, or an answer delivered right away would
        // be lost.
        EventBus.getDefault().register(this);
        GroupManager.getSingleton().getGroupQrCode(getIntent().getLongExtra(GROUP_ID, -1L));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRShowEvent(QRShowEvent event) {
        loading.setVisibility(View.GONE);
        // Encoding is tried only when ret is 0; an empty url or an encoder error then also ends in
        // the failure tip, so every kind of failure looks the same.
        Bitmap bitmap = event.ret == 0 ? encode(event.url, QR_SIZE) : null;
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
            tipView.setText(R.string.qr_code_show_tip);
        } else {
            tipView.setText(R.string.qr_code_show_fail);
        }
    }

    /**
     * A size × size black-on-white QR code of text, or null for empty text.
     */
    static Bitmap encode(String text, int size) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Asks for a matrix of exactly size × size modules, with the code scaled to fit inside
            // it.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // Row-major ARGB pixel array: pixel (x, y) is at index y*size + x; e.g. with size 480,
            // (2, 1) is index 482.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, "encode failed", e);
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
