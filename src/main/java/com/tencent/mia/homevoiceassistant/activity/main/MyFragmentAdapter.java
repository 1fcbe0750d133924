/*
 * Binds a list of ShowItem entries into rows with an icon, title, count text and divider line; a
 * click on a row hands its clickUrl to MainActivity.handleScheme and reports the clicks that go to
 * four known pages. MyFragment sets the data and shows this adapter inside a header wrapper, so
 * after setDataList the wrapper must be notified. The iot list row gets a view tag so the
 * fragment's guide popup can find it.
 */
package com.tencent.mia.homevoiceassistant.activity.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jce.mia.ShowItem;

import rx.functions.Action1;

public class MyFragmentAdapter extends RecyclerView.Adapter<MyFragmentAdapter.ViewHolder> {
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView icon;
        public final TextView titleView;
        public final TextView numView;
        public final View bottomView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            icon = (ImageView) view.findViewById(R.id.icon);
            titleView = (TextView) view.findViewById(R.id.title);
            numView = (TextView) view.findViewById(R.id.num);
            bottomView = view.findViewById(R.id.bottom_line);
        }
    }

    private Context context;

    /**
     * Holds the caller's list itself rather than a copy; null until setDataList, and getItemCount
     * treats null as 0 rows.
     */
    private ArrayList<ShowItem> dataList;

    public MyFragmentAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(ArrayList<ShowItem> dataList) {
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_my_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShowItem showItem = dataList.get(position);

        holder.titleView.setText(showItem.title);

        if (!TextUtils.isEmpty(showItem.picUrl)) {
            // An image load starts only for a non-empty picUrl.
            Glide.with(context).load(showItem.picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(holder.icon);
        }


        // The iot row and rows with no sub items show no count; otherwise the total is followed by
        // the first tag, e.g. subItemTotal 3 and tags ["x"] give "3x", or "3" with no tags.
        if ("miapage://iot/list".equals(showItem.clickUrl) || showItem.subItemTotal <= 0) {
            holder.numView.setText("");
        } else {
            String num = "";
            if (showItem.tags.size() > 0) {
                num = showItem.tags.get(0);
            }
            holder.numView.setText(showItem.subItemTotal + num);
        }

        // throttleFirst passes the first click and drops any others within one second; each bind
        // subscribes again to the row's clicks.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((MainActivity) context).handleScheme(showItem.clickUrl);
                report(showItem.clickUrl);
            }
        });


        // The last row's divider spans the full width; every other row's divider is inset 20 dp on
        // both sides.
        if (position == getItemCount() - 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.bottomView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.bottomView.getLayoutParams();
            layoutParams.setMargins(PixelTool.dip2px(context, 20.0F), 0, PixelTool.dip2px(context, 20.0F), 0);
        }

        // MyFragment's guide runnable finds this row with findViewWithTag on this exact string;
        // the position goes under a separate key.
        if (TextUtils.equals(showItem.clickUrl, "miapage://iot/list")) {
            holder.itemView.setTag("miapage://iot/list");
            holder.itemView.setTag(R.id.tag_child_position, position);
        }
    }

    /**
     * Only these four URLs are reported; clicks to any other URL send no report.
     */
    private void report(String clickUrl) {

        if (TextUtils.equals(clickUrl, "miapage://alarm/home")) {
            reportForMyDataClick("my_alarm");
        } else if (TextUtils.equals(clickUrl, "miapage://agenda/home")) {
            reportForMyDataClick("my_agenda");
        } else if (TextUtils.equals(clickUrl, "miapage://notebook/home")) {
            reportForMyDataClick("my_notebook");
        } else if (TextUtils.equals(clickUrl, "miapage://wechatmessage/home")) {
            reportForMyDataClick("my_wechat");
        }
    }

    private void reportForMyDataClick(String page) {
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("mydata_click").add("destpage_id", page));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
