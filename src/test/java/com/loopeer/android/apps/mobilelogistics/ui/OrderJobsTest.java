/*
 * Drives the app's order, review, image, phone and push screens under Robolectric against the
 * shared API server `server`, and checks both what the screens show and what the server stored.
 * Each test builds its data through the same signed service calls the app makes. `order()`
 * publishes goods, submits an order, has the server mark its charge paid and replays order/update
 * actions, and `detail()` reads the order back as a chosen account. `await()` turns a callback
 * call into a blocking one by polling. `views()` and `shows()` walk the decor view to find rows
 * that are on screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ServerTestCase;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.QiNiuInitialize;
import com.loopeer.android.apps.mobilelogistics.models.orderpay.Charge;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AccountDetailInputActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MainActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.NotificationHelperActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.OrderDetailActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ReviewActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ScaleImageActivity;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.PhoneActionDialogFragment;
import com.loopeer.android.apps.mobilelogistics.ui.view.CommentListItemView;
import com.loopeer.android.apps.mobilelogistics.ui.view.EmptyListView;
import com.loopeer.android.apps.mobilelogistics.ui.view.MessageListItemView;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.view.OrderListItemView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.talrarel.network.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import retrofit.Callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders (list, detail, reviews), images and phone numbers, and push messages, through the app's
 * own screens against the API server stand-in.
 */
public class OrderJobsTest extends ServerTestCase {

