/*
 * Drives the app's money screens end to end under Robolectric against the test server from
 * ServerTestCase: order payment, cash deposit, wallet recharge and withdrawal, bill paging and
 * bank-card entry. Each test logs in, seeds server state through the same API service the app
 * uses, then starts screens from the intents the app itself fires and reads results back from both
 * the views and the server. Amounts cross the API in cents, so 3000 is shown as 30.00. The helpers
 * keep AccountUtils' current account in step with the server, and later reads of the wallet rely
 * on that refresh.
 */
package com.loopeer.android.apps.mobilelogistics.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ServerTestCase;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountBankActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.BillActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ChoosePaymentActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.DepositActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.DepositMoreActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MainActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.OfflineContentShowActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.WalletActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.WithdrawActivity;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.pingplusplus.android.PaymentActivity;
import com.talrarel.network.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import retrofit.Callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12 pay, J15 cash deposit, J22 wallet and bills, J23 bank card, and the rules they rest on.
 */
public class MoneyJobsTest extends ServerTestCase {

    /**
     * The consignor funds 5000 cents and orders 3000 from the driver, so a wallet payment must
     * leave 5000 − 3000 = 2000; a failed online attempt in between must change neither the order
     * status nor the balance.
     */
    @Test
    public void j12_orderPaidOnlineStaysUnpaidThenWalletPays() throws Exception {
        Account driver = register("13900000002", 1);
        loginAs("13900000001", 0);
        fundWallet(5000);
        Order order = orderFor(driver, 3000);
        Activity pay = start(new Intent(app(), ChoosePaymentActivity.class).putExtra("orders", order));
        assertEquals("30.00元", text(pay, R.id.text_choose_payment_price));
        // Paying offline is not offered for an order, unlike the deposit screens in j15.
        assertEquals(View.GONE, pay.findViewById(R.id.container_pay_offline).getVisibility());
        payOnline(pay, R.id.container_pay_alipay);
        // No result is set on PaymentActivity here, so the online channel reports "fail" and the
        // order must stay TO_BE_PAID.
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals(Order.OrderStatus.TO_BE_PAID, orderDetail(order.id).status);
        click(pay, R.id.container_pay_account_amount);
        until(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(Order.OrderStatus.TO_START, orderDetail(order.id).status);
        assertEquals(2000, AccountUtils.getCurrentAccount().wallet);
        // the home screen then opens on the orders tab
        TabHost tabs = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.tabhost);
        assertEquals(MainActivity.TAB_ORDERS, tabs.getCurrentTabTag());
    }

    /**
     * Deposits are typed in yuan and sent in cents: "2048.18" becomes 204818, and after the
     * payment the server's cashDeposit must hold that same figure.
     */
    @Test
    public void j15_cashDepositPaidOnlineThenMoreShowsOfflineInfo() throws Exception {
        loginAs("13900000002", 1);
        Activity deposit = start(new Intent(app(), DepositActivity.class));
        type(deposit, R.id.edit_withdraw_amount, ".");
        click(deposit, R.id.btn_deposit);
        assertEquals(deposit.getString(R.string.deposit_amount_empty), ShadowToast.getTextOfLatestToast());
        // Runs the pending main-looper work from the rejected attempt before the valid amount is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(deposit, R.id.edit_withdraw_amount, "2048.18");
        click(deposit, R.id.btn_deposit);
        Intent toPay = next();
        assertEquals(204818, toPay.getIntExtra("amount", 0));
        Activity pay = start(toPay);
        // Set before the channel is clicked, because payOnline builds PaymentActivity at once and
        // reads its result.
        PaymentActivity.setNextResultForTest("success");
        assertTrue(server.chargeSucceeded(payOnline(pay, R.id.container_pay_upmp)));
        until(pay::isFinishing);
        // Hands the pay screen's result back to the deposit screen by hand; the deposit screen
        // must then finish.
        shadowOf(deposit).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
        assertTrue(deposit.isFinishing());
        assertEquals(204818, refreshedAccount().cashDeposit);

        Activity more = start(new Intent(app(), DepositMoreActivity.class));
        assertEquals("¥2048.18", text(more, R.id.text_deposit_amount));
        click(more, R.id.btn_deposit_more);
        Activity again = start(next());
        type(again, R.id.edit_withdraw_amount, "500");
        click(again, R.id.btn_deposit);
        // A second deposit of 500 goes through the same pay screen, but this time the offline
        // option leads to the screen that only shows offline payment details.
        click(start(next()), R.id.container_pay_offline);
        Activity offline = start(next());
        assertTrue(offline instanceof OfflineContentShowActivity);
        click(offline, R.id.btn_offline_content_close);
        assertTrue(offline.isFinishing());
    }

