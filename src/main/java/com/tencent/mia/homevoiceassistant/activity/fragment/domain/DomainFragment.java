/*
 * Shows a titled screen whose items are set out in a two-column grid made from horizontal
 * LinearLayout rows. Items must be passed to setItems before the view is created, because
 * onViewCreated reads them once. Each cell shows the item's title and its Glide-loaded image, and
 * a click passes the item's clickUrl to MainActivity.handleScheme. Creating the fragment with the
 * localized "life" title reports an event.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.domain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.util.DimensionUtils;

import java.util.ArrayList;

import jce.mia.ShowItem;

public class DomainFragment extends BackHandleFragment {

    private static final String TAG = DomainFragment.class.getSimpleName();

    private String title;
    private LinearLayout itemContainer;
    /**
     * Filled by setItems; null or empty leaves the container with no cells.
     */
    private ArrayList<ShowItem> items;

    public static DomainFragment newInstance(String title) {
        DomainFragment fragment = new DomainFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            // Runs in onCreate, so the event is reported once per fragment instance, not each time
            // the view is rebuilt.
            if (getString(R.string.life).equals(title)) {
                ReportManager.getInstance().reportEventToBeacon("life_enter");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_domain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(actionBar);
        actionBar.setTitle(title);

        initToolGrid(view);

    }

    /**
     * count tracks the cells in the current row, and a new row starts when it reaches 2. Example:
     * 5 items give rows (0,1), (2,3) and (4, placeholder).
     */
    private void initToolGrid(View view) {
        itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        if (items != null && items.size() > 0) {
            LinearLayout linearLayout = addRow();
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                if (count == 2) {
                    linearLayout = addRow();
                    count = 0;
                }
                final ShowItem item = items.get(i);
                View toolItem = createToolItem(linearLayout);
                ImageView icTool = (ImageView) toolItem.findViewById(R.id.ic_tool);

                TextView toolName = (TextView) toolItem.findViewById(R.id.tool_name);
                toolName.setText(item.title);
                // With no picUrl the icon keeps whatever its layout provides; SOURCE makes Glide
                // cache the original downloaded data.
                if (!TextUtils.isEmpty(item.picUrl)) {
                    Glide.with(mContext)
                            .load(item.picUrl)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .centerCrop()
                            .into(icTool);
                }

                // The click casts mContext to MainActivity, so the host must be that activity.
                toolItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) mContext).handleScheme(item.clickUrl);
                    }
                });
                count++;
            }

            // 奇数个时补一个不可见的占位项
            if (count == 1) {
                // An invisible placeholder keeps a lone last item at half the row width.
                View toolItem = createToolItem(linearLayout);
                toolItem.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each new row is added to the container at once, so rows appear in the order they are
     * created.
     */
    private LinearLayout addRow() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.addView(linearLayout);
        return linearLayout;
    }

    /**
     * The item is inflated with no parent and then attached with weight 1, so both cells share the
     * row equally, with 5dp side margins and a 10dp top margin.
     */
    private View createToolItem(LinearLayout linearLayout) {
        View toolItem = LayoutInflater.from(mContext).inflate(R.layout.tool_item, null);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(DimensionUtils.dp2px(mContext, 5), DimensionUtils
                .dp2px(mContext, 10), DimensionUtils.dp2px(mContext, 5), 0);
        linearLayout.addView(toolItem, lp);
        return toolItem;
    }


    /**
     * Stores the reference only; changes made after the view is built appear only when the view is
     * created again.
     */
    public void setItems(ArrayList<ShowItem> items) {
        this.items = items;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
