/*
 * Holds the wake-up words as an in-memory list of strings whose first entry is the default word.
 * setDataList replaces the rows, and addItemData puts a new word just after the default one. Each
 * bind compares the row with SpeakerConfigManager.currentWakeupWord to mark it and to decide
 * whether it may slide open. The delete button asks WakeupWordPresenterImpl to delete the word and
 * drops it from the list at once. Tapping a row sends that word as the new current word.
 */
package com.tencent.mia.homevoiceassistant.activity.wakeup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordPresenterImpl;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;

import java.util.ArrayList;

public class WakeupWordAdapter extends BaseSlideAdapter<WakeupWordAdapter.ViewHolder> {

    private static final String TAG = WakeupWordAdapter.class.getSimpleName();
    private ArrayList<String> dataList = new ArrayList<>();
    private Context mContext;
    private SpeakerConfigManager mSpeakerConfigManager;

    public WakeupWordAdapter(Context context){
        mContext = context;
        mSpeakerConfigManager = SpeakerConfigManager.getSingleton();
    }

    public void setDataList(ArrayList<String> dataList) {
        // A null list leaves the rows as they were.
        if(dataList == null){
            return;
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    //新增
    public void addItemData(String name) {
        dataList.remove(name);
        // Index 1 keeps the default word first, and an empty list uses index 0. Adding B to
        // [default, A] gives [default, B, A], and a word already present is moved rather than
        // repeated.
        this.dataList.add(Math.min(1, dataList.size()), name);
        notifyDataSetChanged();
    }

    @Override
    public WakeupWordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wake_up_word_slide_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WakeupWordAdapter.ViewHolder holder, int position) {
        final String value = dataList.get(position);
        // The current word is checked first, so it is marked and locked even when it is the
        // default word. Every branch sets all three states because holders are reused.
        if(value.equals(mSpeakerConfigManager.currentWakeupWord)){
            holder.itemView.setSelected(true);
            holder.mMarkView.setVisibility(View.VISIBLE);
            holder.mSlidingButtonView.setEnableSliding(false);
        }else if(value.equals(mContext.getString(R.string.default_wakeup_words))) {
            holder.mSlidingButtonView.setEnableSliding(false);
            holder.itemView.setSelected(false);
            holder.mMarkView.setVisibility(View.GONE);
        }else{
            holder.itemView.setSelected(false);
            holder.mMarkView.setVisibility(View.GONE);
            holder.mSlidingButtonView.setEnableSliding(true);
        }
        holder.mContentView.setText(value);
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除子项
                WakeupWordPresenterImpl mWakeupWordPresenterImpl = new WakeupWordPresenterImpl();
                // The word is removed from the list whatever the request's outcome, and only its
                // first match is removed.
                mWakeupWordPresenterImpl.deleteWakeUpWord(value);
                dataList.remove(value);
                notifyDataSetChanged();
            }
        });
        //可滑动删除的子项点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // A tap only sends the request. The mark moves when WakeupWordActivity gets a
            // WakeupWordEvent and redraws.
            @Override
            public void onClick(View v) {
                //设置当前唤醒词
                SpeakerConfigManager.getSingleton().setSpeakerConfigReq("wake_up_word", value, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final SlidingButtonView mSlidingButtonView;

        public final TextView mContentView;

        //是否为当前唤醒词的标志
        public final ImageView mMarkView;

        /**
         * This field hides RecyclerView's itemView with the inner wake_up_item view, so selection
         * and row taps in onBindViewHolder act on that inner view, not on the root.
         */
        public final View itemView;

        public final TextView deleteBtn;

        public ViewHolder(View view) {
            super(view);
            // The root of the item layout must be a SlidingButtonView.
            mSlidingButtonView = (SlidingButtonView) view;
            mSlidingButtonView.setSlidingButtonListener(WakeupWordAdapter.this);
            mContentView = (TextView) view.findViewById(R.id.content);
            mMarkView = (ImageView) view.findViewById(R.id.selected_mark);
            deleteBtn = (TextView) view.findViewById(R.id.delete_button);
            itemView = view.findViewById(R.id.wake_up_item);
        }

    }

}
