/*
 * onCreateView builds the toolbar, loads every matching image Uri from MediaStore synchronously,
 * and attaches a grid adapter. Each cell reads its tick and order from PickerManager. On tap, a
 * cell either finishes at once or updates the shared selection and redraws the grid. finishWith is
 * the only path that returns RESULT_OK.
 */
package com.tencent.mia.imagepicker.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.mia.imagepicker.ImagePicker;
import com.tencent.mia.imagepicker.ImagePickerResources;
import com.tencent.mia.imagepicker.PickerConfig;
import com.tencent.mia.imagepicker.PickerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the device's images (of the configured types, newest first). With single select a tap
 * returns that image at once; otherwise images are ticked up to the maximum and the toolbar's
 * right button returns them in the order chosen.
 */
public class PickerFragment extends Fragment {
    private static final int SPAN_COUNT = 4;

    /**
     * Filled once by loadImages before the adapter is set; grid positions are indexes into this
     * list.
     */
    private final List<Uri> images = new ArrayList<>();
    private MiaToolbar toolbar;

    public static PickerFragment newInstance() {
        return new PickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ImagePickerResources.layout.fragment_image_picker, container, false);
        toolbar = (MiaToolbar) view.findViewById(ImagePickerResources.id.toolbar);
        toolbar.setTitle(getString(ImagePickerResources.string.picker_title));
        toolbar.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always cancels, even with images ticked, and the caller gets no data
                // Intent.
                requireActivity().setResult(Activity.RESULT_CANCELED);
                requireActivity().finish();
            }
        });
        // In single-select mode a tap already returns, so the done button is disabled.
        toolbar.setEnableRightButton(!PickerConfig.getInstance().isSingleSelect());
        toolbar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(PickerManager.getInstance().getSelected());
            }
        });
        RecyclerView list = (RecyclerView) view.findViewById(ImagePickerResources.id.picker_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // The images are loaded before setAdapter, so the first layout already has the full count.
        loadImages();
        list.setAdapter(new ImageAdapter());
        return view;
    }

    private void loadImages() {
        images.clear();
        List<String> mimeTypes = PickerConfig.getInstance().getMimeTypes();
        String selection = null;
        String[] args = null;
        // An empty type list leaves selection null, which queries all images. Two types build
        // "mime_type IN (?,?)" with the types as bound arguments.
        if (!mimeTypes.isEmpty()) {
            selection = MediaStore.Images.Media.MIME_TYPE + " IN (" + TextUtils.join(",", Collections.nCopies(mimeTypes.size(), "?")) + ")";
            args = mimeTypes.toArray(new String[0]);
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is projected, so column 0 is the id, and DATE_ADDED DESC puts the newest first.
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = requireContext().getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Each id is appended to the collection Uri: id 42 gives EXTERNAL_CONTENT_URI
                // followed by /42.
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        } catch (SecurityException e) {
            // no permission to read the images: the grid stays empty
        }
    }

    private void finishWith(List<Uri> uris) {
        Intent data = new Intent();
        // The list is copied, so the result does not change if the shared selection is cleared
        // later; the extra also requires an ArrayList.
        data.putParcelableArrayListExtra(ImagePicker.EXTRA_RESULT, new ArrayList<>(uris));
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(ImagePickerResources.layout.image_picker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            final Uri uri = images.get(position);
            Glide.with(holder.itemView.getContext()).load(uri).centerCrop().into(holder.image);
            final PickerManager manager = PickerManager.getInstance();
            // index is -1 when this Uri is not chosen; otherwise it is the Uri's 0-based place in
            // the order chosen.
            int index = manager.indexOf(uri);
            holder.status.setSelect(index >= 0);
            if (index >= 0) {
                holder.status.setIndex(index);
            }
            // Set on every bind because holders are reused for other positions; an old listener
            // would act on the wrong Uri.
            holder.status.setOnStatusChangeListener(new OnStatusChangeListener() {
                @Override
                public boolean onStatusChange(boolean selected) {
                    // Single select ignores the requested state: the selection is replaced by this
                    // one Uri, and the screen returns it.
                    if (PickerConfig.getInstance().isSingleSelect()) {
                        manager.clear();
                        manager.add(uri);
                        finishWith(manager.getSelected());
                        return true;
                    }
                    if (selected) {
                        if (!manager.add(uri)) {
                            // add fails for a repeat or when the cap is reached; returning false
                            // tells the view to stay unticked.
                            return false;
                        }
                    } else {
                        manager.remove(uri);
                    }
                    // Redraws every cell, not just this one, so the others renumber: removing the
                    // first of three chosen moves the rest from 1, 2 to 0, 1.
                    notifyDataSetChanged();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final SquareImageView image;
        final StatusView status;

        ImageHolder(View itemView) {
            super(itemView);
            // The casts require the item layout to use SquareImageView and StatusView for these
            // ids.
            image = (SquareImageView) itemView.findViewById(ImagePickerResources.id.image);
            status = (StatusView) itemView.findViewById(ImagePickerResources.id.status);
        }
    }
}
