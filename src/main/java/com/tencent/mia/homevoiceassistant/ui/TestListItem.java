/*
 * List row built from XML attributes: it inflates the list_item layout into itself, then sets the
 * title text and, when given, the icon from the TestListItem styleable.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

public class TestListItem extends RelativeLayout {

    public TestListItem(Context context) {
        this(context, null);
    }

    public TestListItem(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TestListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.list_item, this);
        String title;
        int iconResouce;
        // The TypedArray is recycled as soon as both values are read, before they are applied to
        // the views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TestListItem);
        title = typedArray.getString(R.styleable.TestListItem_typearray_title);
        iconResouce = typedArray.getResourceId(R.styleable.TestListItem_typearray_icon, 0);
        typedArray.recycle();
        ((TextView) findViewById(R.id.title)).setText(title);
        // getResourceId returns 0 when no icon attribute is set, so the icon keeps the layout's
        // default image.
        if (iconResouce > 0) {
            ((ImageView) findViewById(R.id.icon)).setImageResource(iconResouce);
        }
    }


}
