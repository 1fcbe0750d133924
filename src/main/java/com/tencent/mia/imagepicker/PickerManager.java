/*
 * One process-wide list shared by the grid cells: add and remove change it, and indexOf gives each
 * cell its 0-based place. The list persists across pickings until clear is called.
 */
package com.tencent.mia.imagepicker;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The images chosen so far, in the order they were chosen.
 */
public class PickerManager {
    private static final PickerManager INSTANCE = new PickerManager();

    private final ArrayList<Uri> selected = new ArrayList<>();

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        selected.clear();
    }

    public boolean add(Uri uri) {
        // Rejects a repeated Uri or a full list; the cap is read from the current PickerConfig on
        // every call.
        if (selected.contains(uri) || selected.size() >= PickerConfig.getInstance().getMaxCount()) {
            return false;
        }
        selected.add(uri);
        return true;
    }

    public void remove(Uri uri) {
        selected.remove(uri);
    }

    public int indexOf(Uri uri) {
        return selected.indexOf(uri);
    }

    public List<Uri> getSelected() {
        return selected;
    }
}
