/*
 * Checks runtime permissions for an Activity or a BackHandleFragment. If any is missing, it shows
 * a PermissionTipsDialog describing them and starts the system permission request. A one-shot
 * PermissionListener is registered before the request; when the permission result is handed to it,
 * the listener dismisses the dialog and unregisters itself. Both check methods return true only
 * when every permission is already granted, so callers can proceed at once; false means a request
 * is pending. The REQUEST_ constants are request codes used with these requests and with activity
 * results.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.MLog;
import com.tencent.mia.widget.PermissionTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 请求设置界面
     */
    public static final int REQUEST_PERMISSION_SETTING = 2;
    /**
     * 从热点界面返回
     */
    public static final int REQUEST_CODE_HOTSPOTFRAGMENT = 3;
    /**
     * 从WIFI输入密码界面返回
     */
    public static final int REQUEST_CODE_INPUT_WIFI_PASSWORD_FRAGMENT = 8;
    /**
     * 从语音输入界面返回
     */
    public static final int REQUEST_CODE_VOICEINPUT = 4;
    public static final int REQUEST_CAMERA_CODE = 5;
    public static final int REQUEST_ALBUM_CODE = 6;
    /**
     * 手工安装
     */
    public static final int REQUEST_INSTALL_PACKAGES = 7;


    /**
     * 位置权限
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSIONS = 9;
    /**
     * 从WIFI输入界面返回
     */
    public static final int REQUEST_CODE_INPUTWIFIFRAGMENT= 3;

    /**
     * Receives a forwarded permission result. The listeners set here unregister themselves by
     * setting null after the first result.
     */
    public interface PermissionListener{
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Implemented by activity hosts that can hold a PermissionListener and pass permission results
     * on to it.
     */
    public interface PermissionResultCallbackHost{
        void setPermissionListener(PermissionListener permissionListener);
    }

    /**
     * 判断权限
     */
    public static boolean checkAndRequestPermissions(final int code, final Activity activity, final PermissionResultCallbackHost host, String[] permission, int tipsId, final View.OnClickListener onCancelListener) {
        // Collects only the permissions reported as PERMISSION_DENIED. An empty input array leaves
        // this list empty, so the method returns true without showing a dialog or requesting
        // anything.
        List<String> unGrantedPermission = new ArrayList<>();
        // 判断权限
        for (String element : permission) {
            if (ActivityCompat.checkSelfPermission(activity, element) == PackageManager.PERMISSION_DENIED) {
                unGrantedPermission.add(element);
            }
        }

        final String[] deniedList = unGrantedPermission.toArray(new String[unGrantedPermission.size()]);

        if (unGrantedPermission.size() > 0) {
            // tipsId is formatted with one argument, the joined display names from
            // getDeniedPermissionString; for example, storage and camera denied fill it with the
            // two names joined by "、".
            String content=activity.getString(tipsId,getDeniedPermissionString(activity,unGrantedPermission));
            final PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(activity).setIcon(R.drawable.app_logo).setPermissionTitle(R.string.permission_request).setDesc(content);
            // The listener is in place before the dialog is shown and the request is made, so
            // whenever the result comes back there is something to dismiss the dialog.
            host.setPermissionListener(new PermissionListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    permissionTipsDialog.dismiss();
                    host.setPermissionListener(null);
                }
            });
            MLog.d("Permission", "showPermissionTips");
            permissionTipsDialog.show();

            // The dialog has no dismissal of its own here; it closes when the permission result
            // reaches the listener registered above.
            requestPermissions(code, activity, deniedList);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断Fragment权限
     */
    public static boolean checkAndRequestPermissions(final int code, final BackHandleFragment fragment, String[] permission, int tipsId, final View.OnClickListener onCancelListener) {
        // Same steps as the Activity version, but the context, strings and listener slot come from
        // the fragment itself rather than from a separate host.
        List<String> unGrantedPermission = new ArrayList<>();
        for (String element : permission) {
            if (ActivityCompat.checkSelfPermission(fragment.getContext(), element) == PackageManager.PERMISSION_DENIED) {
                unGrantedPermission.add(element);
            }
        }

        final String[] deniedList = unGrantedPermission.toArray(new String[unGrantedPermission.size()]);

        if (unGrantedPermission.size() > 0) {

            String content=fragment.getString(tipsId,getDeniedPermissionString(fragment.getContext(),unGrantedPermission));
            final PermissionTipsDialog permissionTipsDialog = new PermissionTipsDialog(fragment.getContext()).setIcon(R.drawable.app_logo).setPermissionTitle(R.string.permission_request).setDesc(content);
            fragment.setPermissionResultListener(new PermissionListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    permissionTipsDialog.dismiss();
                    fragment.setPermissionResultListener(null);
                }
            });
            permissionTipsDialog.show();

            requestPermissions(code, fragment, deniedList);

            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps denied permissions to display names in a fixed order: storage, camera, record,
     * location. READ and WRITE_EXTERNAL_STORAGE share one entry, so denying both gives one name.
     * Permissions other than these five add nothing, and if none match the result is "". For
     * example, {RECORD_AUDIO, CAMERA} gives the camera name, "、", then the record name.
     */
    public static String getDeniedPermissionString(Context context, List<String> deniedList) {
        List<String> stringList = new ArrayList<>();
        if (deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            stringList.add(context.getString(R.string.permission_storage));
        }
        if (deniedList.contains(Manifest.permission.CAMERA)) {
            stringList.add(context.getString(R.string.permission_camera));
        }
        if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
            stringList.add(context.getString(R.string.permission_record));
        }
        if (deniedList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            stringList.add(context.getString(R.string.permission_local));
        }

        int size = stringList.size();
        StringBuilder builder = new StringBuilder();
        for (int i=0; i<size;i++) {
            builder.append(stringList.get(i));
            // The separator goes only between items, so there is never a trailing "、"; a single
            // item has none at all.
            if (i != size - 1) {
                builder.append("、");
            }
        }
        return builder.toString();
    }

    public static void requestPermissions(int code, Activity activity, String[] deniedList) {
        // ActivityCompat delivers the outcome to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, deniedList, code);
    }

    public static void requestPermissions(int code, Fragment fragment, String[] deniedList) {
        // Fragment.requestPermissions delivers the outcome to the fragment's own
        // onRequestPermissionsResult, where BackHandleFragment can pass it to the listener it
        // holds.
        fragment.requestPermissions(deniedList, code);
    }
}
