/*
 * Shows the current account's wallet log as a paged list. onCreate obtains the account service.
 * requestData sends the page and size, encrypted together with the account id and token, and
 * passes the base class's data loader as the callback. Bill rows are bound from mItems. The
 * placeholder gets a bill-specific message and skips the base binding.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrarel.util.UiUtilities;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Bill;
import com.loopeer.android.apps.mobilelogistics.ui.view.BillListItemView;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

/**
 * Wallet log list. Rows are BillListItemView in group GROUP_ID_DATA; the empty state uses the base
 * class's group.
 */
public class BillFragment extends BaseListFragment<Bill> {

    private AccountService mAccountService;

    public static BillFragment newInstance() {
        return new BillFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is set here, so requestData must not run before onCreate.
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @Override
    public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        switch (groupId) {
            case GROUP_ID_DATA:
                view = inflater.inflate(R.layout.list_item_bill, parent, false);
                break;

            default:
                // The placeholder group, and any unknown id, is left to the base class.
                view = super.newCollectionItemView(context, groupId, parent);
                break;
        }
        return view;
    }

    @Override
    public void bindCollectionItemView(Context context, View view, int groupId, int indexInGroup,
                                       int dataIndex, Object tag) {
        if (view instanceof BillListItemView) {
            BillListItemView billListItemView = (BillListItemView) view;
            // mItems is indexed by dataIndex, not indexInGroup.
            billListItemView.setData(mItems.get(dataIndex));
            View divider = ButterKnife.findById(view, R.id.divider);
            // The first row in the group hides its divider. With indexInGroup 0 the divider
            // becomes GONE; with 1 or more it is VISIBLE.
            if (indexInGroup == 0) {
                UiUtilities.setVisibilitySafe(divider, View.GONE);
            } else {
                UiUtilities.setVisibilitySafe(divider, View.VISIBLE);
            }
        }
        // The placeholder always shows the no-bill message, and the base binding is skipped, so
        // the base's network-error text is not used in this list.
        if (view instanceof EmptyListView) {
            TextView emptyTextView = ButterKnife.findById(view, android.R.id.empty);
            emptyTextView.setText(R.string.message_no_bill);
        } else {
            // Bill rows also reach the base method, which changes nothing for them because their
            // group is not GROUP_ID_EMPTY.
            super.bindCollectionItemView(context, view, groupId, indexInGroup, dataIndex, tag);
        }
    }

    @Override
    public Object getKeyForData(Bill data) {
        // Bills are keyed by their id.
        return data.id;
    }

    @Override
    public void requestData(String page, String size) {
        mAccountService.getWalletLogList(AccountEncrypt.getWalletLogListEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(), page, size), getDataLoader());
    }
}
