/*
 * Shows a card header whose icon reflects the kind of session a SessionGroup holds. setType maps
 * most domainType values straight to a drawable. For 0, 1, 10 and 13 it calls getDrawableId, which
 * scans the group's messages for media content and picks a crosstalk or music icon. Unmatched
 * values, including 11, keep the chat icon.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.data.SessionGroup;
import com.tencent.mia.homevoiceassistant.data.SessionMessageVO;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

/**
 * 卡片的title
 */

public class CardTitle extends LinearLayout {

    private static final String TAG = CardTitle.class.getSimpleName();

    public CardTitle(Context context) {
        this(context, null);
    }

    public CardTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupContent();
    }

    private View contentView;
    private ImageView feedbackBtn;
    private ImageView typeIcon;

    private void setupContent() {
        // With this as root, the card_title layout is attached as children of this LinearLayout,
        // so typeIcon can be found on it right away.
        contentView = View.inflate(getContext(), R.layout.card_title, this);
        typeIcon = (ImageView) findViewById(R.id.type_icon);

        setGravity(Gravity.CENTER);
    }

    /**
     * sessionGroup must be non-null; type_chat is the starting value that any unlisted domainType
     * keeps.
     */
    public void setType(SessionGroup sessionGroup) {
        int drawableId = R.drawable.type_chat;
        int type = sessionGroup.domainType;

        Log.d(TAG, "type = " + type);
        if (type == -1) {
            drawableId = R.drawable.type_chat;
            typeIcon.setImageResource(drawableId);
            return;
        }

        switch (type) {
            case 0:
                // Types 0, 1, 10 and 13 depend on message content; for example, a group of type 1
                // whose first media message carries mediaType 4 gets type_crosstalk.
                drawableId = getDrawableId(sessionGroup);
                break;
            case 1:
            case 10:
            case 13:
                drawableId = getDrawableId(sessionGroup);
                break;
            case 6:
                drawableId = R.drawable.type_weather;
                break;
            case 9:
                drawableId = R.drawable.type_news;
                break;
            case 8:
                drawableId = R.drawable.type_stock;
                break;
            case 4:
                drawableId = R.drawable.type_agenda;
                break;
            case 12:
                drawableId = R.drawable.type_sport;
                break;
            case 5:
                drawableId = R.drawable.type_notebook;
                break;
            case 3:
            case 2:
                drawableId = R.drawable.type_alarm;
                break;
            case 11:
            default:
                break;
        }

        typeIcon.setImageResource(drawableId);
    }

    /**
     * 通过媒体类型获取图标
     */
    private int getDrawableId(SessionGroup sessionGroup) {
        // A null or empty message list gives the chat icon without scanning.
        if (sessionGroup.messageVOList == null || sessionGroup.messageVOList.size() <= 0) {
            return R.drawable.type_chat;
        }

        ArrayList<MediaInfoVO> mediaInfoVOs;
        // Messages are checked in order, and the first media message with a non-empty content list
        // decides the icon; messages of other types are skipped.
        for (SessionMessageVO sessionMessageVO : sessionGroup.messageVOList) {
            Log.d(TAG, "sessionMessageVO.type = " + sessionMessageVO.type);
            switch (sessionMessageVO.type) {
                case 2:
                case 9:
                case 11:
                case 13:
                    // For message types 2, 9, 11 and 13 the content is treated as a list of
                    // MediaInfoVO, and only its first entry is inspected.
                    mediaInfoVOs = ((ArrayList<MediaInfoVO>) sessionMessageVO.content);
                    if (mediaInfoVOs != null && mediaInfoVOs.size() > 0) {
                        MediaInfoVO mediaInfo = mediaInfoVOs.get(0);
                        Log.d(TAG, "mediaInfo.mediaType = " + mediaInfo.mediaType);
                        if(mediaInfo.mediaType == 4) {
                            return R.drawable.type_crosstalk;
                        }else {
                            return R.drawable.type_music;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Reached when no message yields media info, for example when all messages are of other
        // types or their media lists are empty.
        return R.drawable.type_chat;
    }

}
