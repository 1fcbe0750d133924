/*
 * Bottom dialog listing rows that each show text and a round image, plus an optional bottom button
 * and header text. Builder sets those two texts or hides their views. addButton appends a row and
 * returns it, so the caller can pass the row to addPicture, which loads the row's image from a URL
 * with Glide.
 */
package com.tencent.mia.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.widget.utils.PixelTool;

public class PictureListButtonDialog extends BottomWideDialog {

    public PictureListButtonDialog(Context context) {
        super(context, R.style.MiaNoTitleDialog);
        initView(context);
    }

    public static class Builder {
        Context context;
        String title;
        String button;
        String button2;

        public Builder(Context c) {
            context = c;
        }

        public Builder title(int id) {
            title = context.getResources().getString(id);
            return this;
        }

        public Builder title(String s) {
            title = s;
            return this;
        }

        public Builder button(int id) {
            button = context.getString(id);
            return this;
        }

        /**
         * s becomes the bottom button text and s2 the text of the dialog_title view.
         */
        public Builder button(String s ,String s2) {
            button = s;
            button2 = s2;
            return this;
        }


        public PictureListButtonDialog build() {
            PictureListButtonDialog dialog = null;
            dialog = new PictureListButtonDialog(context);
            if (!TextUtils.isEmpty(button)) {
                TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_button);
                dialogButton.setText(button);
            } else {
                dialog.findViewById(R.id.dialog_button).setVisibility(View.GONE);

            }

            // The button2 text goes into the dialog_title view. If it is null or empty, that view
            // is hidden.
            if (!TextUtils.isEmpty(button2)) {
                TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_title);
                dialogButton.setText(button2);
            } else {
                dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);

            }
            return dialog;
        }
    }


    private void initView(Context context) {

        final View v = View.inflate(context, R.layout.picture_list_button_dialog, null);
        setContentView(v);
        // The dialog cannot be cancelled with the back key or an outside touch.
        setCancelable(false);
    }

    /**
     * Rows are full width and 58 dp high and are appended in call order. The tag lets a shared
     * listener identify a row. The returned row carries the button_icon view that addPicture
     * fills.
     */
    public View addButton(String string,Object tag, View.OnClickListener listener) {
        View buttonView = View.inflate(getContext(), R.layout.picture_list_button, null);
        TextView textView = (TextView) buttonView.findViewById(R.id.button_title);
        textView.setText(string);
        buttonView.setTag(tag);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 58));
        LinearLayout container = (LinearLayout) findViewById(R.id.button_list);
        container.addView(buttonView, param);
        buttonView.setOnClickListener(listener);
        return buttonView;
    }

    /**
     * view should be a row returned by addButton. Glide loads the URL asynchronously, crops it to
     * a circle and shows icon_guest if the load fails.
     */
    public void addPicture(View view, String url) {
        ImageView imageView = (ImageView) view.findViewById(R.id.button_icon);
        Glide.with(getContext()).load(url).error(R.drawable.icon_guest).transform(new GlideCircleTransform(getContext())).into(imageView);
    }


    public void bottomButtonListener(View.OnClickListener r) {
        findViewById(R.id.dialog_button).setOnClickListener(r);
    }
}
