/*
 * A process-wide holder read by the picker screens: callers chain setters on reset() or
 * getInstance(), and PickerManager and PickerFragment read the values each time they need them.
 */
package com.tencent.mia.imagepicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Settings of the next picking: the request code the result comes back with, how many images
 * may be chosen, whether one tap picks and returns at once, and which image types are listed.
 */
public class PickerConfig {
    /**
     * Not final: reset swaps in a new object, so a reference taken before reset keeps the old
     * settings.
     */
    private static PickerConfig instance = new PickerConfig();

    private int requestCode;
    /**
     * The default cap is nine images; PickerManager.add rejects additions once this many are
     * chosen.
     */
    private int maxCount = 9;
    private boolean singleSelect;
    private final List<String> mimeTypes = new ArrayList<>();

    public static PickerConfig getInstance() {
        return instance;
    }

    /**
     * Starts a new configuration from the defaults and makes it the current one.
     */
    public static PickerConfig reset() {
        instance = new PickerConfig();
        return instance;
    }

    public PickerConfig setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public PickerConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public PickerConfig setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
        return this;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    /**
     * Types are format names such as "JPEG" or "PNG"; none means every image type.
     */
    public PickerConfig setImageTypes(String... types) {
        mimeTypes.clear();
        for (String type : types) {
            // Locale.US keeps lower-casing independent of the device language, so "JPEG" becomes
            // "image/jpeg". Calling with no arguments empties the list.
            mimeTypes.add("image/" + type.toLowerCase(Locale.US));
        }
        return this;
    }

    public List<String> getMimeTypes() {
        // Returns the live list, not a copy.
        return mimeTypes;
    }
}
