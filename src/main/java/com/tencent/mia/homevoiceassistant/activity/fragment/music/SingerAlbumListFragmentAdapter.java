/*
 * Binds a growing list of AlbumBrief items to album rows, each showing a cover, a name and a
 * subtitle built from publish time and song count. The list only grows through setAlbumList, and
 * updateItem patches single rows in place when cover and track count arrive later. Clicking a row
 * opens the album's clickUrl through SchemeTaskManager and reports the click.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;

import java.util.ArrayList;

import jce.mia.AlbumBrief;

public class SingerAlbumListFragmentAdapter extends RecyclerView.Adapter<SingerAlbumListFragmentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Public and mutable; adapter positions index directly into this list.
     */
    public ArrayList<AlbumBrief> albumList = new ArrayList<>();

    public SingerAlbumListFragmentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so passing a page that was already added duplicates its rows.
     */
    public void setAlbumList(ArrayList<AlbumBrief> list) {
        albumList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Updates only the first album whose id matches, where TextUtils.equals treats two nulls as
     * equal, and refreshes just that row; no match changes nothing.
     */
    public void updateItem(String albumId, String cover, int trackNum) {
        for (int i = 0; i < albumList.size(); i++) {
            AlbumBrief albumBrief = albumList.get(i);
            if (TextUtils.equals(albumBrief.id, albumId)) {
                albumBrief.coverUrl = cover;
                albumBrief.sections = trackNum;
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singer_album_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final AlbumBrief albumBrief = albumList.get(position);
        // Recycled holders keep their previous image, so the default is set explicitly when there
        // is no cover URL; Glide shows the same default while loading and on error.
        if (!TextUtils.isEmpty(albumBrief.coverUrl)) {
            Glide.with(mContext)
                    .load(albumBrief.coverUrl)
                    .placeholder(R.drawable.default_album)
                    .error(R.drawable.default_album)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into(holder.albumImg);
        } else {
            holder.albumImg.setImageResource(R.drawable.default_album);
        }

        //  专辑名
        if (!TextUtils.isEmpty(albumBrief.name)) {
            holder.titleView.setText(albumBrief.name);
        } else {
            // Cleared explicitly so a recycled row does not keep another album's name.
            holder.titleView.setText("");
        }

        // Example: a publish time plus 12 sections gives the time, two spaces, then album_song_num
        // formatted with 12. Sections of 0 or less leave only the time, and with neither the
        // subtitle is empty.
        StringBuilder sb = new StringBuilder();

        //发行时间
        if (!TextUtils.isEmpty(albumBrief.publishTime)) {
            sb.append(albumBrief.publishTime);
            sb.append("  ");
        }

        //专辑歌曲数量
        if (albumBrief.sections > 0) {
            sb.append(mContext.getString(R.string.album_song_num, albumBrief.sections));
        }

        holder.subtitleView.setText(sb);

        // albumBrief is final so the listener can capture it; the listener is replaced on each
        // bind, so a recycled row opens the album it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SchemeTaskManager.getInstance().handleScheme(mContext, albumBrief.clickUrl);

                reportAlbumClick(albumBrief.artist, albumBrief.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that was passed to the superclass constructor.
         */
        public View itemView;

        // icon
        public ImageView albumImg;

        //标题
        public TextView titleView;


        //标题下简单描述
        public TextView subtitleView;

        public ViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            albumImg = itemView.findViewById(R.id.album_img);

            titleView = itemView.findViewById(R.id.title);

            subtitleView = itemView.findViewById(R.id.subtitle);
        }
    }

    /**
     * Sends a click event under a fixed key through ReportManager, with the singer and album names
     * as parameters.
     */
    private void reportAlbumClick(String singer, String albumTitle) {
        ReportParams reportParams = new ReportParams("click_singer_detial_album_list_one")
                .add("singer_name", singer)
                .add("album_name", albumTitle);

        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
