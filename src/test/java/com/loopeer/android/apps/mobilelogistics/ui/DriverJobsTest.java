/*
 * Runs the driver's side of the app end to end under Robolectric, against the test server that
 * ServerTestCase provides. The tests cover searching goods and quoting on them, the driver form
 * with photos and its read-only view, the periodic position reports and their alarms, and an
 * order's route on the map. Server data is set up through the same API services the app uses, and
 * await blocks until each call's callback has delivered a reply. Screens run on the paused main
 * looper, which idle moves forward on its own clock. Helpers such as publish, approvedDriver and
 * orderUnderWay build the accounts, goods and orders a test needs, and quote, fillForm and
 * takePhoto replay a user's taps across several screens.
 */
package com.loopeer.android.apps.mobilelogistics.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ServerTestCase;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Coordinate;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;
import com.loopeer.android.apps.mobilelogistics.service.LatngGetService;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInfoActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInputActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInputCompleteActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.GoodsLineActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MainActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MakeOffersActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UseCameraActivity;
import com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView;
import com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.talrarel.network.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driver jobs: search goods and quote (J13), the driver form with photos and its read-only view
 * (J14), position reports and their alarms (J16), and the route of an order on the map (J19).
 */
public class DriverJobsTest extends ServerTestCase {

