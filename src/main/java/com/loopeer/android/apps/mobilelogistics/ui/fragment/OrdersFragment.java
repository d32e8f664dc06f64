/*
 * Lists the orders of one status in a tab of the orders pager. newInstance stores the status and
 * the pager as the refresh listener. onCreate gets the order service and, when the framework
 * recreated the fragment, reads the status back from the arguments and the listener from the
 * parent fragment. requestData sends an encrypted order-list request for that status and page
 * range, with the base data loader as the callback, and failures show a toast. Each order row
 * reports back through doOrderListRefresh, which reloads this list and can ask the pager to switch
 * tabs.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;
import com.loopeer.android.apps.mobilelogistics.ui.view.OrderListItemView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class OrdersFragment extends BaseListFragment<Order> implements OrderListItemView.OrderListRefreshListener {

    private OrderService mOrderService;
    private OrderRefreshListener mOrderRefreshListener;
    /**
     * Public so the pager can match a tab to an order-detail result by comparing this status's
     * string form.
     */
    public Order.OrderStatus mOrderStatus;

    /**
     * The status is also kept in the fragment arguments, and the listener is the parent pager, so
     * a fragment that the framework recreates has both. A null status makes requestData return
     * without sending a request.
     */
    public static OrdersFragment newInstance(Order.OrderStatus orderStatus, OrderRefreshListener orderRefreshListener) {
        OrdersFragment fragment = new OrdersFragment();
        fragment.mOrderRefreshListener = orderRefreshListener;
        fragment.mOrderStatus = orderStatus;
        Bundle arguments = new Bundle();
        arguments.putSerializable("order_status", orderStatus);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so refresh() uses a null service to tell that onCreate has not yet run.
        mOrderService = ServiceUtils.getApiService().orderService();
        // A null status means the fragment was built by the framework rather than by newInstance;
        // the parent fragment must then implement OrderRefreshListener, or the cast throws.
        if (mOrderStatus == null && getArguments() != null) {
            mOrderStatus = (Order.OrderStatus) getArguments().getSerializable("order_status");
            mOrderRefreshListener = (OrderRefreshListener) getParentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View newCollectionItemView(Context context, int groupPos, ViewGroup parent) {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        switch (groupPos) {
            case GROUP_ID_DATA:
                view = inflater.inflate(R.layout.list_item_order, parent, false);
                break;
            default:
                view = super.newCollectionItemView(context, groupPos, parent);
                break;
        }
        return view;
    }

    @Override
    public void bindCollectionItemView(Context context, View itemView, int groupPos,
                                       int indexInGroup, int indexInData, Object tag) {
        if (itemView instanceof OrderListItemView) {
            final OrderListItemView orderListItem = (OrderListItemView) itemView;
            // The row gets this fragment as its refresh listener, so its actions come back through
            // doOrderListRefresh.
            orderListItem.setOrder(mItems.get(indexInData), this);
            orderListItem.updateViews();
        }
        if (itemView instanceof EmptyListView) {
            final EmptyListView emptyListView = (EmptyListView) itemView;
            // The empty text is picked by the tab's status, whose value is the tab's index. Tabs 0
            // to 2 each have their own text, and for 3 the text depends on whether the account is
            // a driver.
            switch (Integer.parseInt(mOrderStatus.toString())) {
                case 0:
                    ((TextView) ButterKnife.findById(emptyListView, android.R.id.empty)).setText(R.string.message_no_order_pay);
                    break;
                case 1:
                    ((TextView) ButterKnife.findById(emptyListView, android.R.id.empty)).setText(R.string.message_no_order_wait);
                    break;
                case 2:
                    ((TextView) ButterKnife.findById(emptyListView, android.R.id.empty)).setText(R.string.message_no_order_start);
                    break;
                case 3:
                    if (AccountUtils.isDriver()) {
                        ((TextView) ButterKnife.findById(emptyListView, android.R.id.empty)).setText(R.string.message_no_order_finish);
                    } else {
                        ((TextView) ButterKnife.findById(emptyListView, android.R.id.empty)).setText(R.string.message_no_order_arrive);
                    }
                    break;
            }
        } else {
            // Order rows also reach the base binding here after their own binding; only the empty
            // row skips it.
            super.bindCollectionItemView(context, itemView, groupPos, indexInGroup, indexInData, tag);
        }
    }

    @Override
    public Object getKeyForData(Order data) {
        // Orders are keyed by their id in the base list.
        return data.id;
    }

    @Override
    public void requestData(String startIndex, String endIndex) {
        if (mOrderStatus == null) {
            return;
        }
        // The request carries the account id, token and role, the tab's status and the page
        // bounds; the data loader receives the result.
        mOrderService.getOrderList(OrderEncrypt.getOrderListEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), AccountUtils.getCurrentAccount().mRole, mOrderStatus, startIndex, endIndex), getDataLoader());
    }

    @Override
    public void onRequestComplete(Response<ArrayList<Order>> result) {
        super.onRequestComplete(result);
    }

    @Override
    public void onRequestFailure(Response<ArrayList<Order>> result) {
        super.onRequestFailure(result);
    }

    @Override
    public void onRequestFailure(RetrofitError error) {
        super.onRequestFailure(error);
        // The toast shows the Retrofit error's own message.
        Toast.makeText(getActivity(),error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestNetworkError() {
        super.onRequestNetworkError();
        // Shows a fixed hint to check the network.
        Toast.makeText(getActivity(),"请检查网络情况", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doOrderListRefresh(int position) {
        // This list always reloads first. Then item position 2 moves the pager to tab 2 and
        // position 4 moves it to tab 3; for example, a report of 4 reloads this tab and shows the
        // fourth tab. Other positions change no tab.
        refresh();
        switch (position) {
            case 2:
                mOrderRefreshListener.doOrderRefresh(2);
                break;
            case 4:
                mOrderRefreshListener.doOrderRefresh(3);
                break;
            default:
        }

    }

    /**
     * Restarts loading and redraws the list straight away, before the new data arrives. A tab that
     * is not created yet is left alone: it loads its first page itself when its view is created.
     */
    public void refresh() {
        if (mOrderService == null) {
            return;
        }
        getDataLoader().refresh();
        updateCollectionView();
    }
    /**
     * Implemented by the pager; the argument is the tab index it switches to.
     */
    public interface OrderRefreshListener {
        void doOrderRefresh(int position);
    }

}
