/*
 * A thin entry point: start hands off to ContainerActivity, and getResult reads back the Uri list
 * the picker stored under EXTRA_RESULT.
 */
package com.tencent.mia.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mia.imagepicker.ui.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the image picker: start it after configuring PickerConfig, then read the chosen
 * images from the result Intent delivered with the configured request code.
 */
public class ImagePicker {
    public static final String EXTRA_RESULT = "image_picker_result";

    public static void start(Activity activity) {
        ContainerActivity.start(activity);
    }

    /**
     * The chosen images' content Uris, or null when the Intent carries none.
     */
    public static List<Uri> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        // A missing extra yields null too, so callers must check for null and not only for an
        // empty list.
        ArrayList<Uri> result = data.getParcelableArrayListExtra(EXTRA_RESULT);
        return result;
    }
}
