/*
 * Mirrors the app's R classes under nested classes with the same names, so picker code refers to
 * ImagePickerResources.layout.x just as it would to R.layout.x.
 */
package com.tencent.mia.imagepicker;

import com.tencent.mia.homevoiceassistant.R;

/**
 * The resources the image picker uses, taken from the app's resource table.
 */
public final class ImagePickerResources {
    /**
     * Only static constants are held, so no instance is ever needed.
     */
    private ImagePickerResources() {
    }

    /**
     * Layouts inflated by the picker; each value is the app's own R.layout id, so renaming a
     * layout file means updating it here.
     */
    public static final class layout {
        public static final int activity_image_picker = R.layout.activity_image_picker;
        public static final int fragment_image_picker = R.layout.fragment_image_picker;
        public static final int image_picker_item = R.layout.image_picker_item;
        public static final int layout_status = R.layout.layout_status;
        public static final int mia_toolbar = R.layout.mia_toolbar;
    }

    /**
     * View ids used with findViewById; they must match ids in the layouts above, or lookups return
     * null.
     */
    public static final class id {
        public static final int back = R.id.back;
        public static final int container = R.id.container;
        public static final int image = R.id.image;
        public static final int iv_unselect = R.id.iv_unselect;
        public static final int picker_list = R.id.picker_list;
        public static final int right_button = R.id.right_button;
        public static final int status = R.id.status;
        public static final int title = R.id.title;
        public static final int toolbar = R.id.toolbar;
        public static final int tv_selected = R.id.tv_selected;
    }

    public static final class dimen {
        public static final int action_bar_height = R.dimen.action_bar_height;
    }

    public static final class string {
        public static final int picker_title = R.string.picker_title;
        public static final int picker_done = R.string.picker_done;
    }
}
