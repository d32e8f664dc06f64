/*
 * Turns an Inventory of groups into flat list rows and renders them through a private adapter.
 * updateInventory walks the groups once and stores each row as a pair: the group index, and the
 * first item index or -1 for a header. It then notifies the adapter. getView reads those pairs
 * back, reuses or builds a horizontal LinearLayout of cells from the callbacks, and binds each
 * cell. setCollectionAdapter must be called before any row is shown, since getView calls
 * mCallbacks without a null check. Cell spacing and top clearance are read once from the style
 * attributes.
 */
package com.talrarel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talrarel.R;

import java.util.ArrayList;

/**
 * A ListView whose rows come from an Inventory: groups of items, each group with an optional
 * header row and its items laid out displayCols to a row. The views come from the
 * CollectionViewCallbacks, whose bindCollectionItemView gets (groupId, indexInGroup, dataIndex,
 * tag) in its four last parameters; no group sets a data offset, tag or header label, so dataIndex
 * is the index in the group, and the tag and label are null.
 */
public class CollectionView extends ListView {

    /**
     * Rebuilt by updateInventory; a list position is an index into this list.
     */
    private final ArrayList<int[]> mRows = new ArrayList<>(); // {group index, index in group or -1 for the header}
    private final RowAdapter mAdapter = new RowAdapter();
    private Inventory mInventory = new Inventory();
    private CollectionViewCallbacks mCallbacks;
    /**
     * Left margin in pixels between neighbouring cells of an item row.
     */
    private int mInternalPadding;
    /**
     * Top padding in pixels given only to the row at list position 0.
     */
    private int mContentTopClearance;

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    /**
     * defStyle is passed as the default style attribute, so a theme's list view style can supply
     * both dimensions; each defaults to 0.
     */
    public CollectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollectionView, defStyle, 0);
        mInternalPadding = a.getDimensionPixelSize(R.styleable.CollectionView_internalPadding, 0);
        mContentTopClearance = a.getDimensionPixelSize(R.styleable.CollectionView_contentTopClearance, 0);
        a.recycle();
        // The list always uses the internal adapter; callers supply views through
        // setCollectionAdapter, not setAdapter.
        setAdapter(mAdapter);
    }

    public void setCollectionAdapter(CollectionViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Shows the rows of the given inventory in place of the current ones.
     */
    public void updateInventory(Inventory inventory) {
        mInventory = inventory;
        mRows.clear();
        for (int g = 0; g < inventory.mGroups.size(); g++) {
            InventoryGroup group = inventory.mGroups.get(g);
            // A header is added only for a group that has items, so an empty group adds no rows at
            // all.
            if (group.mShowHeader && group.mItemCount > 0) {
                mRows.add(new int[]{g, -1});
            }
            // Each row starts at a multiple of mDisplayCols. A group with a header, 5 items and 2
            // columns yields {g,-1}, {g,0}, {g,2} and {g,4}. mDisplayCols must be positive, or
            // this loop never ends once there are items.
            for (int i = 0; i < group.mItemCount; i += group.mDisplayCols) {
                mRows.add(new int[]{g, i});
            }
        }
        // Rows and inventory are both replaced before notifying, so the adapter never reads the
        // rows of one inventory against the groups of another.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The groups shown, in order.
     */
    public static class Inventory {
        /**
         * Group order here is display order, and rows refer to groups by their index in this list.
         */
        private final ArrayList<InventoryGroup> mGroups = new ArrayList<>();

        public Inventory addGroup(InventoryGroup group) {
            mGroups.add(group);
            return this;
        }
    }

    /**
     * A group of itemCount items, shown displayCols to a row.
     */
    public static class InventoryGroup {
        /**
         * Passed back to every callback so it can tell groups apart; it is also part of the row
         * kind that decides reuse.
         */
        private final int mGroupId;
        /**
         * Unless set, a group shows a header and lays out one item per row.
         */
        private boolean mShowHeader = true;
        private int mDisplayCols = 1;
        private int mItemCount;

        public InventoryGroup(int groupId) {
            mGroupId = groupId;
        }

        public InventoryGroup setShowHeader(boolean showHeader) {
            mShowHeader = showHeader;
            return this;
        }

        public InventoryGroup setDisplayCols(int displayCols) {
            mDisplayCols = displayCols;
            return this;
        }

        public InventoryGroup setItemCount(int itemCount) {
            mItemCount = itemCount;
            return this;
        }
    }

    /**
     * What a row view holds, so a recycled row is reused only for a row of the same kind.
     */
    private static class RowHolder {
        /**
         * Combines header or items, group id and column count, e.g. "items 3 2". Only rows with
         * equal kinds share cell views.
         */
        final String kind;
        final View[] cells;

        RowHolder(String kind, int cols) {
            this.kind = kind;
            cells = new View[cols];
        }
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the inventory does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] row = mRows.get(position);
            InventoryGroup group = mInventory.mGroups.get(row[0]);
            boolean header = row[1] < 0;
            // A header row always has one cell, whatever the group's column count.
            int cols = header ? 1 : group.mDisplayCols;
            String kind = (header ? "header " : "items ") + group.mGroupId + " " + cols;
            Context context = getContext();

            LinearLayout rowView;
            RowHolder holder;
            // A row the list fully detached from the window is not reused: item views may drop
            // their injected views when detached (ButterKnife.reset in onDetachedFromWindow).
            if (convertView != null && convertView.isAttachedToWindow()
                    && kind.equals(((RowHolder) convertView.getTag()).kind)) {
                rowView = (LinearLayout) convertView;
                holder = (RowHolder) rowView.getTag();
            } else {
                rowView = new LinearLayout(context);
                holder = new RowHolder(kind, cols);
                rowView.setTag(holder);
                for (int c = 0; c < cols; c++) {
                    // Cells are created only for a new row view; a reused row keeps its cells and
                    // is only rebound below.
                    View cell = header ? mCallbacks.newCollectionHeaderView(context, rowView)
                            : mCallbacks.newCollectionItemView(context, group.mGroupId, rowView);
                    holder.cells[c] = cell;
                    // A null cell keeps its slot in holder.cells so column indexes stay aligned,
                    // but nothing is added to the row for it.
                    if (cell == null) {
                        continue;
                    }
                    // Cells share the row's width equally.
                    LinearLayout.LayoutParams lp = cell.getLayoutParams() instanceof LinearLayout.LayoutParams
                            ? (LinearLayout.LayoutParams) cell.getLayoutParams()
                            : new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
                    // Layout params from the callback are reused, but their width and weight are
                    // overwritten, so each cell gets an equal share.
                    lp.width = 0;
                    lp.weight = 1;
                    if (c > 0) {
                        // Only the gaps between cells get a margin, so n columns have n-1 gaps.
                        lp.leftMargin = mInternalPadding;
                    }
                    rowView.addView(cell, lp);
                }
            }
            // Padding is set on every bind, because a row view reused at another position must
            // lose the clearance of position 0.
            rowView.setPadding(0, position == 0 ? mContentTopClearance : 0, 0, 0);

            if (header) {
                mCallbacks.bindCollectionHeaderView(context, holder.cells[0], group.mGroupId, null);
                return rowView;
            }
            for (int c = 0; c < cols; c++) {
                View cell = holder.cells[c];
                // For the row starting at 4 in a 2-column group of 5, the cells map to items 4 and
                // 5. Item 5 is past the end, so its cell is hidden.
                int indexInGroup = row[1] + c;
                if (indexInGroup < group.mItemCount) {
                    if (cell != null) {
                        cell.setVisibility(VISIBLE);
                    }
                    // This call is made even when the cell is null, so the callbacks must accept a
                    // null view.
                    mCallbacks.bindCollectionItemView(context, cell, group.mGroupId, indexInGroup,
                            indexInGroup, null);
                } else if (cell != null) {
                    // The last row of a group keeps the width of its missing cells.
                    cell.setVisibility(INVISIBLE);
                }
            }
            return rowView;
        }
    }
}