    /**
     * A consignor publishes goods and an approved driver starts the search, which must list
     * exactly that one row. The driver quotes 1234.5, and the row shows it with two decimals. The
     * test then checks that a paused screen and the pause button both stop fetching, and that
     * resuming or the start button brings new goods in. The revised quote must reach the server
     * before the saved form is read back.
     */
    @Test
    public void approvedDriverSearchesQuotesPausesAndResumes() throws Exception {
        Account consignor = register("13900000001", 0);
        publish(consignor, "钢材");
        approvedDriver("13900000002");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        idle(0);
        main.findViewById(R.id.btn_find_order_start).performClick();
        ListView list = main.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        quote(main, list, "报价", "1234.5", "报价成功");
        waitFor(() -> ((Goods) list.getAdapter().getItem(0)).freights != null);
        TextView price = list.getAdapter().getView(0, null, list).findViewById(R.id.text_list_item_find_order_price);
        assertEquals("我的报价：1234.50元", price.getText().toString());

        // away from the screen the search rests, and it goes on on return
        home.pause();
        publish(consignor, "木材");
        // Moves the looper clock a minute ahead so any delayed poll would run, gives background
        // replies 300 ms of real time, then runs their posted callbacks; a count still at 1 proves
        // the second goods were not fetched.
        idle(60000);
        Thread.sleep(300);
        idle(0);
        assertEquals(1, list.getAdapter().getCount());
        // Only the resume happens here, with no tap, so the second row must come from the screen
        // restarting its own search.
        home.resume();
        waitFor(() -> list.getAdapter().getCount() == 2);

        // paused: new goods are not fetched until the driver resumes
        main.findViewById(R.id.btn_find_order_pause).performClick();
        // Pausing swaps in the circle start button, and tapping it below is what restarts the
        // search.
        assertEquals(View.VISIBLE, main.findViewById(R.id.circle_button_start).getVisibility());
        publish(consignor, "水泥");
        idle(60000);
        Thread.sleep(300);
        idle(0);
        assertEquals(2, list.getAdapter().getCount());
        main.findViewById(R.id.circle_button_start).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        quote(main, list, "修改报价", "1500", "修改报价成功");
        // The price is stored in hundredths, so the revised quote of 1500 comes back as 1500 × 100
        // = 150000.
        waitFor(() -> ((Goods) list.getAdapter().getItem(0)).freights.price == 150000);

        // the form, with its frame and engine numbers, two car photos and a three-character region
        Response<Account> mine = await(cb -> api().accountService().getAccountDetail(AccountEncrypt
                .getAccountDetailEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken()), cb));
        // The frame and engine numbers are read from the server's copy of the form rather than
        // from a screen, so the check holds even if the screens format them differently.
        assertEquals("LFV123 E456", mine.mData.reviewDrivers.frameNo + " " + mine.mData.reviewDrivers.engineNo);
        // Both the read-only and the editable form screen must load the same saved form. Car photo
        // 2 ends with c2 because approvedDriver wrote the keys c1 and c2, and slot 3 has no url
        // because only two car photos were given.
        for (Class<? extends Activity> screen : Arrays.asList(AccountDetailInfoActivity.class, AccountDetailInputActivity.class)) {
            Activity form = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> "12345".equals(((TextView) form.findViewById(R.id.edit_account_detail_primary_no)).getText().toString()));
            assertEquals("内蒙古A", ((TextView) form.findViewById(R.id.text_account_detail_primary_car_name)).getText().toString());
            assertTrue(((SquarePhotoView) form.findViewById(R.id.photo_account_detail_car_2)).getInternetUrl().endsWith("c2"));
            assertNull(((SquarePhotoView) form.findViewById(R.id.photo_account_detail_car_3)).getInternetUrl());
        }
    }

    /**
     * A second login for the same phone ends this session. A home screen destroyed while its
     * search is held back must drop the late reply without failing. The surviving screen's next
     * search must then finish it, show the not-authentic toast and open LoginActivity.
     */
    @Test
    public void staleSessionSendsTheSearchingDriverBackToLogin() throws Exception {
        approvedDriver("13900000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // the same account logs in on another phone, which ends this session
        Response<Account> other = await(cb -> api().accountService().login(AccountEncrypt.loginEncrypt("13900000003", "secret"), cb));
        assertTrue(other.isSuccessed());
        // a home screen that goes away while its search is out drops the late answer
        ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        // Inside the block on the server's monitor, the search goes out and the screen is torn
        // down before any answer comes. After the block, the 300 ms sleep and idle(0) let the late
        // reply reach the destroyed activity.
        synchronized (server) {
            gone.get().findViewById(R.id.btn_find_order_start).performClick();
            idle(0);
            gone.pause().stop().destroy();
        }
        Thread.sleep(300);
        idle(0);
        main.findViewById(R.id.btn_find_order_start).performClick();
        waitFor(main::isFinishing);
        assertEquals(main.getString(R.string.message_not_authentic), ShadowToast.getTextOfLatestToast());
        // Advances the looper 500 ms before the started login screen is read, because the finish
        // and toast come first and the next screen is read only after that wait.
        idle(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The driver has no form yet, so search is refused, and the dialog leads to the form. There
     * the driver fills the text fields, takes a picture for five single slots and for the first
     * square of three photo groups, and submits. The upload service is then run by hand, the
     * completion screen closes, and a second submit is refused during review. Finally the info
     * screen must show the values read-only, and the server must serve the exact bytes of car
     * photo 4.
     */
    @Test
    public void driverFillsTheFormWithPhotosThenSeesItReadOnly() throws Exception {
        // External storage is marked mounted before any photo step, since the pictures end up as
        // local files that are read back at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loginAs("13600000001", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !PrefUtils.getQiNiuToken(main).isEmpty());
        // a driver without a form cannot search; the dialog leads to the form
        main.findViewById(R.id.btn_find_order_start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form is built from the intent that the dialog's positive button started, so it gets
        // the same extras the app itself sends.
        AccountDetailInputActivity form = Robolectric.buildActivity(AccountDetailInputActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !form.isProgressShow());
        fillForm(form);
        for (int id : new int[]{R.id.photo_account_detail_user, R.id.photo_account_detail_car_1,
                R.id.photo_account_detail_car_2, R.id.photo_account_detail_car_3, R.id.photo_account_detail_car_4}) {
            takePhoto(form, form.findViewById(id));
        }
        for (int id : new int[]{R.id.photo_group_account_detail_car_licence,
                R.id.photo_group_account_detail_driving_card, R.id.photo_group_account_detail_operation}) {
            takePhoto(form, ((PhotoGroupView) form.findViewById(id)).findFirstSquareView());
        }
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting only starts UploadPhotoService. The test takes that intent from the
        // application, creates the service and runs one command by hand, and idle(500) then lets
        // the form move on to the completion screen.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadPhotoService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(UploadPhotoService.class, upload).create().startCommand(0, 1);
        idle(500);
        Intent complete = shadowOf(form).getNextStartedActivity();
        assertEquals(AccountDetailInputCompleteActivity.class.getName(), complete.getComponent().getClassName());
        Activity done = Robolectric.buildActivity(AccountDetailInputCompleteActivity.class, complete).setup().get();
        done.findViewById(R.id.btn_account_detail_input_complete).performClick();
        assertTrue(done.isFinishing());
        // the form is locked while it is under review
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("审核中不能进行资料修改", ShadowToast.getTextOfLatestToast());

        AccountDetailInfoActivity info = Robolectric.buildActivity(AccountDetailInfoActivity.class).setup().get();
        waitFor(() -> !info.isProgressShow());
        EditText name = info.findViewById(R.id.edit_account_detail_name);
        assertEquals("王师傅", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals("12345", ((TextView) info.findViewById(R.id.edit_account_detail_primary_no)).getText().toString());
        // the server serves the very picture taken for the slot
        String car4 = ((SquarePhotoView) info.findViewById(R.id.photo_account_detail_car_4)).getInternetUrl();
        // Polls until the upload has reached the server, since fetch returns null for any non-200
        // status. The bytes are then compared with the local file the form kept for that slot.
        waitFor(() -> fetch(car4) != null);
        String taken = ((SquarePhotoView) form.findViewById(R.id.photo_account_detail_car_4)).getImageLocalUrl();
        assertArrayEquals(Files.readAllBytes(new File(taken).toPath()), fetch(car4));
    }

    /**
     * An empty form stops at the name check, and a filled form without photos stops at the
     * user-photo check. The server still has no review form for the driver afterwards, which
     * proves neither refusal sent anything.
     */
    @Test
    public void formWithoutPhotosIsRefusedAndNothingIsSent() throws Exception {
        Account driver = loginAs("13600000002", 1);
        AccountDetailInputActivity form = Robolectric.buildActivity(AccountDetailInputActivity.class).setup().get();
        waitFor(() -> !form.isProgressShow());
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.empty_account_detail_name), ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work between the two submits, so the toast read after the
        // second one is its own.
        idle(0);
        fillForm(form);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.empty_account_detail_user_photo), ShadowToast.getTextOfLatestToast());
        Response<Account> detail = await(cb -> api().accountService().getAccountDetail(
                AccountEncrypt.getAccountDetailEncrypt(driver.id, driver.id, driver.token), cb));
        assertNull(detail.mData.reviewDrivers);
    }

    /**
     * An order is under way between a consignor and a driver. The driver's home screen must start
     * LatngGetService with that order under "orders", and the service's report must be readable by
     * the consignor. The test then checks that a boot re-arms the alarm and that an alarm fired
     * after logout cancels itself.
     */
    @Test
    public void positionsOfAnOrderUnderWayAreReportedAndReArmedAfterBoot() throws Exception {
        Account consignor = register("13700000001", 0);
        Order order = orderUnderWay(consignor, loginAs("13700000002", 1));
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the driver's home screen arms the alarm of the order under way and reports at once
        Robolectric.buildActivity(MainActivity.class).setup();
        // Peeks instead of taking the intent, so the wait does not consume the intent that the
        // next line reads.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(order.id, ((Order) report.getSerializableExtra("orders")).id);
        // The service is run by hand. Waiting for it to stop itself means its report has finished
        // before the consignor asks for the coordinate.
        LatngGetService service = Robolectric.buildService(LatngGetService.class, report).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        Response<Coordinate> route = await(cb -> api().orderService().coordinateFind(
                OrderEncrypt.coordinateFindEncrypt(consignor.id, consignor.token, order.good.goodNo), cb));
        assertEquals("39.915,116.404", route.mData.coordinate);

        // a reboot drops every alarm; the boot receiver arms it again and the alarm starts the report
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // Exactly one repeating alarm must be armed, with an interval of 60000 ms, that is, one
        // minute.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(60000, alarms.getScheduledAlarms().get(0).interval);
        // Clearing the started services ensures the next service read comes from the fired alarm
        // and not from the home screen earlier in the test.
        shadowOf(app).clearStartedServices();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle(0);
        assertEquals(order.id, ((Order) shadowOf(app).getNextStartedService().getSerializableExtra("orders")).id);

        // once logged out, the next alarm cancels itself
        AccountUtils.logout();
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle(0);
        // Logout alone leaves the alarm in place. Firing it afterwards must remove the alarm and
        // empty the alarm orders kept in preferences.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(PrefUtils.getPrefOrderGetLatngAlarm(app).alarmOrders.isEmpty());
    }

    /**
     * A route screen opened before any report must show the no-information toast. The driver then
     * reports two positions, and a second route screen must show both as markers, with an info
     * window at the newest one.
     */
    @Test
    public void routeOfAnOrderShowsTheReportedPositions() throws Exception {
        Account driver = register("13500000001", 1);
        Order order = orderUnderWay(loginAs("13500000002", 0), driver);
        Intent toLine = new Intent(RuntimeEnvironment.getApplication(), GoodsLineActivity.class).putExtra("orders", order);
        Robolectric.buildActivity(GoodsLineActivity.class, toLine).setup();
        waitFor(() -> "暂无相关物流信息".equals(ShadowToast.getTextOfLatestToast()));
        for (String position : new String[]{"39.9,116.3", "31.2,121.5"}) {
            Response sent = await(cb -> api().orderService().coordinateSubmit(
                    OrderEncrypt.coordinateSubmitEncrypt(driver.id, driver.token, order.good.goodNo, position), cb));
            assertTrue(sent.isSuccessed());
        }
        Activity line = Robolectric.buildActivity(GoodsLineActivity.class, toLine).setup().get();
        BaiduMap map = ((MapView) line.findViewById(R.id.map_goods_line)).getMap();
        waitFor(() -> map.getOverlays().size() == 2);
        // the latest position comes first and carries the driver's label
        assertEquals(31.2, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
        assertEquals(39.9, ((Marker) map.getOverlays().get(1)).getPosition().latitude, 1e-9);
        assertEquals(121.5, map.getInfoWindow().getPosition().longitude, 1e-9);
        assertEquals("司机现在所在位置", ((TextView) map.getInfoWindow().getView().findViewById(android.R.id.text1)).getText());
    }

    /**
     * The shape of an API call that takes a retrofit Callback, so await can pass in its own
     * callback.
     */
    private interface Call<T> {
        void run(Callback<T> callback);
    }

    /**
     * Gives the call a callback from ServerTestCase that is bound to an AtomicReference. It reads
     * the result only after waitFor has seen the reference become non-null.
     */
    private static <T> T await(Call<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        call.run(callback(result));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static ServiceUtils.ApiService api() {
        return ServiceUtils.getApiService();
    }

    /**
     * Runs the paused main looper over the given span of its clock. idle(0) runs only what is
     * already due, and idle(60000) also runs whatever is scheduled within the next minute.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Publishes goods of the given category with fixed addresses, weight, count and dates in 2030.
     * Success is asserted with the server's message, so a refusal shows why.
     */
    private Goods publish(Account c, String category) throws Exception {
        Response<Goods> goods = await(cb -> api().goodsService().publishGoods(
                GoodsEncrypt.publishGoodsEncrypt(c.id, c.id, c.token, "北京市东城区东长安街", "上海市浦东新区世纪大道",
                        "北京市", "北京市", "东城区", "东长安街", "上海市", "上海市", "浦东新区", "世纪大道",
                        category, "10", 2, "2030-01-01 8:00", "2030-01-02 18:00", "", "", null, ""), cb));
        assertTrue(goods.message, goods.isSuccessed());
        return goods.mData;
    }

    /** A driver whose form the operator approved, made the app's current account. */
    private void approvedDriver(String phone) throws Exception {
        Account d = loginAs(phone, 1);
        // Writes the form with the car photo keys c1 and c2. These are the keys the first test
        // expects in car slots 2 and 3.
        writeDriverForm(d, "c1", "c2");
        server.approveDriver(d.id);
        // After approval, the simple detail replaces the current account and is saved, so screens
        // built next see an approved driver.
        Response<Account> fresh = await(cb -> api().accountService().getAccountDetailSimple(
                AccountEncrypt.getAccountDetailSimpleEncrypt(d.id, d.token), cb));
        AccountUtils.setCurrentAccount(fresh.mData);
        AccountUtils.save();
    }

    /** An order of the consignor's goods carried by the driver: paid online and loaded (under way). */
    private Order orderUnderWay(Account consignor, Account driver) throws Exception {
        Goods goods = publish(consignor, "钢材");
        // The order is priced at 50000. The same amount is then paid, and the server must confirm
        // the charge before the driver may act on the order.
        Response<Order> order = await(cb -> api().orderService().submitOrder(
                OrderEncrypt.submitOrderEncrypt(consignor.id, consignor.id, consignor.token, driver.id, goods.id, 50000), cb));
        Response<Charge> charge = await(cb -> api().accountService().doPay(
                AccountEncrypt.doPayEncrypt(consignor.id, consignor.token, order.mData.id, 0, 50000, "alipay"), cb));
        assertTrue(server.chargeSucceeded(charge.mData.id));
        // The driver's update with status 2 must move the order to HAVE_SET_OFF, the state the
        // report and route tests depend on.
        Response<Order> loaded = await(cb -> api().orderService().updateOrder(
                OrderEncrypt.updateOrderEncrypt(order.mData.id, driver.id, driver.token, 2), cb));
        assertEquals(Order.OrderStatus.HAVE_SET_OFF, loaded.mData.status);
        return loaded.mData;
    }

    /** Taps the first row's quote button, sends the price and hands the result back to the home screen. */
    private void quote(MainActivity main, ListView list, String button, String price, String toast) throws Exception {
        // Builds a fresh view for row 0 and reads its button, so the label reflects the adapter's
        // current data rather than a recycled view.
        Button quote = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_order_status);
        assertEquals(button, quote.getText().toString());
        quote.performClick();
        Intent toOffer = shadowOf(main).getNextStartedActivity();
        MakeOffersActivity offer = Robolectric.buildActivity(MakeOffersActivity.class, toOffer).setup().get();
        ((EditText) offer.findViewById(R.id.edit_make_offer_price)).setText(price);
        // Counts toasts before submitting. After both taps and 1500 ms, exactly one more toast
        // must have appeared, which proves the second tap sent no offer.
        int toasts = ShadowToast.shownToastCount();
        offer.findViewById(R.id.btn_submit).performClick();
        // a second tap, let in by the click debouncer, while the offer is on its way sends nothing
        enableClicks();
        offer.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        idle(1500);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(offer.isFinishing());
        // Hands the offer screen's result code to the home screen as if the offer had returned
        // normally, so the home screen can refresh the row that the caller then waits on.
        shadowOf(main).receiveResult(toOffer, shadowOf(offer).getResultCode(), null);
    }

    private static void fillForm(Activity form) {
        // The ids and values are paired by index, so both arrays must keep the same length and
        // order. 12345 is the primary number the form tests read back.
        int[] ids = {R.id.edit_account_detail_name, R.id.edit_account_detail_idcard, R.id.edit_account_detail_address,
                R.id.edit_account_detail_primary_no, R.id.text_account_detail_primary_owner,
                R.id.text_account_detail_primary_phone, R.id.text_account_detail_primary_address,
                R.id.edit_account_detail_tonnage, R.id.edit_account_detail_len};
        String[] values = {"王师傅", "110101198001010022", "北京市东城区", "12345", "王师傅", "13600000001", "北京市东城区",
                "10", "9.6"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Counts pictures taken in the current test. JUnit creates a fresh instance for each test
     * method, so the count starts at zero every time.
     */
    private int photos;

    /** Taps the slot, picks the camera, and lets the camera app hand UseCameraActivity a picture. */
    private void takePhoto(Activity form, View slot) throws Exception {
        idle(5);
        slot.performClick();
        idle(0);
        // The first item in the slot's dialog leads to UseCameraActivity, which in turn asks for
        // ACTION_IMAGE_CAPTURE, as asserted below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent toCamera = shadowOf(form).getNextStartedActivity();
        UseCameraActivity camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each picture gets its own shade, so no two photos share bytes. Picture n is filled with
        // 0xFF000000 | n × 0x202020, so the fifth (n = 4) gives 0xFF808080. Eight photos reach at
        // most 7 × 0x202020 = 0xE0E0E0, which stays within the colour bits and never touches
        // alpha.
        picture.eraseColor(0xFF000000 | photos++ * 0x202020);
        // The capture result goes to UseCameraActivity first, and its own result is then forwarded
        // to the form, giving the same two-step hand-off a real camera return takes.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        shadowOf(form).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The photo the server serves at the url, or null while it has none. */
    private static byte[] fetch(String url) throws Exception {
        // Any status other than 200 counts as "not there yet" and returns null, so callers can
        // poll. Otherwise the whole body is read into memory.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