    /**
     * The bank card is posted through the API first, so the withdraw screen has a card to show;
     * the recharge of 50 and withdrawal of 20 should leave 5000 − 2000 = 3000 cents.
     */
    @Test
    public void j22_walletRechargeThenWithdraw() throws Exception {
        Account me = loginAs("13900000001", 0);
        await((Callback<Response<Bank>> cb) -> ServiceUtils.getApiService().accountService().bankSubmit(AccountEncrypt
                .bankSubmitEncrypt(me.id, me.id, me.token, 0, "6222000012345678", "张三", "北京分行", null), cb));
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        assertEquals("¥0.00", text(wallet.get(), R.id.text_wallet_balance));
        click(wallet.get(), R.id.btn_wallet_charge);
        Activity recharge = start(next());
        type(recharge, R.id.edit_withdraw_amount, ".");
        // Overwrites the lone dot before any click, so only 50 is submitted.
        type(recharge, R.id.edit_withdraw_amount, "50");
        click(recharge, R.id.btn_deposit);
        Intent toPay = next();
        Activity pay = start(toPay);
        // Paying from the wallet balance is hidden when the charge is itself a wallet recharge.
        assertEquals(View.GONE, pay.findViewById(R.id.container_pay_account_amount).getVisibility());
        PaymentActivity.setNextResultForTest("success");
        assertTrue(server.chargeSucceeded(payOnline(pay, R.id.container_pay_alipay)));
        until(pay::isFinishing);
        shadowOf(recharge).receiveResult(toPay, shadowOf(pay).getResultCode(), null);
        assertTrue(recharge.isFinishing());
        // Pausing and resuming the wallet screen makes it reload the balance; a screen that was
        // simply left open would still show ¥0.00.
        assertEquals("¥50.00", text(wallet.pause().resume().get(), R.id.text_wallet_balance));

        click(wallet.get(), R.id.btn_wallet_withdraw);
        Activity withdraw = start(next());
        // The bank label loads asynchronously; the test expects bank index 0 with the last four
        // digits 5678 to read as shown.
        waitFor(() -> text(withdraw, R.id.edit_withdraw_bank).equals("中国工商银行(5678)"));
        type(withdraw, R.id.edit_withdraw_amount, ".");
        type(withdraw, R.id.edit_withdraw_amount, "20");
        click(withdraw, R.id.btn_withdraw);
        Activity complete = start(next());
        assertEquals("¥20.00", text(complete, R.id.text_withdraw_complete_amount));
        assertEquals(text(withdraw, R.id.edit_withdraw_bank), text(complete, R.id.text_withdraw_complete_bank));
        // Checked on the server before the screen, so the screen's ¥30.00 is known to come from a
        // fresh reload.
        assertEquals(3000, refreshedAccount().wallet);
        assertEquals("¥30.00", text(wallet.pause().resume().get(), R.id.text_wallet_balance));
    }

    /**
     * 31 recharges of i × 100 cents (1.00 to 31.00 yuan) fill one page of 30 rows and one more row
     * on a second page.
     */
    @Test
    public void j22_billsEmptyThenTwoPagesAndDetail() throws Exception {
        loginAs("13900000001", 0);
        Activity empty = start(new Intent(app(), BillActivity.class));
        // Before any funding, the list's empty view must show the no-records text.
        until(() -> "暂无账单记录".equals(text(empty, android.R.id.empty)));
        for (int i = 1; i <= 31; i++) {
            fundWallet(i * 100);
        }
        ListView list = (ListView) start(new Intent(app(), BillActivity.class)).findViewById(android.R.id.list);
        // Only the first page is loaded at first, so the adapter stops at 30 rows.
        until(() -> list.getAdapter().getCount() == 30);
        // scrolling to the end of the first page (30 rows) loads the second
        until(() -> {
            // Scrolls half a screen per poll, with the looper running, until position 30 (the 31st
            // row) comes into view and the next page has been appended.
            list.scrollListBy(list.getHeight() / 2);
            return list.getLastVisiblePosition() == 30;
        });
        // The last visible child is the 31st row; its first child holds the row's views and takes
        // the click.
        View row = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        // The 31st row is the first recharge (1.00 yuan), so the list must be sorted newest first.
        assertEquals("+1.00元", text(row, R.id.text_bill_amount));
        row.performClick();
        Activity detail = start(next());
        assertEquals("充值", text(detail, R.id.text_bill_detail_type));
        assertEquals(text(row, R.id.text_bill_creat), text(detail, R.id.text_bill_detail_create_at));
    }

