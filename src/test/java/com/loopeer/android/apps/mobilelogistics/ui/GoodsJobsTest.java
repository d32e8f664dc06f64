/*
 * Runs the consignor's side of the app against the same test server. The tests cover the home map
 * and its publish check, publishing goods with addresses and a photo, waiting for and cancelling
 * offers, an offering driver's profile, confirming an order, address search, refused input and a
 * stale token. Server state is built through the API services with reply, which blocks until the
 * retrofit callback fires, while screens are driven through tap, choose and the paused main
 * looper. started and clickUntilStarted poll for the next started activity, and the latter taps
 * again on each poll. Quotes are sent in hundredths and publishGoods uses a weight of 5, and the
 * order amount in j11 depends on both.
 */
package com.loopeer.android.apps.mobilelogistics.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.*;

import com.baidu.mapapi.map.MapView;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ServerTestCase;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.*;
import com.loopeer.android.apps.mobilelogistics.api.transforms.FreightListTransforms;
import com.loopeer.android.apps.mobilelogistics.models.*;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.activity.*;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.util.*;
import com.talrarel.network.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import apiserver.ApiServer;
import retrofit.Callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consignor jobs: the map and its publish check, publishing goods, waiting for offers, an offering
 * driver's profile, confirming the order, and picking an address by search.
 */
public class GoodsJobsTest extends ServerTestCase {

