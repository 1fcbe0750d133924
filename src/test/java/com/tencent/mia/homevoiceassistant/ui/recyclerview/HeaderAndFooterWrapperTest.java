/*
 * Checks how HeaderAndFooterWrapper and LoadMoreWrapper add rows around an inner grouped adapter
 * while keeping its view types. Both tests wrap a CmdAddAdapter built by inner. That adapter has 8
 * rows, with header type 30000 at rows 0 and 4 and footer type 40000 at row 7. The tests compare
 * counts, shifted view types and the views handed out by onCreateViewHolder. The load-more test
 * also checks that binding an added row calls its listener, and that clearing a load-more view
 * takes its row away.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mia.homevoiceassistant.activity.fragment.cmd.CmdAddAdapter;

import java.util.ArrayList;
import java.util.List;

import jce.mia.Custom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The wrappers' position rules over a grouped adapter (the question/answer editor's: 8 rows,
 * header types 30000 at rows 0 and 4, footer 40000 at row 7).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderAndFooterWrapperTest {

    /**
     * Question "a|b" gives two entries and answer "x" gives one. The empty sourceId keeps the
     * share footer, and together these make the 8 inner rows.
     */
    private static CmdAddAdapter inner(Context context) {
        Custom custom = new Custom();
        custom.question = "a|b";
        custom.answer = "x";
        custom.sourceId = "";
        CmdAddAdapter adapter = new CmdAddAdapter(context);
        adapter.setData(custom);
        return adapter;
    }

    @Test
    public void headersComeFirstAndFootersLastAroundTheInnerRows() {
        Context context = RuntimeEnvironment.getApplication();
        View header1 = new View(context);
        View header2 = new View(context);
        View footer = new View(context);
        HeaderAndFooterWrapper<Object> wrapper = new HeaderAndFooterWrapper<>(inner(context));
        wrapper.addHeaderView(header1);
        wrapper.addHeaderView(header2);
        wrapper.addFootView(footer);

        assertEquals(2, wrapper.getHeadersCount());
        // 2 headers + 8 inner rows + 1 footer = 11.
        assertEquals(11, wrapper.getItemCount());
        // inner rows keep their own types, two rows further down
        assertEquals(30000, wrapper.getItemViewType(2));
        // Inner row 4, the second group header, sits at wrapper position 2 + 4 = 6.
        assertEquals(30000, wrapper.getItemViewType(2 + 4));
        assertEquals(40000, wrapper.getItemViewType(2 + 7));

        FrameLayout parent = new FrameLayout(context);
        // onCreateViewHolder picks the header by the view type at its position and returns the
        // very view that was added.
        assertSame(header1, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(0)).itemView);
        assertSame(header2, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(1)).itemView);
        // Position 10 is the last row, after 2 headers and 8 inner rows.
        assertSame(footer, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(10)).itemView);
    }

    @Test
    public void loadMoreRowsShiftInnerRowsAndAskForMoreWhenShown() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> requests = new ArrayList<>();
        LoadMoreWrapper<Object> wrapper = new LoadMoreWrapper<>(inner(context));
        wrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests.add("next page");
            }
        });
        wrapper.setOnDownLoadMoreListener(new LoadMoreWrapper.OnDownLoadMoreListener() {
            @Override
            public void onDownLoadMoreRequested() {
                requests.add("earlier page");
            }
        });

        // no load-more rows: the inner rows only
        assertEquals(8, wrapper.getItemCount());
        assertEquals(30000, wrapper.getItemViewType(0));

        View top = new View(context);
        View bottom = new View(context);
        // The down view adds a row at the top and the load-more view adds one at the bottom, so
        // every inner row moves down by one.
        wrapper.setDownLoadMoreView(top);
        wrapper.setLoadMoreView(bottom);
        assertEquals(true, wrapper.hasDownLoadMore());
        assertEquals(true, wrapper.hasUpLoadMore());
        // 8 inner rows plus the two load-more rows make 10.
        assertEquals(10, wrapper.getItemCount());
        assertEquals(30000, wrapper.getItemViewType(1));
        // Inner row 7, the footer, now sits at position 8; position 9 is the bottom load-more row.
        assertEquals(40000, wrapper.getItemViewType(8));

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder topHolder = wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(0));
        RecyclerView.ViewHolder bottomHolder = wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(9));
        // A load-more row's holder is a FrameLayout with the given view as its first child.
        assertSame(top, ((FrameLayout) topHolder.itemView).getChildAt(0));
        assertSame(bottom, ((FrameLayout) bottomHolder.itemView).getChildAt(0));
        // A new row made while the last one is still attached takes the view out of it.
        parent.addView(bottomHolder.itemView);
        RecyclerView.ViewHolder again = wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(9));
        assertSame(bottom, ((FrameLayout) again.itemView).getChildAt(0));
        // A view can have only one parent, so moving the bottom view into the new holder leaves
        // the old frame empty.
        assertEquals(0, ((FrameLayout) bottomHolder.itemView).getChildCount());
        // Binding a load-more row asks its listener for data: the bottom row asks for the next
        // page and the top row for an earlier one. The recorded order follows the bind order.
        wrapper.onBindViewHolder(bottomHolder, 9);
        wrapper.onBindViewHolder(topHolder, 0);
        assertEquals("[next page, earlier page]", requests.toString());

        // A null view removes the bottom row again, leaving 1 + 8 = 9.
        wrapper.setLoadMoreView(null);
        assertEquals(false, wrapper.hasUpLoadMore());
        assertEquals(9, wrapper.getItemCount());
    }
}
