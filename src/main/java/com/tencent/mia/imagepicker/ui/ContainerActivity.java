/*
 * Hosts the image picker screen. Both start methods clear the shared PickerManager selection and
 * launch this activity for a result under the request code stored in PickerConfig, so that config
 * must be set before start. onCreate then places a new PickerFragment in the container layout.
 */
package com.tencent.mia.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tencent.mia.imagepicker.ImagePickerResources;
import com.tencent.mia.imagepicker.PickerConfig;
import com.tencent.mia.imagepicker.PickerManager;

public class ContainerActivity extends AppCompatActivity {

    public static void start(Fragment fragment){
        PickerManager.getInstance().clear();
        fragment.startActivityForResult(new Intent(fragment.getContext(), ContainerActivity.class), PickerConfig.getInstance().getRequestCode());
    }

    public static void start(Activity activity) {
        PickerManager.getInstance().clear();
        activity.startActivityForResult(new Intent(activity, ContainerActivity.class), PickerConfig.getInstance().getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ImagePickerResources.layout.activity_image_picker);

        // The fragment is tagged with its class name, so it can be found again by that tag.
        getSupportFragmentManager().beginTransaction()
                .replace(ImagePickerResources.id.container, PickerFragment.newInstance(), PickerFragment.class.getSimpleName())
                .commit();
    }
}