    /**
     * With the server stopped, the home screen's goods check must end in the network-error toast.
     * With the server back and the consignor logged in again, the map must show one overlay with
     * an info window at the start address, and the publish button must open the form.
     */
    @Test
    public void j7_mapShowsPositionAndPublishOpensTheForm() throws Exception {
        loginAs("13800000001", 0);
        // offline at the start, the goods check fails; back online, publishing works
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getString(R.string.message_network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The restarted server is put back into the field that the rest of the test, and the
        // blocks that lock on it, use.
        server = ApiServer.start(8787);
        loginAs("13800000001", 0);
        MapView map = main.findViewById(R.id.map_view);
        waitFor(() -> map.getMap().getInfoWindow() != null);
        assertEquals(1, map.getMap().getOverlays().size());
        assertEquals("北京市东城区东长安街", text(map.getMap().getInfoWindow().getView(), android.R.id.text1));
        View publish = main.findViewById(R.id.btn_publish_goods);
        // Taps until the form starts, because one tap may come before the goods check has
        // answered.
        assertEquals(PublishGoodsActivity.class.getName(), clickUntilStarted(main, publish).getComponent().getClassName());
    }

    @Test
    public void j8_publishGoodsWithAddressesAndPhoto() throws Exception {
        loginAs("13800000001", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the upload token and a location fix. The form takes its start address
        // from the location, as the next check shows.
        waitFor(() -> !PrefUtils.getQiNiuToken(main).isEmpty() && MobileLogisticsApp.getInstance().mUserLocation.mLocation != null);
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class,
                new Intent(main, PublishGoodsActivity.class)).setup().get();
        assertEquals("北京市东城区东长安街", text(publish, R.id.text_start_address));

        tap(publish.findViewById(R.id.container_end_address));
        Intent pick = shadowOf(publish).getNextStartedActivity();
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        // Each choice idles the looper, so the next spinner's entries are loaded before it is set.
        // The positions chosen give the end address asserted below.
        choose(select, R.id.spinner_select_address_province, 2);
        choose(select, R.id.spinner_select_address_city, 1);
        choose(select, R.id.spinner_select_address_zone, 4);
        ((EditText) select.findViewById(R.id.edit_select_address_detail)).setText("世纪大道100号");
        // The select screen's result is handed back to the publish form by hand, as the system
        // would do on return.
        shadowOf(select).clickMenuItem(R.id.menu_submit);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("上海市浦东新区世纪大道100号", text(publish, R.id.text_end_address));

        File photo = File.createTempFile("goods", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        tap(publish.findViewById(R.id.photo_publish_goods));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        ((EditText) publish.findViewById(R.id.edit_publish_goods_worth)).setText(".8");
        fill(publish, "5");
        Intent invitation = started(publish);
        assertEquals(InvitationActivity.class.getName(), invitation.getComponent().getClassName());
        Goods goods = (Goods) invitation.getSerializableExtra("goods");
        assertEquals("上海市浦东新区世纪大道100号", goods.endAddress);
        assertEquals("0.8", goods.worth);

        // The upload service's extra maps upload keys to files. The goods' picture url must end
        // with /photos/ and that key, and running the service by hand must put the file's exact
        // bytes at that url.
        Intent upload = shadowOf(publish).getNextStartedService();
        String key = ((HashMap<String, String>) upload.getSerializableExtra("upload_photo")).keySet().iterator().next();
        assertTrue(goods.picture.endsWith("/photos/" + key));
        Robolectric.buildIntentService(UploadPhotoService.class, upload).handleIntent();
        try (InputStream in = new URL(goods.picture).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /**
     * Two drivers quote on the goods, and only the second has written a form. A home screen
     * destroyed before its check answers must not break the next one. The next one opens the
     * invitation screen with both quotes, and cancelling there removes the goods from the server.
     */
    @Test
    public void j9_offersShowWhileWaitingAndGoodsCanBeCancelled() throws Exception {
        loginAs("13800000001", 0);
        Goods goods = publishGoods();
        offer(register("13900000002", 1), goods, 12550);
        Account withAvatar = register("13900000003", 1);
        writeDriverForm(withAvatar, "c1");
        offer(withAvatar, goods, 13000);
        // a home screen left before its goods check answers (the server is held busy till then)
        synchronized (server) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, started(main)).setup().get();
        ListView list = invitation.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("退出邀约", text(invitation, R.id.btn_cancel));
        // The first quote, 12550 in hundredths, appears as 125.5 in row 0.
        assertTrue(text(list.getAdapter().getView(0, null, list), R.id.text_invitation_price).contains("125.5"));
        // the row of the driver with an avatar, reused for the one without, drops the avatar's tap
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        row.findViewById(R.id.image_invitation_avatar).performClick();
        assertNull(shadowOf(invitation).getNextStartedActivity());

        tap(invitation.findViewById(R.id.btn_cancel));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(invitation::isFinishing);
        // After the cancel, looking up the consignor's goods must return no data.
        assertNull(GoodsJobsTest.<Response<Goods>>reply(c -> ServiceUtils.getApiService().goodsService().findGoods(
                GoodsEncrypt.findGoodsEncrypt(goods.consignorID, goods.consignorID, AccountUtils.getAccountToken()), c)).mData);
    }

    /**
     * A quote with no account, on a profile screen destroyed before the replies come, must cause
     * no failure. A quote carrying the driver's full detail must show the tags, enable the deal
     * button that opens the order with the driver's account, and let the consignor ignore the
     * quote.
     */
    @Test
    public void j10_profileOfAnOfferingDriverLeadsToTheOrderOrIgnoresTheOffer() throws Exception {
        loginAs("13800000001", 0);
        Goods goods = publishGoods();
        Account driver = register("13900000002", 1);
        writeDriverForm(driver, "c1", "c2");
        Intent toProfile = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("goods", goods);
        // a quote without its driver's account, on a screen left before the replies come
        Freights bare = offer(driver, goods, 12550);
        bare.account = null;
        synchronized (server) {
            Robolectric.buildActivity(ProfileActivity.class, toProfile.putExtra("freights", bare)).setup().pause().stop().destroy();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // a quote whose account carries the driver's form: the tags show once the detail came too
        Freights offer = offer(driver, goods, 12550);
        // The quote's account is replaced by the driver's full detail, so the profile has form
        // data from which to build its tags.
        offer.account = GoodsJobsTest.<Response<Account>>reply(c -> ServiceUtils.getApiService().accountService()
                .getAccountDetail(AccountEncrypt.getAccountDetailEncrypt(driver.id, AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken()), c)).mData;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile.putExtra("freights", offer))
                .setup().get();
        // The deal button turning enabled is the sign that the screen's detail reply has arrived.
        waitFor(() -> profile.findViewById(R.id.btn_make_a_deal).isEnabled());
        assertEquals(4, ((MultiTagView) profile.findViewById(R.id.tag_profile_car_info)).getTags().size());
        assertEquals(2, ((MultiTagView) profile.findViewById(R.id.tag_profile_category)).getTags().size());
        // two car photos: the third slot opens nothing
        tap(profile.findViewById(R.id.image_profile_car_3));
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals("13900000002", ((Account) clickUntilStarted(profile, profile.findViewById(R.id.btn_make_a_deal))
                .getSerializableExtra("account")).phone);
        assertTrue(text(profile, R.id.text_profile_price).contains("125.5"));

        // Ignoring the quote and confirming the dialog must leave the server's freight list for
        // the goods empty.
        tap(profile.findViewById(R.id.btn_profile_ignore));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "忽略成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(GoodsJobsTest.<FreightListTransforms>reply(c -> ServiceUtils.getApiService().freightService().getFreightList(
                FreightEncrypt.getFreightListEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), goods.id), c)).freightses.isEmpty());
    }

    /**
     * Confirming a quote and taking the neutral button of the dialog must open the payment screen.
     * The amount there is 12550 × 5 = 62750, the quote per ton in hundredths times the weight set
     * by publishGoods, and the order must carry the same amount. The server must also count one
     * booking for the driver.
     */
    @Test
    public void j11_confirmedOrderGoesToPaymentAndBooksTheDriver() throws Exception {
        loginAs("13800000001", 0);
        Goods goods = publishGoods();
        Freights offer = offer(register("13900000002", 1), goods, 12550);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), OrderConfirmActivity.class).putExtra("goods", goods).putExtra("freights", offer)
                .putExtra("account", offer.account)).setup().get();
        tap(confirm.findViewById(R.id.btn_order_confirm_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ChoosePaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(62750, pay.getIntExtra("amount", 0));
        assertEquals(62750, ((Order) pay.getSerializableExtra("orders")).amount);
        assertEquals(1, GoodsJobsTest.<Response<OrderBesPeak>>reply(c -> ServiceUtils.getApiService().orderService()
                .getOrderBespeak(OrderEncrypt.getOrderBespeakEncrypt(AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken(), offer.accountId), c)).mData.bespeak);
    }

    /**
     * The start-address search lists places around the map centre, and its first row sets the
     * start address. The end-address search by keyword moves the map to the first hit. Picking row
     * 1 there sets the end address and closes the screen.
     */
    @Test
    public void j25_pickAddressByMapCentreOrKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity start = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("is_start", true)).setup().get();
        ListView list = start.findViewById(android.R.id.list);
        waitFor(() -> start.findViewById(R.id.listContainer).getVisibility() == View.VISIBLE);
        assertEquals("北京市东城区", text(list.getAdapter().getView(0, null, list), android.R.id.text1));
        list.performItemClick(null, 0, 0);
        assertEquals("北京市东城区东长安街", MobileLogisticsApp.getInstance().mUserLocation.mStartAddress);

        SearchActivity end = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("is_start", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) end.findViewById(R.id.search_bar).getParent()).setQuery("西站", true);
        ListView results = end.findViewById(android.R.id.list);
        waitFor(() -> end.findViewById(R.id.listContainer).getVisibility() == View.VISIBLE);
        // the map moves to the first hit, so the list turns to that spot: its street, then the hit
        assertEquals("莲花池东路", text(results.getAdapter().getView(0, null, results), android.R.id.text2));
        results.performItemClick(null, 1, 1);
        assertEquals("北京市丰台区莲花池东路北京西站", MobileLogisticsApp.getInstance().mUserLocation.mEndAddress);
        assertTrue(end.isFinishing());
    }

    /**
     * Several kinds of incomplete input must be refused. An address without a zone is rejected,
     * addresses that cannot be selected must open without failing, and an order screen without
     * extras closes at once. A publish form is refused without a start address and again when the
     * weight is 101.
     */
    @Test
    public void incompleteAddressesAndFormsAreRefused() throws Exception {
        loginAs("13800000001", 0);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        choose(select, R.id.spinner_select_address_province, 1);
        choose(select, R.id.spinner_select_address_city, 1);
        shadowOf(select).clickMenuItem(R.id.menu_submit);
        assertEquals("请选择区", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        // an address with no province, and one with a province not in the list, open unselected
        for (Address address : new Address[]{new Address(null, null, null, "东长安街"), new Address("火星省", "火星市", "火星区", "")}) {
            Robolectric.buildActivity(SelectAddressActivity.class, new Intent().putExtra("address", address)).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // an order to confirm needs its goods and quote
        assertTrue(Robolectric.buildActivity(OrderConfirmActivity.class).setup().get().isFinishing());

        // no location fix yet, so no start address
        PublishGoodsActivity publish = Robolectric.buildActivity(PublishGoodsActivity.class).setup().get();
        tap(publish.findViewById(R.id.btn_submit));
        assertEquals(publish.getString(R.string.good_start_address_can_not_empty), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.container_start_address, R.id.container_end_address}) {
            tap(publish.findViewById(id));
            shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("address", new Address("北京市", "北京市", "东城区", "")));
        }
        fill(publish, "101");
        // A weight of 101 is refused as too large, and nothing is started after the refusal.
        assertEquals(publish.getString(R.string.good_weight_too_large), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    /**
     * A second login hands the account a new token. The invitation screen must then finish, show
     * the not-authentic toast, and open LoginActivity after the looper has run 500 ms further.
     */
    @Test
    public void aStaleTokenSendsTheConsignorBackToLogin() throws Exception {
        loginAs("13800000001", 0);
        Goods goods = publishGoods();
        // the account logs in on another phone, which gives it a new token
        GoodsJobsTest.<Response<Account>>reply(c -> ServiceUtils.getApiService().accountService().login(AccountEncrypt.loginEncrypt("13800000001", "secret"), c));
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), InvitationActivity.class).putExtra("goods", goods)).setup().get();
        waitFor(invitation::isFinishing);
        assertEquals(invitation.getString(R.string.message_not_authentic), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Publishes as the current account with weight 5 and count 2. j11's amount of 62750 depends on
     * this weight.
     */
    private Goods publishGoods() throws Exception {
        int me = AccountUtils.getCurrentAccountId();
        return GoodsJobsTest.<Response<Goods>>reply(c -> ServiceUtils.getApiService().goodsService().publishGoods(
                GoodsEncrypt.publishGoodsEncrypt(me, me, AccountUtils.getAccountToken(), "北京市东城区东长安街",
                        "上海市浦东新区世纪大道", "北京市", "北京市", "东城区", "东长安街", "上海市", "上海市", "浦东新区", "世纪大道",
                        "家具", "5", 2, "2030-01-01 10:00", "2030-01-02 17:00", "", "", null, ""), c)).mData;
    }

    /** A driver's quote per ton, in hundredths, as the driver's app sends it. */
    private static Freights offer(Account driver, Goods goods, int price) throws Exception {
        // The fourth argument is passed as 0 here, and price is forwarded unchanged, so 12550
        // stands for 125.5 per ton.
        return GoodsJobsTest.<Response<Freights>>reply(c -> ServiceUtils.getApiService().freightService().submitFreight(
                FreightEncrypt.submitFreightEncrypt(driver.id, driver.token, goods.id, 0, price), c)).mData;
    }

    /** Makes the call with a callback and waits for its reply. */
    private static <T> T reply(Consumer<Callback<T>> call) throws Exception {
        // The callback from ServerTestCase fills the reference, and the value is read only after
        // waitFor has seen it become non-null.
        AtomicReference<T> reply = new AtomicReference<>();
        call.accept(callback(reply));
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** Types the goods with the weight, picks both times and submits. */
    private static void fill(PublishGoodsActivity publish, String weight) {
        ((EditText) publish.findViewById(R.id.edit_publish_goods_category)).setText("家具");
        ((EditText) publish.findViewById(R.id.edit_publish_goods_weight)).setText(weight);
        ((EditText) publish.findViewById(R.id.edit_publish_goods_number)).setText("2");
        // Each time container opens a picker dialog, and its submit button is tapped without
        // changing the preset value.
        for (int id : new int[]{R.id.container_publish_goods_start_time, R.id.container_publish_goods_end_time}) {
            tap(publish.findViewById(id));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        }
        tap(publish.findViewById(R.id.btn_submit));
    }

    /** A tap, then the frame after it (the click debouncer lets the next tap in only then). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object in, int id) {
        // Accepts either an activity or a view as the place to search for the id, so the same
        // helper serves screens and list rows.
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static void choose(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idles after setting the selection, so the selection listener and anything it posts have
        // run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        // updateAndGet keeps the first intent found. getNextStartedActivity removes the intent, so
        // a later poll would otherwise put null back.
        waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        return next.get();
    }

    /** Taps as a user does until the screen, waiting on its server check, opens the next one. */
    private static Intent clickUntilStarted(Activity activity, View button) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each poll taps once, idles and checks for a started activity, so the screen gets another
        // tap until its server check lets the tap through.
        waitFor(() -> {
            tap(button);
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }
}
