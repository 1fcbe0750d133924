/*
 * Binds a list of search-history words to RecyclerView rows and forwards two kinds of taps, on the
 * row itself and on its delete button, to listeners the owner sets. The owner replaces the whole
 * list through setDataList, which copies it into the adapter's own list and redraws every row.
 * Both listeners receive the word bound to the row and the row's position at the moment of the
 * tap.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;

import java.util.ArrayList;

/**
 * 搜索历史列表：每行一个历史词，点击词回调搜索，点击右侧删除回调删除。
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String word, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(String word, int position);
    }

    /**
     * The adapter's own copy; later changes to the list that was passed in are not seen until
     * setDataList is called again.
     */
    private final ArrayList<String> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    /**
     * null 清空列表。
     */
    public void setDataList(ArrayList<String> list) {
        // Clearing first makes this a replace, not an append: passing [a, b] after [c] leaves
        // exactly [a, b].
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Redraws every row, since no finer change is tracked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The word is captured when the row is bound, while the position is read only when the tap
        // happens, so the position follows later inserts or removals.
        final String word = dataList.get(position);
        holder.wordView.setText(word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row that is
                    // being removed, so a listener can receive -1.
                    onItemClickListener.onItemClick(word, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClick(word, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the word and delete views once per inflated row, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView wordView;
        final View deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            wordView = (TextView) itemView.findViewById(R.id.history_word);
            deleteView = itemView.findViewById(R.id.delete_history);
        }
    }
}
