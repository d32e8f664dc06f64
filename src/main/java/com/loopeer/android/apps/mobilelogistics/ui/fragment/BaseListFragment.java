/*
 * Base for paged list fragments that show a single placeholder cell when there is no data, and
 * that remember whether the last load failed on the network so the placeholder can say so. The
 * request callbacks keep that flag: a network-kind Retrofit error or onRequestNetworkError sets
 * it, and a completed request clears it. A 401 failure reply shows a message and sends the user to
 * log in again. Subclasses add their own groups and views, then hand the placeholder group back
 * here for inflating and binding.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talrarel.fragment.BasePagedCollectionFragment;
import com.talrarel.network.Response;
import com.talrarel.widget.CollectionView;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;

import java.util.ArrayList;

import retrofit.RetrofitError;

public abstract class BaseListFragment<Model> extends BasePagedCollectionFragment<Model> {

    /**
     * Reserved for the empty placeholder group. Subclasses must give their data groups other ids;
     * BillFragment uses GROUP_ID_DATA.
     */
    protected static final int GROUP_ID_EMPTY = 10000;

    /**
     * Read only while binding the placeholder; it decides between the default text and the
     * network-error text.
     */
    private boolean mNetWorkError;

    /**
     * One cell in one column with no header, so the placeholder takes a single full-width row.
     */
    protected CollectionView.InventoryGroup getEmptyGroup() {
        return new CollectionView.InventoryGroup(GROUP_ID_EMPTY)
                .setShowHeader(false)
                .setDisplayCols(1)
                .setItemCount(1);
    }

    @Override
    public CollectionView.Inventory prepareNoDataInventory() {
        // Starts from the subclass's prepareInventory() and appends the placeholder, so any groups
        // it returns are kept.
        CollectionView.Inventory inventory = prepareInventory();
        inventory.addGroup(getEmptyGroup());
        return inventory;
    }

    @Override
    public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view;
        switch (groupId) {
            case GROUP_ID_EMPTY:
                view = inflater.inflate(R.layout.view_list_empty, parent, false);
                break;
            // Any other group id gets null here, so subclasses must inflate their own ids before
            // falling back to this method.
            default:
                view = null;
        }
        return view;
    }

    @Override
    public void bindCollectionItemView(Context context, View view, int groupId, int indexInGroup,
                                       int dataIndex, Object tag) {
        // Binding happens only when the inflated view really is an EmptyListView. The default text
        // is set first and is replaced by the network-error text while the flag is set.
        if (groupId == GROUP_ID_EMPTY && view instanceof EmptyListView) {
            TextView emptyTextView = ButterKnife.findById(view, android.R.id.empty);
            emptyTextView.setText("还没有内容");
            if (mNetWorkError) {
                emptyTextView.setText(R.string.message_network_error);
            }
        }
    }

    @Override
    public Object getKeyForData(Model data) {
        // No key by default; BillFragment overrides this to return the bill id.
        return null;
    }

    @Override
    public void requestData(String index, String size) {

    }

    @Override
    public void onRequestComplete(Response<ArrayList<Model>> response) {
        // A load that succeeds ends an earlier network error, so the placeholder shows again.
        mNetWorkError = false;
        super.onRequestComplete(response);
    }

    @Override
    public void onRequestFailure(Response<ArrayList<Model>> response) {
        // The superclass handles the reply first. The 401 path uses the application context, so it
        // does not need the fragment's activity.
        super.onRequestFailure(response);
        if (response.code == 401) {
            Toast.makeText(MobileLogisticsApp.getAppContext(), R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
            NavUtils.reLogin(MobileLogisticsApp.getAppContext());
        }
    }

    @Override
    public void onRequestFailure(RetrofitError error) {
        // Only NETWORK-kind errors set the flag, and it is set before the superclass sees the
        // error; onRequestNetworkError sets it after delegating.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            mNetWorkError = true;
        }
        super.onRequestFailure(error);
    }

    @Override
    public void onRequestNetworkError() {
        super.onRequestNetworkError();
        mNetWorkError = true;
    }
}
