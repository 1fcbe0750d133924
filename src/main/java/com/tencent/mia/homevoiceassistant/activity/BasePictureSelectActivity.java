/*
 * Lets a subclass get one image, from the camera or from the album picker, and receive it in
 * onPictureSelected as a URI plus an absolute file path. showPictureDialog offers both sources,
 * and each button first checks permissions under request code 5 or 6. onRequestPermissionsResult
 * repeats the same action once every permission is granted. The camera route inserts an empty
 * MediaStore row into outputUri before launching under code 102, while the picker uses code 101.
 * onActivityResult turns either result into a URI and looks for a file path; when there is none,
 * it decodes the image, saves it as a JPEG and passes on a FileProvider URI.
 */
package com.tencent.mia.homevoiceassistant.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.tencent.mia.homevoiceassistant.utils.ToastHelper;
import com.tencent.mia.homevoiceassistant.utils.PermissionHelper;
import com.tencent.mia.imagepicker.ImagePicker;
import com.tencent.mia.imagepicker.PickerConfig;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.StoragePaths;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.ActionSheetDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 所有用户需要自行选择图片和文件的父类Activity
 */
public abstract class BasePictureSelectActivity extends BaseActivity {
    private static final String TAG = BasePictureSelectActivity.class.getSimpleName();

    /**
     * MediaStore row the camera writes into, created by startCameraCapture and read by
     * onActivityResult for code 102; it is deleted and cleared when the capture is not RESULT_OK.
     */
    protected Uri outputUri;

    /**
     * Built by showPictureDialog and dismissed by takePhoto and pickFromAlbum, so the dialog must
     * exist before either of them runs, including when they are reached from
     * onRequestPermissionsResult.
     */
    private ActionSheetDialog pickerDialog;

    protected void openImagePicker() {
        // Request code 101 must match the picker branch in onActivityResult; one JPEG or PNG image
        // at most.
        PickerConfig.reset()
                .setRequestCode(101)
                .setMaxCount(1)
                .setSingleSelect(true).setImageTypes(
                "JPEG",
                "PNG"
        );
        ImagePicker.start(BasePictureSelectActivity.this);
    }

