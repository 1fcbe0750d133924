/*
 * Binds an album's programs into song rows and starts playback of a row when it is tapped. Rows
 * build up across pages through setDataList and are never removed. Each bind reads the player
 * status to style the row. Two ids track a tap in progress: clickPlayMediaId marks the row whose
 * spinner shows until the status reports that id, and currentPlayMediaId holds the last id the
 * status reported. The fragment wraps this adapter with a header and a footer, so its indices are
 * one less than the list positions, and it calls getProgramInfo for random play.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.ProgramBriefVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.utils.AnimatorUtils;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class ChildrenSongListFragmentAdapter extends RecyclerView.Adapter<ChildrenSongListFragmentAdapter.ViewHolder> {

    /**
     * Grows only by appending; index i is row i of this adapter.
     */
    private ArrayList<ProgramBriefVO> programList = new ArrayList<>();
    private Context context;
    private int mediaType;
    /**
     * Set by the startPlay callback to the tapped program, and cleared during bind once
     * currentPlayMediaId equals it.
     */
    private String clickPlayMediaId;
    /**
     * Last program id for which setPlayingStatus found a matching status.
     */
    private String currentPlayMediaId;
    private MediaPlayerManager mediaPlayerManager;
    private String title;
    /**
     * Loading spinner of the most recently tapped row; hidden when another row is tapped or when
     * the status moves to a new id.
     */
    private View lastClickItem;

    public ChildrenSongListFragmentAdapter(Context context, int mediaType, String title) {
        this.context = context;
        this.title = title;
        this.mediaType = mediaType;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
    }

    /**
     * Appends, so each successful page adds to the earlier ones; a null list is ignored.
     */
    public void setDataList(ArrayList<ProgramBriefVO> list) {
        if (list != null) {
            programList.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_song_list_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProgramBriefVO programBriefVO = programList.get(position);
        // Styling runs first because it may update currentPlayMediaId, which the spinner check
        // below reads.
        setPlayingStatus(programBriefVO, holder);
        holder.title.setText(programBriefVO.programTitle);
        // The subtitle joins anchor and album name with a dot when both exist and otherwise uses
        // whichever one is present; with neither, setText is not called.
        if (!TextUtils.isEmpty(programBriefVO.anchor)
                && !TextUtils.isEmpty(programBriefVO.albumName)) {
            holder.singerAlbum.setText(programBriefVO.anchor + " · " + programBriefVO.albumName);
        } else if (!TextUtils.isEmpty(programBriefVO.anchor)) {
            holder.singerAlbum.setText(programBriefVO.anchor);
        } else if (!TextUtils.isEmpty(programBriefVO.albumName)) {
            holder.singerAlbum.setText(programBriefVO.albumName);
        }
        // Caps the title width at the screen width minus 96 dp.
        holder.title.setMaxWidth(PixelTool.getDisplayWidth(context) - PixelTool.dip2px(context, 96));
        // Once the status reports the tapped id, the pending tap is cleared, so no row keeps the
        // spinner.
        if (clickPlayMediaId != null && currentPlayMediaId != null && currentPlayMediaId.equals
                (clickPlayMediaId)) {
            clickPlayMediaId = null;
        }
        // equals is called on programId, so a null clickPlayMediaId just hides the spinner.
        if (programBriefVO.programId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }
        RxView.clicks(holder.musicItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The report is sent before the control check, so taps are counted even
                        // when playback is then refused.
                        report(position, programBriefVO.albumId);
                        if (!StatusManager.getSingleton().checkControlStatus((Activity)context)) {
                            return;
                        }
                        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
                        // If the tapped row already matches a status with stat 2, only an alpha
                        // animation runs and no new playback is requested.
                        if (status != null && status.stat == 2 &&
                                programBriefVO.programId.equals(status.resId)) {
                            AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                        } else {
                            // startPlay moves the spinner from the previously tapped row to this
                            // one and records this program as pending; a repeated call for the
                            // same pending id changes nothing.
                            MediaPlayerManager.PlayCallBack callBack = new MediaPlayerManager.PlayCallBack() {
                                @Override
                                public void startPlay() {
                                    if (!programBriefVO.programId.equals(clickPlayMediaId)) {
                                        if (lastClickItem != null) {
                                            lastClickItem.setVisibility(View.GONE);
                                        }
                                        holder.loadingView.setVisibility(View.VISIBLE);
                                        lastClickItem = holder.loadingView;
                                        clickPlayMediaId = programBriefVO.programId;
                                    }
                                }
                            };
                            // The page size 20 is passed directly here and equals the fragment's
                            // pageSize.
                            mediaPlayerManager.playMediaList(context, 3, mediaType,
                                    programBriefVO.programId, programBriefVO.albumId, programBriefVO.pageNo,
                                    20, position, -1, callBack);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return programList.size();
    }

    /**
     * A row matches when the status has stat 2 and a resId equal to its programId. Matching rows
     * get color_b1 text, a visible running animation, no spinner and an enabled row; other rows
     * get color_c1/color_c2 text and a paused, hidden animation. When the status id differs from
     * currentPlayMediaId, the last tap's spinner is hidden before the new id is stored.
     */
    private void setPlayingStatus(ProgramBriefVO programBriefVO, ViewHolder holder) {
        MediaPlayerStatus status = mediaPlayerManager.getMediaPlayerStatus();
        if (status != null && status.stat == 2 && programBriefVO.programId.equals(
                status.resId)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_b1));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            // Started only when not already running, so rebinding leaves a running animation
            // alone.
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }
            holder.loadingView.setVisibility(View.GONE);
            holder.musicItem.setEnabled(true);
            if (!status.resId.equals(currentPlayMediaId) && lastClickItem != null) {
                lastClickItem.setVisibility(View.GONE);
            }
            currentPlayMediaId = status.resId;
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.singerAlbum.setTextColor(context.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * position must lie in 0..getItemCount()-1, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public ProgramBriefVO getProgramInfo(int position) {
        return programList.get(position);
    }

    /**
     * Looks up the row's views once; musicItem is the whole row and receives the click.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView singerAlbum;
        final LottieAnimationView playingAnimView;
        final ProgressBar loadingView;
        final LinearLayout tagContainer;
        final View musicItem;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.song_name);
            singerAlbum = (TextView) itemView.findViewById(R.id.singer_album);
            playingAnimView = (LottieAnimationView) itemView.findViewById(R.id.playing_anim);
            loadingView = (ProgressBar) itemView.findViewById(R.id.loading_pb);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.tag_container);
            musicItem = itemView;
        }
    }

    /**
     * Sends the same event as the fragment's report, but with the row position and the program's
     * album id.
     */
    private void report(int position, String contentId) {
        ReportParams params = new ReportParams("click_album_detail")
                .add("content_page_name", title)
                .add("album_name", title)
                .add("album_rank_id", position)
                .add("spec_content_id", contentId)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());
        ReportManager.getInstance().reportEventToBeacon(params);
    }
}
