/*
 * Main screen built on a tab host: the first tab depends on the account role, followed by orders,
 * messages and account tabs. On create it runs an update check, starts push, fetches initial
 * settings into preferences, installs a tab-change listener that reloads the account and clears
 * the new-message flag, and, for drivers, sets location alarms for orders already set off. On
 * resume it can jump to a tab stored in preferences and refreshes the message dot. Activity
 * results are forwarded to the fragment found under the matching tab tag.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.android.pushservice.PushManager;
import com.talrarel.Constant;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.QiNiuInitialize;
import com.loopeer.android.apps.mobilelogistics.push.PushUtils;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.AccountFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.FindCarFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.FindOrderFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.MessagesFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.OrdersFragmentPager;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;

public class MainActivity extends BaseActivity {

    /**
     * Tab tags double as fragment tags in FragmentTabHost, which is how doRefreshAccountUI and
     * onActivityResult find fragments. Only one of TAB_FIND_ORDER and TAB_FIND_CAR is ever added,
     * depending on the role.
     */
    public static final String TAB_FIND_ORDER = "tab_find_order_identifier";
    public static final String TAB_FIND_CAR = "tab_find_car_identifier";
    public static final String TAB_ORDERS = "tab_orders_identifier";
    public static final String TAB_MESSAGES = "tab_messages_identifier";
    public static final String TAB_ACCOUNT = "tab_account_identifier";

    @InjectView(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    private AccountService mAccountService;
    private OrderService mOrderService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        UmengUpdateAgent.update(this);
        // setupTab must run before the saved tag is restored, or there would be no tab to match it
        // against.
        setupTab();
        // The saved tab is restored before refreshAccount installs its listener, so the restore
        // does not start an account fetch or clear the message flag.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        mAccountService = ServiceUtils.getApiService().accountService();
        mOrderService = ServiceUtils.getApiService().orderService();

        // Starts the push service with the value read from metadata under "api_key".
        PushManager.startWork(getApplicationContext(),
                0,
                PushUtils.getMetaValue(this, "api_key"));

        // doInitialize and initAlarm read the current account id and token when they run, so both
        // go out once per activity creation.
        doInitialize();
        refreshAccount();
        initAlarm();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent whose is_restart is true recreates the screen; any other new intent is
        // ignored.
        boolean isRestart = intent.getBooleanExtra("is_restart", false);
        if (isRestart) {
            reload();
        }
    }

    /**
     * Restarts this activity with its own intent and no transition. overridePendingTransition(0,
     * 0) around finish suppresses the exit animation, and FLAG_ACTIVITY_NO_ANIMATION suppresses
     * the enter one.
     */
    private void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored target tag switches the tab, indicator and fragment, once and is then cleared,
        // so later resumes leave the tab alone. An unknown tag changes nothing.
        if (!TextUtils.isEmpty(PrefUtils.getPrefToPage(this))) {
            mTabHost.setCurrentTabByTag(PrefUtils.getPrefToPage(this));
            PrefUtils.setPrefToPage(this, null);
        }
        updateMessageReadDot();
    }

    /**
     * Sends the current account id and token. A 401 code shows the not-authenticated message, and
     * an unsuccessful reply or one without data or token shows the server message. Only a full
     * reply stores the token, the three refresh times, the agreement URL and the coordinate submit
     * time in preferences. Network failures get a fixed message and other failures their own text.
     */
    private void doInitialize() {
        mAccountService.initializeSigned(AccountEncrypt.initializeSignedEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken()), new Callback<Response<QiNiuInitialize>>() {
            @Override
            public void success(Response<QiNiuInitialize> qiNiuInitializeResponse, retrofit.client.Response response) {
                if (qiNiuInitializeResponse.code == 401) {
                    Toast.makeText(MainActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                } else if (!qiNiuInitializeResponse.isSuccessed() || qiNiuInitializeResponse.mData == null
                        || qiNiuInitializeResponse.mData.token == null) {
                    Toast.makeText(MainActivity.this, qiNiuInitializeResponse.message, Toast.LENGTH_SHORT).show();
                } else {
                    PrefUtils.setQiNiuToken(MainActivity.this, qiNiuInitializeResponse.mData.token);
                    PrefUtils.setPrefRefreshFreightTime(MainActivity.this, qiNiuInitializeResponse.mData.clientRefreshTimeFreight);
                    PrefUtils.setPrefRefreshGoodTime(MainActivity.this, qiNiuInitializeResponse.mData.clientRefreshTimeGood);
                    PrefUtils.setPrefRefreshOrderTime(MainActivity.this, qiNiuInitializeResponse.mData.clientRefreshTimeOrder);
                    PrefUtils.setPrefAgreementUrl(MainActivity.this, qiNiuInitializeResponse.mData.agreementUrl);
                    PrefUtils.setPrefCoodinateTime(MainActivity.this, qiNiuInitializeResponse.mData.coordinateSubmitTime);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(MainActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current tab tag is saved so that onCreate can reselect it after the activity is
        // recreated.
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    /**
     * The order of addTab fixes the indicator positions: the role tab at 0, orders at 1, messages
     * at 2 and account at 3. updateMessageReadDot depends on messages being at index 2.
     */
    private void setupTab() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // A driver gets the find-order tab, and any other account gets the find-car tab in the
        // same first position.
        if (AccountUtils.isDriver()) {
            mTabHost.addTab(createTabSpec(TAB_FIND_ORDER,
                    R.string.tab_find_order, R.drawable.selector_tab_find_order), FindOrderFragment.class, null);
        } else {
            mTabHost.addTab(createTabSpec(TAB_FIND_CAR,
                    R.string.tab_find_car, R.drawable.selector_tab_find_car), FindCarFragment.class, null);
        }
        mTabHost.addTab(createTabSpec(TAB_ORDERS,
                R.string.tab_order, R.drawable.selector_tab_order), OrdersFragmentPager.class, null);
        mTabHost.addTab(createTabSpec(TAB_MESSAGES,
                R.string.tab_message, R.drawable.selector_tab_message), MessagesFragment.class, null);
        mTabHost.addTab(createTabSpec(TAB_ACCOUNT,
                R.string.tab_account, R.drawable.selector_tab_account), AccountFragment.class, null);
    }

    private TabHost.TabSpec createTabSpec(String tag, int stringRes, int drawableResId) {
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(createTabIndicator(stringRes, drawableResId));
        tabSpec.setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        return tabSpec;
    }

    private View createTabIndicator(int res, int drawableResId) {
        // Inflated against the tab widget without attaching it, so getLayoutParams returns the
        // widget's LinearLayout params that the cast and the weight need. With a weight of 1 on
        // each, the four indicators share the bar width evenly.
        LinearLayout tabIndicator = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
        ImageView icon = (ImageView) tabIndicator.findViewById(android.R.id.icon1);
        icon.setImageResource(drawableResId);
        TextView text = ButterKnife.findById(tabIndicator, android.R.id.text1);
        text.setText(res);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        tabIndicator.setEnabled(true);
        params.weight = 1;
        tabIndicator.setGravity(Gravity.CENTER);
        return tabIndicator;
    }

    private void updateMessageReadDot() {
        // getChildAt(2) is the messages indicator, per the order in setupTab. Its icon2 view is
        // the dot, shown while the new-message preference is true and gone otherwise.
        ImageView redDot = (ImageView) ((LinearLayout) mTabHost.getTabWidget().getChildAt(2)).findViewById(android.R.id.icon2);
        if (PrefUtils.getPrefHaveNewMessage(this)) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    /**
     * Only installs the tab-change listener; the account is fetched each time the account tab is
     * selected, not when this method is called.
     */
    private void refreshAccount() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals(TAB_ACCOUNT)) {
                    mAccountService.getAccountDetailSimple(AccountEncrypt
                                    .getAccountDetailSimpleEncrypt(AccountUtils.getCurrentAccountId(),
                                            AccountUtils.getAccountToken()),
                            new Callback<Response<Account>>() {

                                @Override
                                public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                                    // Unsuccessful replies and failures are ignored, so the stored
                                    // account and the account screen keep their previous values.
                                    if (accountResponse.isSuccessed()) {
                                        //更新账户
                                        AccountUtils.setCurrentAccount(accountResponse.mData);
                                        AccountUtils.save();
                                        doRefreshAccountUI();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {

                                }
                            });
                }

                // Selecting the messages tab clears the new-message flag and hides the dot at
                // once, rather than waiting for the next onResume.
                if (tabId.equals(TAB_MESSAGES)) {
                    if (PrefUtils.getPrefHaveNewMessage(MainActivity.this))
                        PrefUtils.setPrefHaveNewMessage(MainActivity.this, false);
                    updateMessageReadDot();
                }
            }
        });
    }

    private void initAlarm() {
        // Runs only for a driver with a current account. The status and the first page of
        // PAGE_SIZE orders are fixed.
        if (AccountUtils.getCurrentAccount() != null && AccountUtils.isDriver()) {
            mOrderService.getOrderListToList(OrderEncrypt.getOrderListToListEncrypt(AccountUtils.getCurrentAccountId(),
                    AccountUtils.getAccountToken(), AccountUtils.getCurrentAccount().mRole,
                    Order.OrderStatus.fromValue(String.valueOf(2)),
                    Constant.FIRST_PAGE, Constant.PAGE_SIZE), new Callback<Response<ArrayList<Order>>>() {
                @Override
                public void success(Response<ArrayList<Order>> arrayListResponse, retrofit.client.Response response) {
                    // A failed call, an unsuccessful reply or null data sets no alarms.
                    if (arrayListResponse.isSuccessed() && arrayListResponse.mData != null) {
                        ArrayList<Order> orders = arrayListResponse.mData;
                        for (Order order : orders) {
                            // Orders in any other status are skipped. For each HAVE_SET_OFF order,
                            // its existing alarm is removed before a new one is started.
                            if (order.status == Order.OrderStatus.HAVE_SET_OFF) {
                                AlarmUtils.removeGetLatngAlarm(MainActivity.this, order);
                                AlarmUtils.startGetLatngAlarm(MainActivity.this, order);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });

        }
    }

    private void doRefreshAccountUI() {
        // FragmentTabHost creates a tab's fragment only once that tab is shown, so a null result
        // simply skips the refresh.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_ACCOUNT);
        if (fragment != null && fragment instanceof AccountFragment) {
            ((AccountFragment) fragment).refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is forwarded to the fragment under one tab tag. RESULT_TAKE_PHOTO is
        // forwarded whatever the resultCode or data; REQUEST_ORDER_DETAIL_RESULT and
        // REQUEST_MAKE_OFFERS only on RESULT_OK.
        if (requestCode == NavUtils.RESULT_TAKE_PHOTO) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_ACCOUNT);
            if (fragment != null && fragment instanceof AccountFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK && data != null
                && requestCode == NavUtils.REQUEST_ORDER_DETAIL_RESULT) {
            // The orders fragment gets the result only with RESULT_OK and non-null data. If the
            // orders tab has not been shown yet, the result is dropped.
            if (getSupportFragmentManager().findFragmentByTag(TAB_ORDERS) != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_ORDERS);
                if (fragment != null && fragment instanceof OrdersFragmentPager) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == NavUtils.REQUEST_MAKE_OFFERS) {
            // Offers results go to the find-order fragment, which exists only for drivers, so for
            // other roles the lookup returns null and nothing is forwarded.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_FIND_ORDER);
            if (fragment != null && fragment instanceof FindOrderFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
