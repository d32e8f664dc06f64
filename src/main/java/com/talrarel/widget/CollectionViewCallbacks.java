package com.talrarel.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Callbacks through which a collection view obtains the views for its items and headers
 * and binds data to them.
 */
public interface CollectionViewCallbacks {
    /**
     * Returns a view that will be used as the root view for an item of the given group.
     */
    View newCollectionItemView(Context context, int groupId, ViewGroup parent);

    /**
     * Binds the data to the item view.
     */
    void bindCollectionItemView(Context context, View view,
            int groupId, int indexInGroup, int dataIndex,
            Object tag);

    /**
     * Returns a view that will be used as the root view for the header.
     */
    View newCollectionHeaderView(Context context, ViewGroup parent);

    /**
     * Binds the label to the header view.
     */
    void bindCollectionHeaderView(Context context, View v, int groupId, String headerLabel);
}
