/*
 * Supplies one tag view per hot search word to a container through the BaseAdapter contract.
 * setDataList replaces the words and notifies the adapter's observers, and the container then asks
 * getCount and getView for the new tags.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

import java.util.ArrayList;

/**
 * 热门搜索词的标签 adapter，交给 FlowTagLayout 显示，一个词一个标签。
 */
public class SearchTagAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own copy, filled only by setDataList; null input leaves it empty.
     */
    private final ArrayList<String> dataList = new ArrayList<>();

    public SearchTagAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(ArrayList<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setDataList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused and only missing ones are inflated; the text is set every time
        // so a reused tag never keeps an old word.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_tag_item, parent, false);
        }
        TextView tagView = (TextView) view.findViewById(R.id.tag);
        tagView.setText(dataList.get(position));
        return view;
    }
}
