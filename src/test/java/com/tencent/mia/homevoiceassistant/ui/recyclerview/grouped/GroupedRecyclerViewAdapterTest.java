/*
 * Checks the position arithmetic of the grouped adapter base class as CmdAddAdapter uses it. For
 * every flat position the first test compares the row type, group and child index, then maps each
 * group and child back to a position. The second test shows that counts follow replaced data only
 * after notifyDataSetChanged, notifyItemInserted or attaching to a RecyclerView, and not on
 * setData alone. custom and adapter are small builders, so each case states only its question,
 * answer and sourceId.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mia.homevoiceassistant.activity.fragment.cmd.CmdAddAdapter;

import jce.mia.Custom;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The grouped list's position rules, through the question/answer editor's adapter: group 0
 * (ways of asking) has a header and its entries plus the add row; group 1 (replies) has a
 * header, its entries plus the add row, and the share footer unless the entry was shared by
 * someone else.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupedRecyclerViewAdapterTest {

    private static Custom custom(String question, String answer, String sourceId) {
        Custom custom = new Custom();
        custom.question = question;
        custom.answer = answer;
        custom.sourceId = sourceId;
        return custom;
    }

    private static CmdAddAdapter adapter(Custom custom) {
        CmdAddAdapter adapter = new CmdAddAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(custom);
        return adapter;
    }

    @Test
    public void positionsMapToGroupsChildrenHeadersAndFooters() {
        // rows: 0 header0, 1 "a", 2 "b", 3 add0, 4 header1, 5 "x", 6 add1, 7 footer1
        CmdAddAdapter adapter = adapter(custom("a|b", "x", ""));

        assertEquals(8, adapter.getItemCount());
        // 30000 is a group header, 50000 a child row (add rows included) and 40000 a group footer;
        // judgeType and getItemViewType must agree at every position.
        int[] types = {30000, 50000, 50000, 50000, 30000, 50000, 50000, 40000};
        int[] groups = {0, 0, 0, 0, 1, 1, 1, 1};
        // Headers and footers have no child index, so they map to -1. The add row counts as the
        // last child, for example child 2 of group 0 at position 3.
        int[] children = {-1, 0, 1, 2, -1, 0, 1, -1};
        for (int position = 0; position < 8; position++) {
            assertEquals("type at " + position, types[position], adapter.judgeType(position));
            assertEquals("view type at " + position, types[position], adapter.getItemViewType(position));
            assertEquals("group at " + position, groups[position], adapter.getGroupPositionForPosition(position));
            assertEquals("child at " + position, children[position],
                    adapter.getChildPositionForPosition(groups[position], position));
        }
        // Position 8 is one past the end and maps to -1 for both type and group.
        assertEquals(-1, adapter.judgeType(8));
        assertEquals(-1, adapter.getGroupPositionForPosition(8));

        assertEquals(1, adapter.getPositionForChild(0, 0));
        assertEquals(3, adapter.getPositionForChild(0, 2));
        assertEquals(5, adapter.getPositionForChild(1, 0));
        assertEquals(6, adapter.getPositionForChild(1, 1));
        // Group 1 has only children 0 and 1, and there is no group 2, so both lookups give -1.
        assertEquals(-1, adapter.getPositionForChild(1, 2));
        assertEquals(-1, adapter.getPositionForChild(2, 0));
    }

    @Test
    public void layoutFollowsReplacedDataOnceMarkedChanged() {
        CmdAddAdapter adapter = adapter(custom("a|b", "x", ""));
        assertEquals(8, adapter.getItemCount());

        // An entry shared by someone else has no share footer, and one question less.
        adapter.setData(custom("a", "x", "source"));
        // After this call the rows are header, "a", add row, then header, "x", add row, with no
        // footer: 6 rows, with the add row of group 1 at position 5.
        adapter.notifyDataSetChanged();
        assertEquals(6, adapter.getItemCount());
        assertEquals(30000, adapter.judgeType(3));
        assertEquals(50000, adapter.judgeType(5));
        assertEquals(1, adapter.getChildPositionForPosition(1, 5));

        // A new entry is only counted after the change is made known.
        adapter.setData(custom("a", "x|c", "source"));
        // setData alone leaves the count at the earlier 6.
        assertEquals(6, adapter.getItemCount());
        adapter.notifyItemInserted(5);
        // The insert makes the adapter count again: group 1 now has a header, two entries and the
        // add row, 7 rows in all, with "c" as child 1 at position 5.
        assertEquals(7, adapter.getItemCount());
        assertEquals(5, adapter.getPositionForChild(1, 1));

        // ...or once a list shows it again.
        adapter.setData(custom("a", "x|c|d", "source"));
        // Attaching to a RecyclerView also makes it count again: 3 rows for group 0 plus header,
        // three replies and the add row for group 1 make 8.
        adapter.onAttachedToRecyclerView(new RecyclerView(RuntimeEnvironment.getApplication()));
        assertEquals(8, adapter.getItemCount());
    }
}
