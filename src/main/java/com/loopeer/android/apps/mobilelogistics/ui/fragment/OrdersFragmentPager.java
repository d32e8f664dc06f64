/*
 * Hosts the orders screen: a toolbar and a tab strip over a view pager of four order tabs, each an
 * OrdersFragment for one status. The adapter maps tab position to status value and refreshes a tab
 * whenever it becomes the selected page. Tabs report back through doOrderRefresh to switch pages.
 * onResume jumps to a page number stored in preferences. onActivityResult either switches to the
 * tab that an order-detail screen names or refreshes the tabs with that status.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

import java.util.List;

public class OrdersFragmentPager extends Fragment implements OrdersFragment.OrderRefreshListener {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;

    @InjectView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Set to this in onViewCreated, which runs before onActivityCreated builds the adapter, so the
     * tabs created by getItem receive the pager as their listener.
     */
    private OrdersFragment.OrderRefreshListener orderRefreshListener;

    public class OrdersPagerAdapter extends FragmentPagerAdapter {

        /**
         * Starts at 0 so the first tab is not refreshed when it first becomes primary; -1 matches
         * no page, which forces a refresh on the next call.
         */
        private int mCurrentPosition = 0;
        private final String[] TITLE_CONSIGNOR = new String[]{"待支付", "待出发", "已出发", "已完成"};
        private final String[] TITLES_DRIVER = new String[]{"待支付", "待出发", "已出发", "已完成"};
        /**
         * Position i maps to status value i for both roles; for example, tab 2 builds its fragment
         * with fromValue("2").
         */
        private final int[] VALUE_CONSIGNOR = new int[]{0, 1, 2, 3};
        private final int[] VALUE_DRIVER = new int[]{0, 1, 2, 3};

        FragmentManager fm;

        public OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AccountUtils.isDriver() ? TITLES_DRIVER[position] : TITLE_CONSIGNOR[position];
        }

        @Override
        public int getCount() {
            // Four tabs, taken from the consignor titles, for either role.
            return TITLE_CONSIGNOR.length;
        }

        @Override
        public Fragment getItem(int position) {
            Order.OrderStatus orderStatus;
            if (AccountUtils.isDriver()) {
                orderStatus = Order.OrderStatus.fromValue(String.valueOf(VALUE_DRIVER[position]));
            } else {
                orderStatus = Order.OrderStatus.fromValue(String.valueOf(VALUE_CONSIGNOR[position]));
            }
            return OrdersFragment.newInstance(orderStatus, orderRefreshListener);
        }
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem runs repeatedly, so a tab reloads only when the page changes; for
            // example, moving from page 0 to page 2 refreshes tab 2 and stores 2.
            if (position != mCurrentPosition && object != null) {
                ((OrdersFragment) object).refresh();
                mCurrentPosition = position;
            }
        }


        public void setRefreshBySetPosition() {
            mCurrentPosition = -1;
        }

        public int getCurrentPostion() {
            return mCurrentPosition;
        }
    }

    private OrdersPagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders_pager, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are injected before the toolbar is touched below.
        ButterKnife.inject(this, view);

        mToolbar.setTitle(R.string.tab_order);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));

        orderRefreshListener = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no page is stored; a stored page is used once and then reset to -1, so later
        // resumes stay on the current page.
        if (PrefUtils.getPrefPayOrderPageNum(getActivity()) != -1) {
            mViewPager.setCurrentItem(PrefUtils.getPrefPayOrderPageNum(getActivity()), true);
            PrefUtils.setPrefPayOrderPageNum(getActivity(), -1);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager makes the tabs children of this pager, which their
        // getParentFragment cast relies on after recreation.
        mAdapter = new OrdersPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabStrip.setTextColor(getResources().getColor(R.color.theme_primary_light));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.theme_primary_light));
        mTabStrip.setViewPager(mViewPager);
        // 4 dp converted to pixels for the current screen density.
        int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void doOrderRefresh(int position) {
        // Animates the pager to the tab index that a child tab asked for.
        mViewPager.setCurrentItem(position, true);
    }

    public void doOrderDetailResultRefresh(int number, boolean isRefresh) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case NavUtils.REQUEST_ORDER_DETAIL_RESULT:
                int result = data.getIntExtra("order_detail_result", -1);
                boolean refresh = data.getBooleanExtra("order_detail_result_refresh", false);
                // The result extra is a tab index, and -1 means none. Without the refresh flag the
                // pager just switches to that tab. With the flag, every tab whose status string
                // equals the index reloads; for example, result 2 refreshes the tab for status
                // "2".
                if (!refresh && result != -1) {
                    mViewPager.setCurrentItem(result, true);
                } else if (refresh && result != -1) {
                    List<Fragment> fragmentList = mAdapter.fm.getFragments();
                    for (Fragment fragment : fragmentList) {
                        if (fragment != null && fragment instanceof OrdersFragment) {
                            if (((OrdersFragment) fragment).mOrderStatus.toString().equals(String.valueOf(result))) {
                                ((OrdersFragment) fragment).refresh();
                            }
                        }
                    }
                }
                break;
        }
    }
}
