/*
 * Lets the user pay one amount, held in hundredths, in one of three ways: from the account wallet,
 * through a charge handed to the Ping++ payment screen for the alipay or upmp channel, or by
 * opening the offline screen. onCreate reads the starting intent to pick the case (order, deposit
 * or recharge), stores it in type with the matching amount and order id, and then updateView shows
 * or hides the choices. A click goes through OnClick to doWalletPay or doOrderRequest, and both
 * act on the AccountService reply only while the progress dialog is still up. A charge reply is
 * passed to PaymentActivity by doPostOrder, and its outcome comes back in onActivityResult.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.pingplusplus.android.PaymentActivity;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ChoosePaymentActivity extends BaseActivity {
    /**
     * Request code that ties the payment screen's result to this activity in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    /**
     * Channel names sent to the server by doOrderRequest.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_UPMP = "upmp";

    @InjectView(R.id.text_choose_payment_price)
    TextView mTextChoosePaymentPrice;
    @InjectView(R.id.container_pay_account_amount)
    RelativeLayout mContainerPayAccountAmount;
    @InjectView(R.id.text_choose_wallet_no_much)
    TextView mTextChooseWalletNoMuch;
    @InjectView(R.id.container_pay_offline)
    RelativeLayout mContainerPayOffline;

    /**
     * Set only when the intent carries an "orders" extra, and then its amount and id replace the
     * extras.
     */
    private Order mOrder;
    private boolean isDeposit;
    private boolean isRecharge;
    private AccountService mAccountService;
    /**
     * Sum in hundredths: updateView passes mAmount / 100.0 to the wallet_account_money string, so
     * 250000 is given as 2500.0.
     */
    private int mAmount;
    /**
     * Null for deposits and recharges, which belong to no order, and sent as is to both pay calls.
     */
    private Integer mOrderId;
    /**
     * Stays 1, with mAmount 0, when the intent names none of the three cases.
     */
    private int type = 1; // 0 订单， 1  保证金，   2 充值

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        mOrder = (Order) intent.getSerializableExtra("orders");
        isDeposit = intent.getBooleanExtra("is_deposit", false);
        isRecharge = intent.getBooleanExtra("extra_is_recharger", false);
        int amount = intent.getIntExtra("amount", 0);
        // An order wins over the flags, and deposit is checked before recharge, so an intent with
        // both flags is treated as a deposit.
        if (mOrder != null) {
            this.mAmount = mOrder.amount;
            this.mOrderId = mOrder.id;
            type = 0;
        } else if (isDeposit) {
            this.mAmount = amount;
            this.mOrderId = null;
            type = 1;
        } else if (isRecharge) {
            this.mAmount = amount;
            this.mOrderId = null;
            type = 2;
        }
        // The service must exist before any click handler runs, and updateView needs the fields
        // injected above.
        mAccountService = ServiceUtils.getApiService().accountService();
        updateView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button asks the same question as the back key instead of closing at
        // once.
        if (item.getItemId() == android.R.id.home) {
            new AlertDialog.Builder(this).setMessage("确定取消支付").setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                       // For an order, the orders tab is stored as the page to show, with page
                       // number 0, before leaving.
                       if (type == 0){
                           PrefUtils.setPrefToPage(ChoosePaymentActivity.this, "tab_orders_identifier");
                           PrefUtils.setPrefPayOrderPageNum(ChoosePaymentActivity.this, 0);
                       }
                    ChoosePaymentActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back always goes through the confirmation; with "否" the dialog just closes and the screen
     * stays.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage("确定取消支付").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (type == 0){
                        PrefUtils.setPrefToPage(ChoosePaymentActivity.this, "tab_orders_identifier");
                        PrefUtils.setPrefPayOrderPageNum(ChoosePaymentActivity.this, 0);
                    }
                    ChoosePaymentActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();

    }


    private void updateView() {
        // Wallet is hidden for a driver whose driverStatus is 0. Otherwise it shows, and a wallet
        // holding less than mAmount disables the container while the shortage text stays visible;
        // for example, a wallet of 1000 against 2000 disables it.
        if (AccountUtils.getCurrentAccount().driverStatus == 0 && AccountUtils.isDriver()) {
            mContainerPayAccountAmount.setVisibility(View.GONE);
        } else {
            mContainerPayAccountAmount.setVisibility(View.VISIBLE);
            if (AccountUtils.getCurrentAccount().wallet >= mAmount) {
                mTextChooseWalletNoMuch.setVisibility(View.GONE);
            } else {
                mContainerPayAccountAmount.setEnabled(false);
            }
        }
        // A recharge never offers wallet payment, whatever was decided above.
        if (isRecharge){
            mContainerPayAccountAmount.setVisibility(View.GONE);
        }
        // Offline payment is offered only for deposits and recharges, never for an order.
        mContainerPayOffline.setVisibility(isDeposit || isRecharge ? View.VISIBLE : View.GONE);
        mTextChoosePaymentPrice.setText(getResources().getString(R.string.wallet_account_money, mAmount / 100.0));
    }

    @OnClick({R.id.container_pay_account_amount, R.id.container_pay_alipay, R.id.container_pay_upmp
            , R.id.container_pay_offline})
    public void OnClick(View view) {
        // Each container id maps to one path, and any other id does nothing.
        switch (view.getId()) {
            case R.id.container_pay_account_amount:
                doWalletPay();
                break;
            case R.id.container_pay_alipay:
                doOrderRequest(CHANNEL_ALIPAY);
                break;
            case R.id.container_pay_upmp:
                doOrderRequest(CHANNEL_UPMP);
                break;
            case R.id.container_pay_offline:
                // Offline opens another screen and does not finish this one.
                NavUtils.startOfflineActivity(this);
                break;
        }
    }


    private void doWalletPay() {
        hideSoftInputMethod();
        showProgressLoading("正在支付...");
        // accountType is 1 for a deposit and 0 for any other type.
        int accountType = 0;
        if (isDeposit) {
            accountType = 1;
        }
        // AccountEncrypt builds the request from the stored account id and token plus amount,
        // accountType and the order id, which is null outside orders.
        mAccountService.walletPay(AccountEncrypt.walletPayEncrypt(
                        AccountUtils
                                .getCurrentAccountId(),
                        AccountUtils
                                .getAccountToken(), mAmount, accountType, mOrderId),
                new Callback<Response<Account>>() {

                    @Override
                    public void success(Response<Account> accountResponse,
                                        retrofit.client.Response response) {

                        // A reply is used only while the progress dialog is up; once the dialog is
                        // gone the reply is ignored with no toast. Dismissal is skipped if the
                        // activity is already finishing.
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Code 401 sends the user to log in again, 30 means the order is
                            // already paid, and any other unsuccessful reply shows the server's
                            // message.
                            if (accountResponse.code == 401) {
                                Toast.makeText(ChoosePaymentActivity.this,
                                        R.string.message_not_authentic,
                                        Toast.LENGTH_SHORT).show();
                                NavUtils.reLogin(ChoosePaymentActivity.this);
                            } else if (accountResponse.code == 30) {
                                Toast.makeText(
                                        ChoosePaymentActivity.this,
                                        "该订单已支付，刷新页面查看",
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else if (!accountResponse.isSuccessed()) {
                                Toast.makeText(ChoosePaymentActivity.this,
                                        accountResponse.message,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                // The server returns the updated account, which replaces the
                                // stored one and is saved, so the new wallet balance needs no
                                // local arithmetic.
                                AccountUtils
                                        .setCurrentAccount(accountResponse.mData);
                                AccountUtils.save();
                                Toast.makeText(ChoosePaymentActivity.this,
                                        "支付成功", Toast.LENGTH_SHORT).show();
                                // The 500 ms delay leaves the success toast on screen before the
                                // activity closes. For an order the orders tab is stored with page
                                // number 1, where a confirmed cancel stores 0.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (type == 0){
                                            PrefUtils.setPrefPayOrderPageNum(ChoosePaymentActivity.this, 1);
                                            PrefUtils.setPrefToPage(ChoosePaymentActivity.this, "tab_orders_identifier");
                                            ChoosePaymentActivity.this.setResult(Activity.RESULT_OK);
                                            ChoosePaymentActivity.this.finish();
                                        }else {
                                            ChoosePaymentActivity.this.setResult(Activity.RESULT_OK);
                                            ChoosePaymentActivity.this.finish();

                                        }
                                    }
                                },500);
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Network failures get the fixed network message, and any other kind
                            // shows Retrofit's error text.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(ChoosePaymentActivity.this,
                                        R.string.message_network_error,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ChoosePaymentActivity.this,
                                        error.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }
                });
    }

    private void doOrderRequest(String channel) {
        hideSoftInputMethod();
        showProgressLoading("正在处理...");
        // doPayEncrypt takes order id, type (0, 1 or 2), amount and channel in that order, unlike
        // walletPayEncrypt, which puts the amount first.
        mAccountService.doPay(AccountEncrypt.doPayEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), mOrderId, type, mAmount, channel), new Callback<Response<Charge>>() {
            @Override
            public void success(Response<Charge> chargeResponse, retrofit.client.Response response) {
                if (isProgressShow()) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }
                    // Codes 401 and 30 are handled as in doWalletPay, and any other unsuccessful
                    // reply shows the server's message.
                    if (chargeResponse.code == 401) {
                        Toast.makeText(ChoosePaymentActivity.this,
                                R.string.message_not_authentic,
                                Toast.LENGTH_SHORT).show();
                        NavUtils.reLogin(ChoosePaymentActivity.this);
                    } else if (chargeResponse.code == 30) {
                        Toast.makeText(
                                ChoosePaymentActivity.this,
                                "该订单已支付，刷新页面查看",
                                Toast.LENGTH_SHORT)
                                .show();
                    } else if (chargeResponse.isSuccessed()) {
                        // The charge object is turned back into JSON because the payment screen
                        // receives it as a string extra.
                        Gson gson = new Gson();
                        String data = gson.toJson(chargeResponse.mData);
                        doPostOrder(data);
                    } else {
                        Toast.makeText(ChoosePaymentActivity.this,
                                chargeResponse.message,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isProgressShow()) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(ChoosePaymentActivity.this,
                                R.string.message_network_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ChoosePaymentActivity.this,
                                error.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        });
    }

    /**
     * Starts the payment screen with the charge JSON under the extra key it reads, and its result
     * comes back to onActivityResult under REQUEST_CODE_PAYMENT.
     */
    private void doPostOrder(String data) {

        Intent intent = new Intent();
        if (this != null) {
            intent.setClass(this, PaymentActivity.class);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == PaymentActivity.RESULT_OK) {
                // pay_result holds the outcome text; "success" is compared as is, and the other
                // values after trimming.
                String result = data.getExtras().getString("pay_result");
                if (result.equals("success")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    // As in doWalletPay, the screen closes after 500 ms, and an order stores the
                    // orders tab with page number 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 0){
                                PrefUtils.setPrefPayOrderPageNum(ChoosePaymentActivity.this, 1);
                                PrefUtils.setPrefToPage(ChoosePaymentActivity.this, "tab_orders_identifier");
                                ChoosePaymentActivity.this.setResult(RESULT_OK);
                                ChoosePaymentActivity.this.finish();
                            }else {
                                // This path gets no account back from the server, so the local
                                // copy is updated here. A recharge adds mAmount to wallet and
                                // anything else adds it to cashDeposit (for example, 200000 more
                                // cash deposit), and the result is then saved.
                                Account account = AccountUtils.getCurrentAccount();
                                if (isRecharge){
                                    account.wallet += mAmount;
                                }else {
                                    account.cashDeposit += mAmount;
                                }
                                AccountUtils.setCurrentAccount(account);
                                AccountUtils.save();
                                ChoosePaymentActivity.this.setResult(RESULT_OK);
                                ChoosePaymentActivity.this.finish();
                            }
                        }
                    }, 500);
                } else if (result.trim().equals("cancle")) {
                    Toast.makeText(this, "已取消充值", Toast.LENGTH_SHORT).show();
                } else if (result.trim().equals("invalid")) {
                    Toast.makeText(this, "请安装银联支付的插件", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result text is shown to the user unchanged.
                    Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == PaymentActivity.RESULT_CANCELED) {
                // A cancel from the payment screen shows the same message as a cancelled result.
                Toast.makeText(this, "已取消充值", Toast.LENGTH_SHORT).show();
            }
        }


    }

}
