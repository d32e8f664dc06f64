/*
 * A base for fragments that show a server-paged list. Subclasses say how to request a page and how
 * to key a row; this class handles the layout, paging and de-duplication. onViewCreated sets this
 * fragment as the CollectionView's adapter, starts the first load through the DataLoader, and asks
 * for the next page when scrolling reaches the end. The DataLoader callbacks fill mItems, clearing
 * it on a first page, and onFinish hides the loading footer and redraws the list from mItems.
 */
package com.talrarel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talrarel.R;
import com.talrarel.network.DataLoader;
import com.talrarel.network.Response;
import com.talrarel.util.UiUtilities;
import com.talrarel.widget.CollectionView;
import com.talrarel.widget.CollectionViewCallbacks;
import com.talrarel.widget.ResourceLoadingIndicator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit.RetrofitError;

/**
 * A list loaded page by page through requestData and shown in a CollectionView. The rows are kept
 * in mItems, without two rows of the same non-null key. The layout must hold progressContainer,
 * listContainer and a CollectionView with the id android.R.id.list.
 */
public abstract class BasePagedCollectionFragment<Model> extends BaseFragment
        implements CollectionViewCallbacks, DataLoader.Listener<Model> {

    /**
     * Group id of the rows in the default inventory.
     */
    protected static final int GROUP_ID_DATA = 10001;

    /**
     * Shared with subclasses, which read rows from it when binding items; it outlives the view, so
     * rows stay across view recreation.
     */
    protected final ArrayList<Model> mItems = new ArrayList<>();
    /**
     * Takes this fragment as its listener, so every request's results come back to the callbacks
     * below.
     */
    private final DataLoader<Model> mDataLoader = new DataLoader<>(this);
    protected CollectionView mCollectionView;
    private View mProgressContainer;
    private View mListContainer;
    private ResourceLoadingIndicator mLoadingIndicator;

    /**
     * The key that tells two rows apart; null keeps every row.
     */
    public abstract Object getKeyForData(Model data);

    /**
     * Sends the request for a page with getDataLoader() as its callback.
     */
    public abstract void requestData(String page, String size);

    /**
     * By default one group of all the rows, one to a row, without a header.
     */
    public CollectionView.Inventory prepareInventory() {
        // The item count is taken from mItems each time the inventory is rebuilt, so a redraw must
        // follow every change to the rows.
        return new CollectionView.Inventory().addGroup(new CollectionView.InventoryGroup(GROUP_ID_DATA)
                .setShowHeader(false)
                .setDisplayCols(1)
                .setItemCount(mItems.size()));
    }

    /**
     * The inventory shown when there are no rows.
     */
    public CollectionView.Inventory prepareNoDataInventory() {
        // By default the normal inventory, which has zero items when mItems is empty; override it
        // to show an empty view.
        return prepareInventory();
    }

    /**
     * True when the rows also come from a local cache (through onCacheLoaded), so the list shows
     * at once instead of a progress while the first page loads.
     */
    public boolean canCache() {
        return false;
    }

    public DataLoader<Model> getDataLoader() {
        return mDataLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collection_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressContainer = view.findViewById(R.id.progressContainer);
        mListContainer = view.findViewById(R.id.listContainer);
        mCollectionView = (CollectionView) view.findViewById(android.R.id.list);
        // This fragment supplies the item and header views as CollectionViewCallbacks.
        mCollectionView.setCollectionAdapter(this);
        // A footer indicator on the list, shown while the next page loads.
        mLoadingIndicator = new ResourceLoadingIndicator(getActivity()).setList(mCollectionView);
        mCollectionView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // At the end of the list, the next page loads if the last one was full.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && mDataLoader.canLoadMore()) {
                    mLoadingIndicator.setVisible(true);
                    mDataLoader.loadMore();
                }
            }
        });
        // With a cache the list shows at once; otherwise the progress covers it until onFinish.
        setContentShown(canCache());
        // Draws whatever mItems already holds, such as rows kept from an earlier view of this
        // fragment.
        updateCollectionView();
        // Starts loading; results arrive through onRequestComplete and then onFinish.
        mDataLoader.refresh();
    }

    /**
     * Shows the list, or the progress in its place.
     */
    protected void setContentShown(boolean shown) {
        // The two containers are always set to opposite states.
        UiUtilities.setVisibilitySafe(mProgressContainer, shown ? View.GONE : View.VISIBLE);
        UiUtilities.setVisibilitySafe(mListContainer, shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Redraws the list from mItems; without rows it shows prepareNoDataInventory().
     */
    public void updateCollectionView() {
        if (mCollectionView != null) {
            mCollectionView.updateInventory(mItems.isEmpty() ? prepareNoDataInventory() : prepareInventory());
        }
    }

    /**
     * Adds the rows whose key is null or not yet in mItems.
     */
    protected void addData(List<Model> data) {
        // The current keys are gathered first, so a page that repeats shown rows, or repeats a row
        // within itself, adds each key once: keys {1, 2} plus a page {2, 3, 3} adds only 3.
        HashSet<Object> keys = new HashSet<>();
        for (Model item : mItems) {
            keys.add(getKeyForData(item));
        }
        for (Model item : data) {
            Object key = getKeyForData(item);
            // A null key never enters the set, so it never blocks a row.
            if (key == null || keys.add(key)) {
                mItems.add(item);
            }
        }
    }

    /**
     * Rows read from a local cache are added; if there are any, the list shows them.
     */
    public void onCacheLoaded(ArrayList<Model> data) {
        addData(data);
        // An empty cache leaves the progress up until the network answers.
        if (!data.isEmpty()) {
            setContentShown(true);
            updateCollectionView();
        }
    }

    /**
     * A first page replaces the rows; a later page adds to them.
     */
    @Override
    public void onRequestComplete(Response<ArrayList<Model>> response) {
        // Clearing before adding makes a refresh replace old rows, cached ones included.
        if (mDataLoader.isFirstPage()) {
            mItems.clear();
        }
        // A response without data leaves the rows as they are, or empty after a first-page clear;
        // the redraw happens in onFinish.
        if (response.mData != null) {
            addData(response.mData);
        }
    }

    /**
     * Left empty; override to react to a failed request.
     */
    @Override
    public void onRequestFailure(Response<ArrayList<Model>> response) {
    }

    @Override
    public void onRequestFailure(RetrofitError error) {
    }

    @Override
    public void onRequestNetworkError() {
    }

    /**
     * Loading is over: the list shows with what it has.
     */
    @Override
    public void onFinish() {
        // Hides the footer that onScroll showed for a next page.
        if (mLoadingIndicator != null) {
            mLoadingIndicator.setVisible(false);
        }
        setContentShown(true);
        updateCollectionView();
    }

    @Override
    public View newCollectionHeaderView(Context context, ViewGroup parent) {
        // Headers are a single text line; the default inventory hides them, so this only matters
        // to subclasses that show headers.
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindCollectionHeaderView(Context context, View view, int groupId, String headerLabel) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(headerLabel);
    }
}