    @Test
    public void j23_bankCardAddedAfterPasswordCheckThenEdited() throws Exception {
        loginAs("13900000001", 0);
        Activity bank = start(new Intent(app(), AccountBankActivity.class));
        waitFor(() -> bank.findViewById(R.id.container_account_bank_no).getVisibility() == View.VISIBLE);
        click(bank, R.id.btn_submit);
        Activity check = start(next());
        type(check, R.id.edit_account_bank_check_pass, "wrong");
        click(check, R.id.btn_submit);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Activity input = passCheck(check);
        ((Spinner) input.findViewById(R.id.spinner_account_bank_input_no_bank)).setSelection(3);
        type(input, R.id.edit_account_bank_input_no, "6222000012345678");
        // The number field groups digits in fours as they are typed.
        assertEquals("6222 0000 1234 5678", text(input, R.id.edit_account_bank_input_no));
        type(input, R.id.edit_account_bank_input_open_name, "张三");
        type(input, R.id.edit_account_bank_input_open_bank, "北京分行");
        Activity shown = submitCard(input);
        assertEquals("中国建设银行", text(shown, R.id.text_account_bank_no_bank));
        // Only the last four digits stay visible; trim removes padding around the masked text.
        assertEquals("**** **** **** 5678", text(shown, R.id.text_account_bank_no).trim());

        // Editing an existing card goes through the same password check and opens the input screen
        // prefilled.
        click(shown, R.id.container_account_bank_have);
        Activity edit = passCheck(start(next()));
        assertEquals("张三", text(edit, R.id.edit_account_bank_input_open_name));
        type(edit, R.id.edit_account_bank_input_open_bank, "上海分行");
        type(edit, R.id.edit_account_bank_input_no, "6222000012345678901");
        // A 19-digit number is still masked down to its last four digits, whatever the grouping,
        // so spaces are stripped before the check.
        assertTrue(text(submitCard(edit), R.id.text_account_bank_no).replace(" ", "").endsWith("***8901"));
        Bank card = await((Callback<Response<Bank>> cb) -> ServiceUtils.getApiService().accountService().getBank(
                AccountEncrypt.getBankEncrypt(me(), me(), AccountUtils.getAccountToken()), cb)).mData;
        // The server must hold the edited branch and full number, and the same card id that the
        // edit screen received, so an edit updates the card rather than adding one.
        assertEquals("上海分行 6222000012345678901", card.openBank + " " + card.no);
        assertEquals(((Bank) edit.getIntent().getSerializableExtra("bank")).id, card.id);
    }

