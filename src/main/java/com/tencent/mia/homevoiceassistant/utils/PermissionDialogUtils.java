/*
 * Shows a two-button dialog whose text comes from a format string resource filled with the denied
 * permission names. The left button only closes it. The right one closes it and opens the system's
 * app details screen for this package.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.widget.MiaDialog;

/**
 * The dialog shown after the user denied permissions: says what is missing and offers the app's
 * system settings page, where they can be granted.
 */
public class PermissionDialogUtils {

    /**
     * tipsId takes one argument, the names of the denied permissions.
     */
    public static void showPermissionTipsDialog(final Context context, int tipsId, String deniedPermissions) {
        // getString fills deniedPermissions into the format argument of tipsId exactly as the
        // caller built it.
        final MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(context.getString(tipsId, deniedPermissions))
                .leftButton(R.string.dialog_cancel)
                .rightButton(R.string.permission_go_settings)
                .build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before leaving, so it is not still open when the user
                // comes back from settings.
                miaDialog.dismiss();
                // The package URI points the settings screen at this app's own page, where its
                // permissions can be switched on.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                // NEW_TASK lets startActivity work even when context is not an activity, for
                // example the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        miaDialog.show();
    }
}