    protected void showPictureDialog() {
        pickerDialog = new ActionSheetDialog.Builder(this)
                .setFirstButton(R.string.dialog_camera)
                .setSecondButton(R.string.dialog_album)
                .setCancelButton(R.string.dialog_cancel)
                .build();
        pickerDialog.setFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera needs storage plus CAMERA; when the check returns false, the retry comes
                // through onRequestPermissionsResult under the same code 5.
                if (PermissionHelper.checkPermissions(5, BasePictureSelectActivity.this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA})) {
                    takePhoto();
                }
            }
        });
        pickerDialog.setSecondButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album needs only the storage permissions, under code 6, which
                // onRequestPermissionsResult maps back to pickFromAlbum.
                if (PermissionHelper.checkPermissions(6, BasePictureSelectActivity.this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    pickFromAlbum();
                }
            }
        });
        pickerDialog.show();
    }

    //拍照
    private void takePhoto() {
        // Any failure to start the camera is printed and swallowed, and the dialog is dismissed
        // either way.
        try {
            startCameraCapture();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerDialog.dismiss();
    }

    //从相册选择照片
    private void pickFromAlbum() {
        openImagePicker();
        pickerDialog.dismiss();
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry shows a toast and stops; an empty grantResults array has no
        // denial, so the action is retried.
        if (requestCode == 5) {
            for (int item : grantResults) {
                if (item == PackageManager.PERMISSION_DENIED) {
                    ToastHelper.show(BasePictureSelectActivity.this, R.string.defend_camera_permission);
                    return;
                }
            }
            takePhoto();
        } else if (requestCode == 6) {
            for (int item : grantResults) {
                if (item == PackageManager.PERMISSION_DENIED) {
                    ToastHelper.show(BasePictureSelectActivity.this, R.string.defend_alume_permission);
                    return;
                }
            }
            pickFromAlbum();
        }
    }

    protected void startCameraCapture() {
        android.content.Intent cameraIntent = new android.content.Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp is used only as the MediaStore title of the new row.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.Images.Media.TITLE, timeStamp);
        // insert can return null, in which case EXTRA_OUTPUT carries null and only data from the
        // camera can yield a URI.
        outputUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputUri);
        // Code 102 selects the camera branch in onActivityResult.
        startActivityForResult(cameraIntent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null for other request codes, an empty picker result or a cancelled capture, and
        // then nothing is delivered.
        Uri uri = null;

        Log.d(TAG, "data = " + data);
        if (requestCode == 101) {
            List<Uri> result = ImagePicker.getResult(data);
            if (result != null && !result.isEmpty()) {
                // Only the first URI is used, matching the max count of 1 set in openImagePicker.
                uri = result.get(0);
            }
        } else if (requestCode == 102) {
            // A cancelled or failed capture leaves the pre-inserted row empty, so it is removed
            // rather than left as a blank image entry.
            if (resultCode != RESULT_OK) {
                if (outputUri != null) {
                    getContentResolver().delete(outputUri, null, null);
                    outputUri = null;
                }
            } else if (data != null && data.getData() != null) {
                uri = data.getData();
            } else if (outputUri != null) {
                uri = outputUri;
            }
        }
        if (uri != null) {
            String imgPath = getFilePathFromUri(this, uri);
            // No path, or a path with no file behind it, falls to copying the image into a new
            // file.
            if (imgPath == null || !new File(imgPath).exists()) {
                // 无法直接取得文件路径时,读出图片另存为文件
                InputStream in = null;
                try {
                    in = getContentResolver().openInputStream(uri);
                    // decodeStream may yield null, in which case saveBitmap returns false and
                    // nothing is delivered; every exception in this block is silently dropped.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
                    // The file name is the current time to the second plus .jpg, inside the app
                    // voice folder returned by StoragePaths.
                    String filepath = StoragePaths.getPath(getApplicationContext(), "/tencent/voice/")
                            + timeStamp + ".jpg";
                    Log.d(TAG, "filepath: " + filepath);
                    boolean isSuccess = saveBitmap(bitmap, filepath);
                    Log.d(TAG, "isSuccess = " + isSuccess);
                    if (isSuccess) {
                        // The authority comes from a string resource, and the file must sit under
                        // a path that provider shares, or getUriForFile throws and the catch drops
                        // the result.
                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                                getString(R.string.bugly_file_provider),
                                new File(filepath));
                        handlePictureResult(contentUri, filepath, requestCode);
                    }
                } catch (Exception e) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // A readable file path exists, so the original URI is passed on unchanged.
                handlePictureResult(uri, imgPath, requestCode);
            }
        }
    }

    private void handlePictureResult(Uri uri, String filepath, int requestCode) {
        // Logs under the subclass name, then forwards the same three values.
        Log.d(getClass().getSimpleName(), "onPicture" + " filepath=" + filepath + " requestCode=" + requestCode
                + " contentUri=" + uri);
        onPictureSelected(uri, filepath, requestCode);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        // Null or file scheme yields the URI path; content scheme reads the DATA column of the
        // first row; any other scheme, no row or no column yields null.
        String filepath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                filepath = uri.getPath();
            else if ("file".equals(scheme)) {
                filepath = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filepath = cursor.getString(index);
                        }
                    }
                    // Closed once the query returned a cursor, whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return filepath;
    }

    //保存到sdcard
    public static boolean saveBitmap(Bitmap b, String strFileName) {
        // Writes JPEG at quality 100, overwriting any existing file; true only when opening,
        // compressing and flushing raise no exception, and false for a null bitmap.
        boolean isSuccess = false;
        if (b != null) {
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(strFileName, false));
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * 图片被选中
     *
     * @param uri      如果是camera返回,是content或者file的uri,放入意图的EXTRA_OUTPUT中的uri
     * @param filepath 用于path绝对路径
     */
    protected abstract void onPictureSelected(Uri uri, String filepath, int requestCode);
}
