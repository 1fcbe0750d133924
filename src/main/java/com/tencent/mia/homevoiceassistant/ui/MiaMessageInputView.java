/*
 * A chat input bar that switches between a hold-to-talk button and a text field with a send
 * button, and saves the chosen mode in shared preferences. initView inflates the layout and
 * restores the saved mode. It then wires the mode toggle, the press-and-hold touch handling and
 * the send click. Touches on the voice button become VoiceButtonListener calls: a press, a drag
 * past a threshold above the button that arms cancel, a drag back that disarms it, and a release
 * that ends in onCancel or onUp depending on that flag. Sent text goes to TextButtonListener and
 * the field is cleared.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.KeyBoardUtils;
import com.tencent.mia.widget.utils.PixelTool;

public class MiaMessageInputView extends RelativeLayout {

    /**
     * Per press the order is onPressed once, then any alternating onMoveOut and onMoveIn calls,
     * then exactly one of onUp or onCancel.
     */
    public interface VoiceButtonListener {
        void onPressed();
        void onUp();
        void onCancel();
        void onMoveIn();
        void onMoveOut();
    }

    public interface TextButtonListener {
        void onSendMessage(String text);
    }

    private static final int TEXT_MODE = 0;
    private static final int VOICE_MODE = 1;

    /**
     * The default before initView replaces it with the saved preference.
     */
    private int inputMode = VOICE_MODE;

    private ImageView inputModeImageView;
    private View inputTextFrame;
    private EditText inputTextEditText;
    private View sendTextMessage;
    private TextView inputVoiceFrame;

    /**
     * True while the finger is dragged more than mMaxRate above the button's top. It decides
     * between onCancel and onUp and is reset on every release.
     */
    private boolean readyCancelPress = false;
    private VoiceButtonListener voiceButtonListener;
    private TextButtonListener textButtonListener;

    public MiaMessageInputView(Context context) {
        this(context, null);
    }

    public MiaMessageInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaMessageInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setVoiceButtonListener(VoiceButtonListener listener) {
        this.voiceButtonListener = listener;
    }

    public void setTextButtonListener(TextButtonListener listener) {
        this.textButtonListener = listener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_message_input, this);

        inputModeImageView = (ImageView) findViewById(R.id.input_mode);
        inputVoiceFrame = (TextView) findViewById(R.id.input_voice);
        inputTextFrame = findViewById(R.id.input_text_frame);
        inputTextEditText = (EditText) findViewById(R.id.input_text);
        sendTextMessage = findViewById(R.id.send_msg);

        //设置当前输入状态为文字输入还是语音输入
        int savedMode = PreferenceHelper.getSingleton(getContext()).getSp().getInt("KEY.INT.MSG_INPUT_MODE", VOICE_MODE);
        // A saved VOICE_MODE equals the default, so no preference is written. The view visibility
        // is still applied, because setInputMode always runs that part.
        setInputMode(savedMode);

        inputModeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode==TEXT_MODE ? VOICE_MODE : TEXT_MODE);
            }
        });

        // The cancel threshold is twice the pixel value PixelTool.dip2px returns for 48.
        final float mMaxRate = PixelTool.dip2px(getContext(), 48.0f) * 2;
        inputVoiceFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event returns true, so the button keeps getting MOVE and UP events after
                // DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        inputVoiceFrame.setBackgroundResource(R.drawable.bnt_input_voice_bg_pressed);
                        inputVoiceFrame.setText("松开 结束");
                        if (voiceButtonListener != null) {
                            voiceButtonListener.onPressed();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (voiceButtonListener != null) {
                            if (readyCancelPress) {
                                voiceButtonListener.onCancel();
                            } else {
                                voiceButtonListener.onUp();
                            }
                        }
                        readyCancelPress = false;
                        inputVoiceFrame.setBackgroundResource(R.drawable.bnt_input_voice_bg);
                        inputVoiceFrame.setText("按住 说话");
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float curY = event.getY();
                        // y is relative to the button's top, so negative means above it. Example
                        // with a threshold of 288: y = -300 arms cancel once, and a later y = -200
                        // disarms it. The flag makes each callback fire only on a crossing, and
                        // exactly -mMaxRate changes nothing.
                        if (curY < -mMaxRate && !readyCancelPress) {
                            readyCancelPress = true;
                            inputVoiceFrame.setText("松开 取消");
                            if (voiceButtonListener != null) {
                                voiceButtonListener.onMoveOut();
                            }
                        } else if (curY > -mMaxRate && readyCancelPress) {
                            readyCancelPress = false;
                            inputVoiceFrame.setText("松开 结束");
                            if (voiceButtonListener != null) {
                                voiceButtonListener.onMoveIn();
                            }
                        }
                        break;
                    }
                    // Handled the same as ACTION_UP, so the listener always gets a closing onUp or
                    // onCancel.
                    case MotionEvent.ACTION_CANCEL:
                        if (voiceButtonListener != null) {
                            if (readyCancelPress) {
                                voiceButtonListener.onCancel();
                            } else {
                                voiceButtonListener.onUp();
                            }
                        }
                        readyCancelPress = false;
                        inputVoiceFrame.setBackgroundResource(R.drawable.bnt_input_voice_bg);
                        inputVoiceFrame.setText("按住 说话");
                        break;
                }
                return true;
            }

        });

        sendTextMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputTextEditText.getText().toString();
                // Empty text is not sent, but the field is cleared either way, including when no
                // listener is set.
                if (!TextUtils.isEmpty(text)) {
                    if (textButtonListener != null) {
                        textButtonListener.onSendMessage(text);
                    }
                }
                inputTextEditText.setText(null);
            }
        });

    }

    /**
     * Writes the preference only when the mode changes, but applies the icon and visibility on
     * every call. Switching to voice also hides the soft keyboard.
     */
    private void setInputMode(int mode) {
        if (inputMode != mode) {
            PreferenceHelper.getSingleton(getContext()).edit().putInt("KEY.INT.MSG_INPUT_MODE", mode).apply();
            inputMode = mode;
        }
        if (inputMode==TEXT_MODE) {
            inputModeImageView.setImageResource(R.drawable.icon_input_voice);
            inputVoiceFrame.setVisibility(View.GONE);
            inputTextFrame.setVisibility(View.VISIBLE);
        } else {
            inputModeImageView.setImageResource(R.drawable.icon_input_text);
            inputVoiceFrame.setVisibility(View.VISIBLE);
            inputTextFrame.setVisibility(View.GONE);
            KeyBoardUtils.hideKeyBoard(getContext(), inputTextEditText);
        }
    }
}
