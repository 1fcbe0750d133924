/*
 * Finishes in onCreate, so this activity never shows content of its own; launching it has no other
 * effect.
 */
package com.tencent.mia.homevoiceassistant.activity.group;

import android.app.Activity;
import android.os.Bundle;

/**
 * Target of a family-group notification whose link names no page: tapping it brings the app to
 * the front as it was, so this page closes at once.
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
