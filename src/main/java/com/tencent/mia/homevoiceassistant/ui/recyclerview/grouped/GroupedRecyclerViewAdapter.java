/*
 * Flattens the groups into one run of list positions. Every lookup first calls ensureStructures,
 * which rebuilds the cached GroupStructure list from the abstract getters only while isDataChanged
 * is set. The lookup then walks that list, summing group sizes until the position falls inside a
 * group. getItemViewType, onCreateViewHolder and onBindViewHolder route through judgeType,
 * getGroupPositionForPosition and getChildPositionForPosition to the subclass's header, footer and
 * child callbacks. Lookups cost time linear in the number of groups. When a subclass changes its
 * groups without setting the flag or sending a structural notify, counts and positions keep
 * following the old layout.
 */
package com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base of the lists shown as groups. Each group is laid out as an optional header row, its
 * children, then an optional footer row; the groups follow one another. Subclasses describe the
 * groups (count, children, header/footer presence) and create and bind the three kinds of rows.
 *
 * Header rows have view type {@link #TYPE_HEADER}, footer rows {@link #TYPE_FOOTER}, and child
 * rows whatever {@link #getChildViewType} returns ({@link #TYPE_CHILD} unless overridden).
 * The layout is kept in {@link #mStructures} and rebuilt, when {@link #isDataChanged} says so,
 * before the next count or position lookup.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder sends these two exact values to the header and footer factories. A child
     * type from getChildViewType that equals either of them would therefore be created as a header
     * or footer.
     */
    public static final int TYPE_HEADER = 30000;
    public static final int TYPE_FOOTER = 40000;
    public static final int TYPE_CHILD = 50000;

    protected Context mContext;
    /**
     * Holds one entry per group, in group order. A group's first list position is the sum of
     * countGroupItem over all entries before it.
     */
    protected ArrayList<GroupStructure> mStructures = new ArrayList<>();
    /**
     * Set when the groups may have changed (by subclasses when they replace their data, and by
     * a notify of a data set change, insertion, removal or move; a notify of changed rows keeps
     * the layout); the layout is rebuilt before it is next used.
     */
    protected boolean isDataChanged = true;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        // The observer is registered on the adapter itself, so notifies from the subclass or from
        // outside callers both reach it. It only sets the flag; the rebuild waits for the next
        // lookup.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                isDataChanged = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                isDataChanged = true;
            }
        });
    }

    /**
     * A list shown again (a view built anew around a kept adapter, e.g. the bell screen after an
     * add screen put a bell in its data) lays its groups out afresh.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        isDataChanged = true;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    /**
     * Override this to give children several view types. The value reaches onCreateChildViewHolder
     * unchanged as viewType.
     */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        // Rebuilding before counting keeps the count in step with the positions that judgeType and
        // the other lookups compute afterwards.
        ensureStructures();
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers and footers keep their fixed types. For a child, the group and the index within
        // it are resolved first, so the subclass can choose a type per child.
        int type = judgeType(position);
        if (type == TYPE_CHILD) {
            int groupPosition = getGroupPositionForPosition(position);
            return getChildViewType(groupPosition, getChildPositionForPosition(groupPosition, position));
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = judgeType(position);
        // For a position outside the list, judgeType gives -1 and no branch matches, so nothing is
        // bound.
        int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else if (type == TYPE_CHILD) {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    /**
     * Kind of row at a list position: TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD, or -1 when the
     * position is outside the list.
     */
    public int judgeType(int position) {
        ensureStructures();
        int start = 0;
        // Example: group 0 has a header, 2 children and a footer (4 rows); group 1 has 3 children
        // only (3 rows). Position 5 misses 0..3, start becomes 4, falls in 4..6 at offset 1 and is
        // a child. Position 3 is offset 3 = count - 1 with a footer, so it is the footer.
        for (GroupStructure structure : mStructures) {
            int count = structure.countGroupItem();
            if (position >= start && position < start + count) {
                int offset = position - start;
                // The header is tested before the footer. A group with both but no children has 2
                // rows: offset 0 is its header and offset 1 its footer. A group with no rows at
                // all takes no positions and is skipped.
                if (structure.hasHeader && offset == 0) {
                    return TYPE_HEADER;
                }
                if (structure.hasFooter && offset == count - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start += count;
        }
        // Negative positions, such as RecyclerView.NO_POSITION, and positions at or past the item
        // count end here.
        return -1;
    }

    /**
     * Group holding the row at a list position (its header, a child or its footer), or -1.
     */
    public int getGroupPositionForPosition(int position) {
        ensureStructures();
        int start = 0;
        for (int i = 0; i < mStructures.size(); i++) {
            int count = mStructures.get(i).countGroupItem();
            if (position >= start && position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    /**
     * Index within the group of the child at a list position, or -1 when that position is not a
     * child row of the group.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        ensureStructures();
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return -1;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        // With the groups from judgeType's example, group 1 and position 5 give 5 - 4 - 0 = 1. A
        // position in another group, or on this group's header or footer, lands outside
        // 0..childrenCount-1 and returns -1.
        int child = position - countGroupRangeItem(0, groupPosition) - (structure.hasHeader ? 1 : 0);
        if (child >= 0 && child < structure.childrenCount) {
            return child;
        }
        return -1;
    }

    /**
     * List position of a child row, or -1 when the group or child does not exist.
     */
    public int getPositionForChild(int groupPosition, int childPosition) {
        ensureStructures();
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return -1;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        if (childPosition < 0 || childPosition >= structure.childrenCount) {
            return -1;
        }
        // This is the inverse of getChildPositionForPosition: group 1 and child 1 give 4 + 0 + 1 =
        // 5.
        return countGroupRangeItem(0, groupPosition) + (structure.hasHeader ? 1 : 0) + childPosition;
    }

    /**
     * Rebinds the header row of a group (nothing when the group has none).
     */
    public void changeHeader(int groupPosition) {
        ensureStructures();
        if (groupPosition >= 0 && groupPosition < mStructures.size() && mStructures.get(groupPosition).hasHeader) {
            // A group's header is always its first row, so its position is the number of rows in
            // the groups before it. A changed-row notify does not set isDataChanged.
            notifyItemChanged(countGroupRangeItem(0, groupPosition));
        }
    }

    private int countGroupRangeItem(int start, int end) {
        int count = 0;
        // The bound i < size lets end go past the last group without failing; countItems passes
        // exactly the size.
        for (int i = start; i < end && i < mStructures.size(); i++) {
            count += mStructures.get(i).countGroupItem();
        }
        return count;
    }

    private int countItems() {
        return countGroupRangeItem(0, mStructures.size());
    }

    private void ensureStructures() {
        if (isDataChanged) {
            structureChanged();
        }
    }

    private void structureChanged() {
        mStructures.clear();
        // Each subclass getter is asked once per group per rebuild, in group order. The answers
        // stay fixed until the flag is set again.
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
        // The flag is cleared only after a complete rebuild. If a subclass getter throws, the flag
        // stays set and the next lookup clears the list and tries again.
        isDataChanged = false;
    }

    /**
     * How one group is laid out: header and footer presence and its number of children.
     */
    public static class GroupStructure {
        /**
         * The fields are final, so a change to a group only takes effect through a rebuild that
         * creates new structures.
         */
        final boolean hasHeader;
        final boolean hasFooter;
        final int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        int countGroupItem() {
            // Example: a header, 3 children and a footer make 5 rows. A group with neither header
            // nor footer and no children makes 0.
            return (hasHeader ? 1 : 0) + childrenCount + (hasFooter ? 1 : 0);
        }
    }
}
