/*
 * Static helpers that replace an activity's action bar title with a centred custom view, either
 * white single-line text or an icon. Each helper does nothing when the activity has no support
 * action bar.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mia.homevoiceassistant.R;

public class ToolBarHelper {
    // 标题 textView
    public static void customActionBarTitle(AppCompatActivity appCompatActivity, String text){
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            // Clears the built-in title so only the custom view is shown, and enables custom-view
            // display so setCustomView takes effect.
            actionBar.setTitle(null);
            actionBar.setDisplayShowCustomEnabled(true);
            TextView textView = new TextView(appCompatActivity);
            textView.setTextAppearance(appCompatActivity,R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(appCompatActivity.getResources().getColor(R.color.colorWhite));
            textView.setSingleLine(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            actionBar.setCustomView(textView, layoutParams);
        }
    }

    // 标题 textView
    public static void customActionBarTitle(AppCompatActivity appCompatActivity, int textId){
        // Resolves the string resource and delegates to the text overload.
        String text = appCompatActivity.getString(textId);
        customActionBarTitle(appCompatActivity,text);
    }

    // 标题 icon
    public static void customActionBarIcon(AppCompatActivity appCompatActivity, int iconId){
        // Same setup as the text version, but with a centred ImageView of the given drawable.
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayShowCustomEnabled(true);
            ImageView imageView = new ImageView(appCompatActivity);
            imageView.setImageResource(iconId);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            actionBar.setCustomView(imageView, layoutParams);
        }
    }
}
