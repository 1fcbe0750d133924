/*
 * Binds MessageDataManager's shared message list to chat bubbles. getItemCount and
 * onBindViewHolder read the manager's list directly, so the adapter keeps no copy and relies on
 * the caller's notify calls matching changes in that list. Each item is text (type 0) or voice
 * (type 1), which decides bubble width, colour, click handling and the play indicator. Voice taps
 * go to the manager's player, failed sends are retried through reSendMessage, and the holder's
 * setStatus shows one of the sending, failed or read marks.
 */
package com.tencent.mia.homevoiceassistant.activity.message;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.widget.LevelAnimationImageView;
import com.tencent.mia.widget.utils.PixelTool;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Bubble width limits in pixels, set on the first onCreateViewHolder once the parent has a
     * width; 0 means they are not computed yet.
     */
    private float messageMaxWidth = 0;
    private float messageMinWidth = 0;
    private Context context;
    private MessageDataManager messageDataManager = MessageDataManager.getSingleton();

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (messageMaxWidth == 0) {
            // The maximum is the parent's inner width less 40 dp; e.g. a 1080 px parent with no
            // padding at 3x density gives 1080 - 120 = 960 px, and the minimum gives 45 px.
            messageMaxWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - PixelTool.dip2px(context, 40);
            messageMinWidth = PixelTool.dip2px(context, 15);
        }
        MessageViewHolder messageViewHolder = new MessageViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.message_layout, parent, false));

        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        final MessageVO messageVO = messageDataManager.getMessageVOList().get(position);

        // Resets every voice-only setting, since a recycled holder may still carry a fixed width,
        // a click listener or the play icon from a voice message.
        if (messageVO.type == 0) {
            holder.messageTextView.setText(messageVO.text);
            holder.messageTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            holder.messageTextView.setTextColor(context.getResources().getColor(R.color.color_c1));
            holder.messageGroup.setOnClickListener(null);
            holder.playingLabel.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.messageTextView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.messageTextView.setLayoutParams(layoutParams);
        } else if (messageVO.type == 1) {
            holder.messageTextView.setText(messageVO.audioDurationString);
            holder.messageTextView.setTextColor(context.getResources().getColor(R.color.color_c2));
            ViewGroup.LayoutParams layoutParams = holder.messageTextView.getLayoutParams();
            holder.messageTextView.setGravity(Gravity.CENTER);
            // Voice bubble width grows with duration, full width at one minute
            layoutParams.width = (int) ((messageMaxWidth - messageMinWidth) * messageVO.audioDuration / 60000.0F + messageMinWidth);
            // With a min of 45 and a max of 960, 30 000 ms gives 915 * 0.5 + 45 = 502 px, while 90
            // 000 ms gives 1417 and is clamped to 960.
            if (layoutParams.width > messageMaxWidth) {
                layoutParams.width = (int) messageMaxWidth;
            }
            holder.messageTextView.setLayoutParams(layoutParams);
            holder.playingLabel.setVisibility(View.VISIBLE);
            // The model's playing flag picks the animated level list or the static icon, so an
            // item has to be rebound when its playback changes.
            if (messageVO.playing) {
                holder.playingLabel.setImageResource(R.drawable.voice_message_levellist);
                holder.playingLabel.startAnimate();
            } else {
                holder.playingLabel.setImageResource(R.drawable.icon_message_voice3);
                holder.playingLabel.endAnimate();
            }
            // Toggles on the model captured at bind time: pause if it is playing, play otherwise.
            holder.messageGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (messageVO.playing) {
                        messageDataManager.getPlayer().pause(messageVO);
                    } else {
                        messageDataManager.getPlayer().playVoice(messageVO);
                    }
                }
            });
        }

        // The time label shows when interval exceeds 180 000 ms or equals -1; e.g. 200 000 shows
        // it and 60 000 hides it.
        if (messageVO.interval > 3 * 60 * 1000 || messageVO.interval == -1) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(messageVO.timeString);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // A sent message up to the read sequence counts as read
        if (messageVO.status == 3 &&
                messageVO.seq <= messageDataManager.getReadSeq()) {
            // Writes 4 into the shared model, so later binds see the message as read without
            // comparing it to readSeq again.
            messageVO.status = 4;
        }
        holder.setStatus(messageVO.status);
        // Retry listener only for failures; setStatus(1) switches the holder to sending at once
        // instead of waiting for a rebind.
        if (messageVO.status == 2) {
            holder.sendFailureStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageDataManager.reSendMessage(messageVO);
                    holder.setStatus(1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Size of the manager's list, so the activity's scroll positions and the bound items come
        // from the same list.
        return messageDataManager.getMessageVOList().size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder{

        private final TextView messageTextView;
        private final TextView timeText;
        private final View readStatus;
        private final View sendingStatus;
        private final View sendFailureStatus;
        private final LinearLayout messageGroup;
        private final LevelAnimationImageView playingLabel;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageTextView = (TextView) itemView.findViewById(R.id.message_text);
            timeText = (TextView) itemView.findViewById(R.id.message_time);
            readStatus = itemView.findViewById(R.id.read_status);
            sendingStatus = itemView.findViewById(R.id.sending_status);
            sendFailureStatus = itemView.findViewById(R.id.send_failure_status);
            messageGroup = (LinearLayout) itemView.findViewById(R.id.message_linear);
            playingLabel = (LevelAnimationImageView) itemView.findViewById(R.id.message_voice_playing);
        }

        // 1: sending, 2: failed, 4: read
        void setStatus(int status) {
            switch (status) {
                case 1:
                    readStatus.setVisibility(View.GONE);
                    sendingStatus.setVisibility(View.VISIBLE);
                    sendFailureStatus.setVisibility(View.GONE);
                    break;
                case 4:
                    readStatus.setVisibility(View.VISIBLE);
                    sendingStatus.setVisibility(View.GONE);
                    sendFailureStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    readStatus.setVisibility(View.GONE);
                    sendingStatus.setVisibility(View.GONE);
                    sendFailureStatus.setVisibility(View.VISIBLE);
                    break;
                // Any other value, such as 3 before readSeq catches up, hides all three marks.
                default:
                    readStatus.setVisibility(View.GONE);
                    sendingStatus.setVisibility(View.GONE);
                    sendFailureStatus.setVisibility(View.GONE);
            }
        }
    }
}