    /**
     * The Robolectric application, used to build intents, read the app's prefs and reach system
     * services such as the clipboard and the notification manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // J17: a driver jumps to the empty "finished" tab, then reports loading from the order list; the
    // pager moves on to the "started" tab
    @Test
    public void driverReportsLoadingFromTheOrderList() throws Exception {
        Account consignor = register("13800000001", 0);
        Account driver = loginAs("13900000001", 1);
        Order order = order(consignor, driver);
        // A second order for the same pair gives the list a second row, which the recycled row is
        // rebound to further down.
        Order other = order(consignor, driver);
        // `setup()` runs create, start and resume; the controller is kept so the same activity can
        // be recreated later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity before = home.get();
        TabHost tabs = before.findViewById(android.R.id.tabhost);
        // Tab 1 of the home TabHost holds the order pager, whose tab strip only exists after the
        // switch, hence the wait.
        tabs.getTabWidget().getChildAt(1).performClick();
        waitFor(() -> before.findViewById(R.id.tab_strip) != null);
        // The strip's first child holds one view per pager tab. Index 3 shows statuses 6 or 3 and
        // index 1 statuses 1 or 2 (the server's TABS), so a just-paid order at status 1 lists
        // under index 1.
        ViewGroup strip = (ViewGroup) ((ViewGroup) before.findViewById(R.id.tab_strip)).getChildAt(0);
        strip.getChildAt(3).performClick();
        // A fresh pair has no finished order, so that tab must show its empty view with the
        // message.
        waitFor(() -> shows(before, EmptyListView.class, "暂无已完成的订单"));
        strip.getChildAt(1).performClick();
        waitFor(() -> shows(before, OrderListItemView.class, "订单编号：" + order.orderNo));
        // the phone turns: the screen comes back on the same tab, with its orders
        MainActivity main = home.recreate().get();
        waitFor(() -> shows(main, OrderListItemView.class, "订单编号：" + order.orderNo));
        OrderListItemView row = null;
        // The row is the shown row whose order text holds this order's number; the loop keeps the
        // last match, and with no match `row` stays null and the next line throws.
        for (OrderListItemView shown : views(main, OrderListItemView.class)) {
            if (((TextView) shown.findViewById(R.id.text_order_policy)).getText().toString().contains(order.orderNo)) {
                row = shown;
            }
        }
        TextView status = row.findViewById(R.id.btn_order_status);
        // A paid order at status 1 offers the driver the loading report, which the server's
        // order/update action 2 turns into status 4.
        assertEquals("装货完成", status.getText().toString());
        status.performClick();
        // while the report is on its way the list scrolls and the row shows the other order
        synchronized (server) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) row.getParent().getParent();
            int position = list.getPositionForView(row);
            // With two rows, 1 - position is the other one. The child index subtracts the first
            // visible position because a ListView's children are only its visible rows.
            list.getAdapter().getView(1 - position, list.getChildAt(position - list.getFirstVisiblePosition()), list);
        }
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server moved this order, 1 to 4, even though its row now shows the other order.
        assertEquals(Order.OrderStatus.HAVE_SET_OFF, detail(driver, order.id).status);
        // the position reports are armed for the order that was loaded
        assertEquals(order.id, PrefUtils.getPrefOrderGetLatngAlarm(app).alarmOrders.get(0).id);
        // Status 4 is in TABS[2], so after the report the pager has moved to item 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    // J18: a consignor opens a finished order by id, reviews the driver, then sees the driver's account
    @Test
    public void consignorReviewsAFinishedOrderFromItsDetail() throws Exception {
        Account driver = register("13900000002", 1);
        writeDriverForm(driver, "c1", "c2");
        Account consignor = loginAs("13800000002", 0);
        // Actions 2, 3 and 4 move the paid order 1→4→5→6. Status 6 is what comment/publish
        // requires, and its receipt also pays the amount into the driver's wallet.
        Order order = order(consignor, driver, 2, 3, 4);
        // Opened by id only, the screen first fetches the order and only then shows the status
        // button, hence the visibility wait.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", order.id)).setup().get();
        TextView status = detail.findViewById(R.id.btn_order_status);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("评价", status.getText().toString());
        status.performClick();
        // A review of 4 stars; it is the driver's only review, so the server's rounded mean, 4 /
        // 1, gives the rating 4 checked further down.
        review(4, "准时送达");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The label changes only after the server accepted the review, which the toast wait above
        // ensures.
        assertEquals("已评价", status.getText().toString());
        assertEquals(1, detail(consignor, order.id).isComment);

        detail.findViewById(R.id.container_order_detail_account).performClick();
        // The click only records the intent for the account screen; the test builds that screen
        // itself below.
        Intent next = shadowOf(detail).getNextStartedActivity();
        // a screen left before the account's reply, then one that waits for it
        synchronized (server) {
            // With the server held, the account screen is built and fully torn down before its
            // request can be answered. The sleep and `idle()` after the block let the late answer
            // arrive and run on the main looper against the destroyed screen.
            Robolectric.buildActivity(AccountDetailActivity.class, next).setup().pause().stop().destroy();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // an order whose driver comes with the form: the tags show once the full account came too
        Order shown = (Order) next.getSerializableExtra("orders");
        shown.driver = await((Callback<Response<Account>> c) -> api().accountService().getAccountDetail(
                AccountEncrypt.getAccountDetailEncrypt(driver.id, consignor.id, consignor.token), c)).mData;
        AccountDetailActivity account = Robolectric.buildActivity(AccountDetailActivity.class,
                next.putExtra("orders", shown)).setup().get();
        TextView reviews = account.findViewById(R.id.text_profile_review);
        // One review exists, so the count reads 1.
        waitFor(() -> "评论(1)".equals(reviews.getText().toString()));
        assertEquals(4, (int) ((RatingBar) account.findViewById(R.id.rating_bar)).getRating());
        assertEquals(4, ((MultiTagView) account.findViewById(R.id.tag_profile_car_info)).getTags().size());
        assertEquals(2, ((MultiTagView) account.findViewById(R.id.tag_profile_category)).getTags().size());
    }

    // J20: the reviews of a driver, as the account screen opens them
    @Test
    public void reviewsOfAnAccountAreListed() throws Exception {
        Account driver = register("13900000003", 1);
        Account consignor = loginAs("13800000003", 0);
        // The order is completed (status 6), so the server accepts a review on it from the
        // consignor.
        Order order = order(consignor, driver, 2, 3, 4);
        // The review is posted through the service directly rather than through the dialog. Only
        // the envelope's success flag and message are read, the message serving as the assertion's
        // text.
        Response<Goods> posted = await(c -> api().accountService().commentPost(AccountEncrypt.commentPostEncrypt(
                consignor.id, consignor.id, consignor.token, driver.id, order.id, "装卸仔细", 5), c));
        assertTrue(posted.message, posted.isSuccessed());
        ReviewActivity reviews = Robolectric.buildActivity(ReviewActivity.class,
                new Intent(app, ReviewActivity.class).putExtra("account", driver)).setup().get();
        waitFor(() -> shows(reviews, CommentListItemView.class, "装卸仔细"));
    }

    // J21: an uploaded photo opens zoomable; the service number is called or copied
    @Test
    public void imageZoomsAndPhoneNumberIsCalledOrCopied() throws Exception {
        Account driver = loginAs("13900000004", 1);
        // The upload token comes from the server's initialize answer. The server accepts POST
        // /upload only with a token it issued there, so it is stored in prefs before the upload
        // service runs.
        Response<QiNiuInitialize> init = await(c -> api().accountService()
                .initializeSigned(AccountEncrypt.initializeSignedEncrypt(driver.id, driver.token), c));
        PrefUtils.setQiNiuToken(app, init.mData.token);
        File png = new File(app.getCacheDir(), "car.png");
        // A real 40×30 PNG file, so the body the server stores and later serves is a valid image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        HashMap<String, String> upload = new HashMap<>();
        // The map key becomes the upload key, which is also the photo's path on the server,
        // /photos/car.png.
        upload.put("car.png", png.getPath());
        // `create().startCommand(0, 1)` calls onCreate and then onStartCommand with flags 0 and
        // start id 1, without going through startService.
        Robolectric.buildService(UploadPhotoService.class, new Intent(app, UploadPhotoService.class)
                .putExtra("upload_photo", upload)).create().startCommand(0, 1);
        String url = app.getString(R.string.api_endpoint) + "/photos/car.png";
        // The server answers 200 for a photo path only once the upload has stored it, and 404
        // before that. The connection goes straight from the test thread over loopback.
        waitFor(() -> ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200);
        ScaleImageActivity image = Robolectric.buildActivity(ScaleImageActivity.class,
                new Intent(app, ScaleImageActivity.class).putExtra("image_url", url)).setup().get();
        // the image loader batches its results on a timer of the clock that Robolectric moves
        waitFor(() -> {
            // Each poll moves the main looper's clock on 100 ms, so tasks posted with a delay run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.findViewById(R.id.image_scale_image).getVisibility() == View.VISIBLE;
        });

        ActivityController<AccountDetailInputActivity> screen = Robolectric.buildActivity(AccountDetailInputActivity.class).setup();
        screen.get().findViewById(R.id.text_account_detail_remark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 2 of the phone dialog copies the number, which lands on the clipboard.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4001234567", clipboard.getText().toString());
        screen.get().findViewById(R.id.text_account_detail_remark).performClick();
        // The dialog is opened again and `idle()` lets its fragment show before the recreate.
        shadowOf(Looper.getMainLooper()).idle();
        // the phone turns while the dialog shows; the dialog comes back with the number
        AccountDetailInputActivity form = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast takes every fragment the manager restored to be a PhoneActionDialogFragment.
        // Item 0 asks for a call, which starts an ACTION_CALL intent with a tel: URI.
        for (Fragment shown : form.getSupportFragmentManager().getFragments()) {
            shadowOf((android.app.AlertDialog) ((PhoneActionDialogFragment) shown).getDialog()).clickOnItem(0);
        }
        Intent call = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    // J24: the home screen that the login opens starts push, whose bind registers its ids; a pushed
    // message is stored, flagged, notified, routed and listed
    @Test
    public void pushedMessageIsStoredNotifiedRoutedAndListed() throws Exception {
        Account driver = register("13900000005", 1);
        // The driver logs in through the login screen with the phone it registered.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13900000005");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself once the server accepted the login; its next started
        // activity is the home screen, built on the next line.
        waitFor(login::isFinishing);
        Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Binding push ends with system/registerPushId, which the server records per account, so
        // non-null ids show the registration went through.
        waitFor(() -> server.pushIdsOf(driver.id) != null);

        // The broadcast is limited to the app's own package. The message JSON names order 42,
        // which need not exist because only the routing intent is checked, and its creation time
        // is in Unix seconds.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(app.getPackageName())
                .putExtra("message", "{\"id\":\"m1\",\"type\":5,\"status\":1,\"order_id\":42,"
                        + "\"description\":\"货主已付款，请按时发车\",\"create_at\":" + System.currentTimeMillis() / 1000 + "}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so the message was notified once.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertTrue(PrefUtils.getPrefHaveNewMessage(app));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        NotificationHelperActivity helper = Robolectric.buildActivity(NotificationHelperActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        Intent next = shadowOf(helper).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The route carries the pushed order id 42 under "order_id".
        assertEquals(42, next.getIntExtra("order_id", 0));

        // A fresh home screen reads the new-message flag and shows the badge icon on messages tab
        // 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View messagesTab = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2);
        assertEquals(View.VISIBLE, messagesTab.findViewById(android.R.id.icon2).getVisibility());
        messagesTab.performClick();
        waitFor(() -> shows(main, MessageListItemView.class, "货主已付款，请按时发车"));
        // Opening the messages tab listed the stored message and cleared the flag.
        assertFalse(PrefUtils.getPrefHaveNewMessage(app));
        // the list leaves the window and comes back; its rows take new data again
        ListView list = main.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) list.getParent();
        int at = parent.indexOfChild(list);
        // Removing and re-adding the list at the same index detaches it from the window and
        // attaches it again.
        parent.removeViewAt(at);
        parent.addView(list, at);
        // Row 0 is rebound with its current view as the convert view, and it must still show the
        // message.
        list.getAdapter().getView(0, list.getChildAt(0), list);
        assertTrue(shows(main, MessageListItemView.class, "货主已付款，请按时发车"));
    }

    // rules: the review dialog needs stars and words; a status change on a changed order is refused
    @Test
    public void staleStatusAndIncompleteReviewAreRefused() throws Exception {
        Account driver = register("13900000006", 1);
        Account consignor = loginAs("13800000006", 0);
        // The completed order is passed as the object under "orders", and the status button is
        // clicked without waiting for any fetch.
        Order done = order(consignor, driver, 2, 3, 4);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orders", done)).setup().get();
        detail.findViewById(R.id.btn_order_status).performClick();
        // Zero stars is refused on the client with a toast.
        review(0, "准时送达");
        assertEquals("请给个星级好评", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_order_status).performClick();
        // Words of only a space count as none.
        review(3, " ");
        assertEquals("给师傅一句评价吧", ShadowToast.getTextOfLatestToast());
        // Neither refused review reached the server, so the order is still unreviewed there.
        assertEquals(0, detail(consignor, done.id).isComment);

        Order order = order(consignor, driver);
        // The detail screen opened next shows the driver's side of the order.
        AccountUtils.setCurrentAccount(driver);
        OrderDetailActivity stale = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orders", order)).setup().get();
        // The consignor's action 0 moves the order from 1 to 2 behind the screen, which still
        // holds status 1.
        move(consignor, order.id, 0);
        stale.findViewById(R.id.btn_order_status).performClick();
        // The driver's report is action 2, which needs status 1. The server answers code 30 with
        // the refusal that the toast shows, and leaves status 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "订单状态已变更，请刷新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Order.OrderStatus.WAIT_FOR_THE_CANCELLATION, detail(driver, order.id).status);

        // screens left before the server answers: a review, and a load that still arms the position alarm
        AccountUtils.setCurrentAccount(consignor);
        ActivityController<OrderDetailActivity> reviewing = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orders", done)).setup();
        reviewing.get().findViewById(R.id.btn_order_status).performClick();
        // While the server is held, the review is sent and its screen destroyed, so the answer can
        // only come back to a finished activity.
        synchronized (server) {
            review(3, "准时送达");
            reviewing.pause().stop().destroy();
        }
        waitFor(() -> detail(consignor, done.id).isComment == 1);
        // The sleep and `idle()` let the late answer run on the main looper after the destroy.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        AccountUtils.setCurrentAccount(driver);
        // A fresh paid order at status 1, for a loading report from a screen that is closed before
        // the answer.
        Order toStart = order(consignor, driver);
        ActivityController<OrderDetailActivity> loading = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orders", toStart)).setup();
        loading.get().findViewById(R.id.btn_order_status).performClick();
        synchronized (server) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen is gone before the server can answer the report it sent.
            loading.pause().stop().destroy();
        }
        waitFor(() -> detail(driver, toStart.id).status == Order.OrderStatus.HAVE_SET_OFF);
        // The refused report on the other order armed nothing, so the one armed entry belongs to
        // this order.
        waitFor(() -> PrefUtils.getPrefOrderGetLatngAlarm(app).alarmOrders.size() == 1);
    }

    // rules: an order opened with a token no longer valid sends the user back to login
    @Test
    public void staleTokenSendsBackToLogin() throws Exception {
        Account consignor = register("13800000007", 0);
        Account driver = loginAs("13900000007", 1);
        Order order = order(consignor, driver);
        // a login elsewhere gives the account a new token
        Response<Account> again = await(c -> api().accountService()
                .login(AccountEncrypt.loginEncrypt("13900000007", "secret"), c));
        // Opened by id, the screen fetches the order with the old token and gets the 401 answer.
        Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("order_id", order.id)).setup();
        waitFor(() -> app.getString(R.string.message_not_authentic).equals(ShadowToast.getTextOfLatestToast()));
        // Moving the clock on one second runs the delayed step that sends the user to login; that
        // start goes through the application context, so the intent is read from the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** Fills and submits the review dialog the status button opened. */
    private static void review(int stars, String words) {
        // The dialog is the one shown last, so this must run right after the status button's click
        // opened it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.edit_dialog_content)).setText(words);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // `idle()` runs the submit's posted work, so the toast or the request has happened before
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An order of the consignor's new goods to the driver, paid through a charge the payment platform
     * reports paid, then moved by the given order/update actions (0 and 4 are the consignor's).
     */
    private Order order(Account consignor, Account driver, int... actions) throws Exception {
        // The consignor's id goes in twice, with its token, for a fresh goods entry the server
        // keeps open for offers.
        Response<Goods> goods = await(c -> api().goodsService().publishGoods(GoodsEncrypt.publishGoodsEncrypt(
                        consignor.id, consignor.id, consignor.token,
                        "上海市浦东新区世纪大道1号", "浙江省杭州市西湖区文三路2号", "上海市", "上海市", "浦东新区", "世纪大道1号",
                        "浙江省", "杭州市", "西湖区", "文三路2号", "建材", "10", 2, "2030-01-02 8:00", "2030-01-03 18:00",
                        "5000", "20", null, "轻放"), c));
        // The order is for the given driver at amount 150000, on the goods just published.
        Response<Order> order = await(c -> api().orderService().submitOrder(OrderEncrypt
                .submitOrderEncrypt(consignor.id, consignor.id, consignor.token, driver.id, goods.mData.id, 150000),
                c));
        Response<Charge> charge = await(c -> api().accountService().doPay(AccountEncrypt.doPayEncrypt(
                consignor.id, consignor.token, order.mData.id, 0, order.mData.amount, "alipay"), c));
        // The server marks the charge paid and moves the order from unpaid to status 1. It gives
        // false for an unknown or already paid charge, which fails here.
        assertTrue(server.chargeSucceeded(charge.mData.id));
        for (int action : actions) {
            // Per the server's MOVES table, actions 0 and 4 belong to the consignor and the others
            // to the driver, so each is sent as the account the server checks for.
            move(action == 0 || action == 4 ? consignor : driver, order.mData.id, action);
        }
        // The order is read again so the returned status reflects every move.
        return detail(consignor, order.mData.id);
    }

    private void move(Account actor, int orderId, int action) throws Exception {
        // The action index goes out as the "status" parameter of order/update.
        Response<Order> moved = await(c -> api().orderService()
                .updateOrder(OrderEncrypt.updateOrderEncrypt(orderId, actor.id, actor.token, action), c));
        // On refusal the server's message becomes the failure text.
        assertTrue(moved.message, moved.isSuccessed());
    }

    private Order detail(Account reader, int orderId) throws Exception {
        // The server returns an order only to its consignor or driver.
        Response<Order> detail = await(c -> api().orderService()
                .getOrderDetail(OrderEncrypt.getOrderDetailEncrypt(reader.id, reader.token, orderId), c));
        return detail.mData;
    }

    private static <T> T await(Consumer<Callback<T>> call) throws Exception {
        // `callback(result)` is expected to store the answer in `result`. The method returns only
        // once a non-null value is there, so a call that never answers is left to waitFor's limit.
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(callback(result));
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static <T extends View> List<T> views(android.app.Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The walk starts at the decor view, so dialogs in other windows are not searched.
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // `isShown()` needs the view and all its ancestors visible, so rows of hidden tabs or
        // pages are skipped.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        // The walk also descends into matched views, so nested matches are found too, in
        // depth-first order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Whether a shown view of the type holds a TextView with the text. */
    private static boolean shows(android.app.Activity activity, Class<? extends View> type, String text) {
        for (View row : views(activity, type)) {
            List<TextView> texts = new ArrayList<>();
            collect(row, TextView.class, texts);
            for (TextView t : texts) {
                // The match is exact, so a text that only contains the wanted text doesn't count.
                if (text.contentEquals(t.getText())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ServiceUtils.ApiService api() {
        // The service is fetched on each call rather than kept in a field.
        return ServiceUtils.getApiService();
    }
}
