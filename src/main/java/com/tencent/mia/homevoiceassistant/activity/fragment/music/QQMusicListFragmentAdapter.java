/*
 * Fills a grid of playlist cells, each with a cover image loaded by Glide and a title. Tapping a
 * cell passes its clickUrl to MainActivity.handleScheme. The list is replaced as a whole through
 * setDataList.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.imagepicker.ui.SquareImageView;

import java.util.ArrayList;

import jce.mia.ListItem;

public class QQMusicListFragmentAdapter extends RecyclerView.Adapter<QQMusicListFragmentAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<ListItem> dataList;

    public QQMusicListFragmentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself and redraws every cell.
     */
    public void setDataList(ArrayList<ListItem> dataList) {
        this.dataList = dataList;

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_qqmusic_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ListItem listItem = dataList.get(position);

        // Shows a plain color while the image loads and the default album art if loading fails.
        // The source image is cached on disk and center-cropped into the square view.
        Glide.with(mContext)
                .load(listItem.image)
                .placeholder(R.color.img_default_bg)
                .error(R.drawable.default_album)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into(holder.albumImg);

        if (!TextUtils.isEmpty(listItem.title)) {
            holder.albumName.setText(listItem.title);
        }

        // Casts the constructor's context to MainActivity, so the adapter must be created with
        // that activity as its context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).handleScheme(listItem.clickUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Looks up the cover and title views once per inflated cell so that binding does not search
     * the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final SquareImageView albumImg;
        public final TextView albumName;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            albumImg = (SquareImageView) view.findViewById(R.id.album_img);
            albumName = (TextView) view.findViewById(R.id.album_name);
        }
    }
}
