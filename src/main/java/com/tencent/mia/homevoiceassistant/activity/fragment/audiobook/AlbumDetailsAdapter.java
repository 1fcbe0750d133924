/*
 * Binds a RecyclerView to an album's programs. Each row shows the title and an optional duration,
 * and the program that is currently playing is tinted blue with a looping Lottie animation. A tap
 * is throttled and reported. It then either animates the row if that program is already playing,
 * or asks MediaPlayerManager to play the list from that program. After a tap, the row shows a
 * spinner until a later bind sees a newly playing program. The fields clickPlayMediaId,
 * currentPlayMediaId and lastClickItem carry that spinner state between click callbacks and binds.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.audiobook;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.MediaPlayerStatus;

import rx.functions.Action1;

public class AlbumDetailsAdapter extends RecyclerView.Adapter<AlbumDetailsAdapter.ViewHolder> {
    private static final String TAG = AlbumDetailsAdapter.class.getSimpleName();
    private ArrayList<ProgramBriefVO> programList = new ArrayList<>();
    private Context mContext;
    /**
     * Passed on to playMediaList, with the value 10 mapped to 2.
     */
    private int mediaType;
    private String title;
    private MediaPlayerManager mediaPlayerManager;
    /**
     * The resId last seen playing during a bind. It is reset to null whenever the status is not
     * playing.
     */
    private String currentPlayMediaId;
    /**
     * Id of the tapped program whose row shows the loading spinner. It is cleared once a bind sees
     * a different program start playing.
     */
    private String clickPlayMediaId;
    /**
     * The loading view currently shown, so it can be hidden when another row takes the spinner.
     */
    private View lastClickItem;


    public AlbumDetailsAdapter(Context context, int type, String title) {
        mContext = context;
        this.title = title;
        mediaType = type;
        mediaPlayerManager = MediaPlayerManager.getSingleton();
    }

    /**
     * Neither cleanData nor setDataList notifies the adapter, so the caller must refresh the view
     * itself.
     */
    public void cleanData() {
        programList.clear();
    }

    /**
     * Appends to the current list rather than replacing it, and a null list is ignored. To replace
     * the data, call cleanData first.
     */
    public void setDataList(ArrayList<ProgramBriefVO> list) {
        if (list != null) {
            programList.addAll(list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_album_details_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ProgramBriefVO programBrief = programList.get(position);
        holder.titleView.setText(programBrief.programTitle);
        // The duration is shown only when it is positive, and it is formatted from the value
        // truncated to int.
        if (programBrief.playTime > 0) {
            holder.playTime.setVisibility(View.VISIBLE);
            holder.playTime.setText(TimeUtils.getFormatHourString((int) programBrief.playTime));
        } else {
            holder.playTime.setVisibility(View.GONE);
        }

        // throttleFirst passes only the first click in each one-second window and drops the rest.
        RxView.clicks(holder.itemView).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The click is reported before the control-status check, so it is counted even
                // when playback is refused.
                report(position,programBrief.albumId);
                if (!StatusManager.getSingleton().checkControlStatus((Activity) mContext)) {
                    return;
                }
                MediaPlayerStatus mediaStatus = mediaPlayerManager.getMediaPlayerStatus();
                // stat 2 表示正在播放
                if (mediaStatus != null && mediaStatus.stat == 2
                        && programBrief.programId.equals(mediaStatus.resId)) {
                    AnimatorUtils.startAlphaAnim(holder.playingAnimView);
                } else {
                    MediaPlayerManager.PlayCallBack callBack = new MediaPlayerManager.PlayCallBack() {
                        @Override
                        public void startPlay() {
                            // Moves the spinner to this row only when it is not already the tapped
                            // program. It hides the previous row's spinner so that at most one
                            // spinner shows.
                            if (!programBrief.programId.equals(clickPlayMediaId)) {
                                if (lastClickItem != null) {
                                    lastClickItem.setVisibility(View.GONE);
                                }
                                holder.loadingView.setVisibility(View.VISIBLE);
                                lastClickItem = holder.loadingView;
                                clickPlayMediaId = programBrief.programId;
                            }
                        }
                    };

                    // Type 10 is sent to the player as 2, and every other type is passed
                    // unchanged.
                    int type = mediaType == 10 ? 2 : mediaType;

                    MediaPlayerManager.getSingleton().playMediaList(mContext, 3, type, programBrief.programId,
                            programBrief.albumId, programBrief.pageNo, programBrief.pageSize, position, -1, callBack);
                }
            }
        });
        // Play status is applied first because it can clear clickPlayMediaId, which the spinner
        // check below then reads. Both steps run on every bind because holders are recycled.
        setPlayStatus(holder, programBrief);

        if (programBrief.programId.equals(clickPlayMediaId)) {
            holder.loadingView.setVisibility(View.VISIBLE);
            lastClickItem = holder.loadingView;
        } else {
            holder.loadingView.setVisibility(View.GONE);
        }

    }

    private void setPlayStatus(ViewHolder holder, ProgramBriefVO programBriefVO) {
        MediaPlayerStatus currentMediaStatus = mediaPlayerManager.getMediaPlayerStatus();

        // Any status other than playing forgets the last playing id, so the next program that
        // plays is treated as newly started.
        if (currentMediaStatus != null
                && currentMediaStatus.stat != 2) {
            currentPlayMediaId = null;
        }


        if (currentMediaStatus != null
                && currentMediaStatus.stat == 2
                && currentMediaStatus.resId.equals(programBriefVO.programId)) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.playTime.setTextColor(mContext.getResources().getColor(R.color.blue));
            holder.playingAnimView.setVisibility(View.VISIBLE);
            if (!holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.playAnimation();
            }
            holder.loadingView.setVisibility(View.GONE);

            // A program that has newly started playing ends the tap spinner. For example, tapping
            // B while A plays sets clickPlayMediaId to B, and a later bind that sees B playing
            // with currentPlayMediaId still A hides the spinner and clears the id.
            if (!currentMediaStatus.resId.equals(currentPlayMediaId)) {
                if (lastClickItem != null) {
                    lastClickItem.setVisibility(View.GONE);
                }
                clickPlayMediaId = null;
            }

            currentPlayMediaId = currentMediaStatus.resId;

        } else {
            // Restores the normal colours and stops the animation, so a recycled holder does not
            // keep a previous row's playing look.
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
            holder.playTime.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            if (holder.playingAnimView.isAnimating()) {
                holder.playingAnimView.pauseAnimation();
            }
            holder.playingAnimView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return programList == null ? 0 : programList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView titleView;
        public final TextView playTime;
        public final LottieAnimationView playingAnimView;
        public final ProgressBar loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.title);
            playTime = (TextView) itemView.findViewById(R.id.play_time);
            playingAnimView = itemView.findViewById(R.id.playing_anim);
            loadingView = itemView.findViewById(R.id.loading_pb);
        }
    }

    /**
     * Throws if the position is outside the list, as ArrayList.get does.
     */
    public ProgramBriefVO getProgramInfo(int position) {
        return programList.get(position);
    }

    /**
     * 点击上报
     */
    private void report(int pos, String id) {
        // The album title fills both the page name and the album name, the row position is sent as
        // the rank, and the album id is sent as the content id.
        ReportParams reportParams = new ReportParams("click_album_detail")
                .add("content_page_name", title)
                .add("album_name", title)
                .add("album_rank_id", pos)
                .add("spec_content_id", id)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType());

        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
