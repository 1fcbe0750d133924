/*
 * Builds a card view that inflates its media layout into itself and sets its large icon, small
 * icon and title from XML attributes. All three constructors lead to the three-argument one, which
 * inflates the layout before reading attributes so that the icon and title views exist when they
 * are set.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.domain;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

public class MediaDomainCard extends RelativeLayout {

    /**
     * Filled once by initView after inflation and null until then.
     */
    private View musicEmpty;
    private View musicContent;
    private TextView musicTitle;
    private TextView singer;
    private ImageView album;

    public MediaDomainCard(Context context) {
        // With null attributes the card shows the default music icons and an empty title.
        this(context, null);
    }

    public MediaDomainCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaDomainCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below can find them.
        mInflater.inflate(R.layout.media_domain_card, this, true);

        musicEmpty = findViewById(R.id.music_empty);
        musicContent = findViewById(R.id.music_content);
        musicTitle = (TextView) findViewById(R.id.music_title);
        singer = (TextView) findViewById(R.id.singer);
        album = (ImageView) findViewById(R.id.album);


        // Styleable indices: 0 = large icon, 1 = small icon, 2 = card title
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MediaDomainCard);
        String titleString = ta.getString(2);
        // A missing icon attribute falls back to the bundled music drawables, while a missing
        // title gives null, which shows as empty text.
        int strIconId = ta.getResourceId(0, R.drawable.icon_music_large);
        int smallIcon = ta.getResourceId(1, R.drawable.icon_music_small);
        // The TypedArray is not used after recycle, which is why all three values are read first.
        ta.recycle();
        ((ImageView) findViewById(R.id.large_icon)).setImageResource(strIconId);
        ((ImageView) findViewById(R.id.small_icon)).setImageResource(smallIcon);
        ((TextView) findViewById(R.id.card_title)).setText(titleString);
    }
}
