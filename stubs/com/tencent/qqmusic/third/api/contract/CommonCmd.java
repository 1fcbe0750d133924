/*
 * Stand-in for the QQ Music app's command helper (opening pages of the music app). The music app
 * is not part of this build, so a plain stand-in: it only asks Android for an app that handles
 * the login request and reports whether one was found.
 */
package com.tencent.qqmusic.third.api.contract;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CommonCmd {
    private static final String LOGIN_URI = "qqmusic://login";

    /**
     * Opens the music app's login page, which returns to callbackUri when done. False when no app
     * takes the request.
     */
    public static boolean loginQQMusic(Context context, String callbackUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(LOGIN_URI).buildUpon().appendQueryParameter("callback", callbackUri).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
