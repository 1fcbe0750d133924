/*
 * Stand-in for the QQ Music app's login page that CommonCmd.loginQQMusic opens
 * (qqmusic://login?callback=URI). The music app is not rebuilt: its user signs in, and the page
 * returns to the callback with qmlogin=1, as the music app does.
 */
package com.tencent.qqmusic.third.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class ThirdLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String callback = data == null ? null : data.getQueryParameter("callback");
        // Sign-in here needs no user step and shows no page: any request that carries a callback
        // marks the user signed in at once.
        if (callback != null) {
            QQMusicApiService.signedIn = true;
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(callback).buildUpon().appendQueryParameter("qmlogin", "1").build()));
        }
        finish();
    }
}