    /**
     * Covers two refusals: a deposit below the 2000-yuan minimum starts no screen, and a second
     * pay screen for an order already paid from the wallet is turned away without charging again.
     */
    @Test
    public void refusedDepositAndSecondPaymentOfAnOrder() throws Exception {
        Account driver = register("13900000002", 1);
        loginAs("13900000001", 0);
        Activity deposit = start(new Intent(app(), DepositActivity.class));
        type(deposit, R.id.edit_withdraw_amount, "1999");
        click(deposit, R.id.btn_deposit);
        assertEquals("保证金最低2000元", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the rejected deposit never reached the pay screen.
        assertNull(shadowOf(app()).getNextStartedActivity());

        fundWallet(6000);
        Order order = orderFor(driver, 3000);
        Activity first = start(new Intent(app(), ChoosePaymentActivity.class).putExtra("orders", order));
        // Both pay screens are opened before either pays, so the second still offers the order as
        // unpaid.
        Activity second = start(new Intent(app(), ChoosePaymentActivity.class).putExtra("orders", order));
        click(first, R.id.container_pay_account_amount);
        until(first::isFinishing);
        click(second, R.id.container_pay_account_amount);
        waitFor(() -> "该订单已支付，刷新页面查看".equals(ShadowToast.getTextOfLatestToast()));
        // Only the first payment is taken: 6000 − 3000 = 3000.
        assertEquals(3000, refreshedAccount().wallet);
    }

    @Test
    public void withdrawNeedsCardAndStaleLoginGoesBackToLogin() throws Exception {
        loginAs("13900000001", 0);
        fundWallet(1000);
        Activity withdraw = start(new Intent(app(), WithdrawActivity.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The withdraw screen stays open behind the dialog, so the refused attempt below runs on
        // it.
        assertEquals(AccountBankActivity.class.getName(), next().getComponent().getClassName());
        type(withdraw, R.id.edit_withdraw_amount, "5");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("无银行卡信息", ShadowToast.getTextOfLatestToast());

        // a login elsewhere gives the account a new token, so this device's one is stale
        await((Callback<Response<Account>> cb) -> ServiceUtils.getApiService().accountService()
                .login(AccountEncrypt.loginEncrypt("13900000001", "secret"), cb));
        // The device still holds the token from before the second login, so this screen's first
        // request is rejected and the app starts LoginActivity.
        start(new Intent(app(), WithdrawActivity.class));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        start(new Intent(app(), AccountBankActivity.class));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static int me() {
        return AccountUtils.getCurrentAccountId();
    }

    /**
     * Builds the target activity from the intent's explicit component and runs it through setup,
     * so the intent must name a class; an implicit intent has no component and fails here.
     */
    private static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** waitFor, with the main looper's clock running on for delayed posts and layout passes. */
    private static void until(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** The next activity the app starts, from any screen or from the app context. */
    private static Intent next() throws Exception {
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Accepts an activity or a view, for rows inside a list; any other object, or a view that is
     * not a TextView, throws ClassCastException.
     */
    private static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Setting the text fires the field's text watchers as typing would, which is how the card
     * number gets its grouping.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Sends the request with a callback from ServerTestCase that fills the reference, then waits
     * on it; a call that answers with null never meets the wait condition.
     */
    private static <T> T await(Consumer<Callback<T>> request) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(callback(result));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Clicks an online channel, runs the Ping++ stand-in on the charge, hands back its answer; the charge id. */
    private static String payOnline(Activity pay, int channel) throws Exception {
        click(pay, channel);
        Intent charge = next();
        Activity ping = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(pay).receiveResult(charge, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        return new Gson().fromJson(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"), Charge.class).id;
    }

    /** Tops the current account's wallet up by a paid recharge charge, and refreshes the account. */
    private void fundWallet(int cents) throws Exception {
        Response<Charge> charge = await(cb -> ServiceUtils.getApiService().accountService().doPay(AccountEncrypt
                .doPayEncrypt(me(), AccountUtils.getAccountToken(), null, 2, cents, "alipay"), cb));
        assertTrue(server.chargeSucceeded(charge.mData.id));
        refreshedAccount();
    }

    /**
     * Replaces the current account with the server's copy, so later reads of wallet or cashDeposit
     * through AccountUtils see the server's figures.
     */
    private static Account refreshedAccount() throws Exception {
        AccountUtils.setCurrentAccount(await((Callback<Response<Account>> cb) -> ServiceUtils.getApiService()
                .accountService().getAccountDetailSimple(AccountEncrypt.getAccountDetailSimpleEncrypt(me(),
                        AccountUtils.getAccountToken()), cb)).mData);
        return AccountUtils.getCurrentAccount();
    }

    /** Publishes goods as the current (consignor) account and submits an order to the driver. */
    private static Order orderFor(Account driver, int amount) throws Exception {
        String token = AccountUtils.getAccountToken();
        Goods goods = await((Callback<Response<Goods>> cb) -> ServiceUtils.getApiService().goodsService().publishGoods(
                GoodsEncrypt.publishGoodsEncrypt(me(), me(), token, "北京", "天津", "北京市", "北京市", "朝阳区", "建国路1号",
                        "天津市", "天津市", "和平区", "南京路2号", "家具", "2", 1, "2030-01-01 8:00", "2030-01-02 8:00",
                        "5000", "2x2x2", null, "轻放"), cb)).mData;
        return await((Callback<Response<Order>> cb) -> ServiceUtils.getApiService().orderService().submitOrder(
                OrderEncrypt.submitOrderEncrypt(me(), me(), token, driver.id, goods.id, amount), cb)).mData;
    }

    /**
     * Reads the order as the current account, so the caller must be logged in as a party to it.
     */
    private static Order orderDetail(int orderId) throws Exception {
        return await((Callback<Response<Order>> cb) -> ServiceUtils.getApiService().orderService().getOrderDetail(
                OrderEncrypt.getOrderDetailEncrypt(me(), AccountUtils.getAccountToken(), orderId), cb)).mData;
    }

    /** Types the right password on the check screen, which closes; returns the input screen it opens. */
    private static Activity passCheck(Activity check) throws Exception {
        type(check, R.id.edit_account_bank_check_pass, "secret");
        click(check, R.id.btn_submit);
        Activity input = start(next());
        assertTrue(check.isFinishing());
        return input;
    }

    /** Submits the card form; returns the card screen it opens, once loaded. */
    private static Activity submitCard(Activity input) throws Exception {
        click(input, R.id.btn_submit);
        Activity shown = start(next());
        waitFor(() -> shown.findViewById(R.id.container_account_bank_have).getVisibility() == View.VISIBLE);
        return shown;
    }
}
