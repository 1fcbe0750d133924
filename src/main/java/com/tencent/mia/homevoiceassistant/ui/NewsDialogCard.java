/*
 * Builds a news card from a stub layout and fills it from a NewsVO: setup writes the title, shows
 * or hides the summary and provider lines, and loads the picture through Glide.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.NewsVO;

/**
 * Dialogue card for a news item the speaker read out: picture, title, summary and provider.
 */
public class NewsDialogCard extends RelativeLayout {
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView providerView;
    private final ImageView imageView;

    public NewsDialogCard(Context context) {
        this(context, null);
    }

    public NewsDialogCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without a root, so the stub's own top-level layout params are dropped and
        // addView gives it full width and wrapped height; the findViewById lookups below rely on
        // this view already being attached.
        View contentView = inflate(getContext(), R.layout.stub_news_card, null);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = (TextView) findViewById(R.id.title);
        summaryView = (TextView) findViewById(R.id.summary);
        providerView = (TextView) findViewById(R.id.provider);
        imageView = (ImageView) findViewById(R.id.image);
    }

    /**
     * Empty summary, provider or picture hides that part.
     */
    public void setup(NewsVO newsVO) {
        titleView.setText(newsVO.title);
        showText(summaryView, newsVO.summary);
        // The provider goes into the domain_provider format string only when present; otherwise
        // null reaches showText, which hides the line.
        showText(providerView, TextUtils.isEmpty(newsVO.provider) ? null
                : String.format(getResources().getString(R.string.domain_provider), newsVO.provider));
        // Both branches set visibility, so calling setup again for another item never keeps the
        // previous item's hidden or shown picture; the placeholder colour fills the slot until
        // Glide's load finishes.
        if (TextUtils.isEmpty(newsVO.imageUrl)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(newsVO.imageUrl).placeholder(R.color.img_default_bg).centerCrop().into(imageView);
        }
    }

    private static void showText(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }
}
