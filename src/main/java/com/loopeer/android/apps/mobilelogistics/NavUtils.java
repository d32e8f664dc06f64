/*
 * Launches screens and holds the request codes and intent extra keys those screens exchange. Each
 * launch helper builds an explicit Intent and attaches extras under the keys declared here. It
 * then either starts the target for a result, so the caller's onActivityResult gets the matching
 * REQUEST_ code, or starts it directly. The helpers that start for a result or set a transition
 * cast the given Context to Activity, so they must be given an Activity.
 */
package com.loopeer.android.apps.mobilelogistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ChoosePaymentActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.InvitationActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.OfflineContentShowActivity;

public class NavUtils {
    /**
     * The request codes are distinct numbers, so an onActivityResult handler can tell which launch
     * a result belongs to.
     */
    public static final int REQUEST_INVITATION_PAY = 1000;
    public static final int REQUEST_ORDER_DETAIL_PAY = 1001;
    public static final int REQUEST_MAKE_OFFERS = 1002;
    public static final int REQUEST_WALLET_RECHARGE = 1003;
    public static final int RESULT_SELECT_PHOTO = 2001;
    public static final int REQUEST_ORDER_DETAIL_RESULT = 2002;
    public static final int RESULT_TAKE_PHOTO = 2003;
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_ORDERS = "orders";
    public static final String EXTRA_FREIGHTS = "freights";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_START_ADDRESS = "start_address";
    public static final String EXTRA_END_ADDRESS = "end_address";
    public static final String EXTRA_BANK = "bank";
    public static final String EXTRA_DEPOSIT = "deposit";
    public static final String EXTRA_PHOTO_URL = "extra_photo_url";
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_ORDER_DETAIL_RESULT = "order_detail_result";
    public static final String EXTRA_ORDER_DETAIL_RESULT_REFRESH = "order_detail_result_refresh";
    public static final String EXTRA_WEB_URL = "web_url";
    public static final String EXTRA_BILL = "bill";
    public static final String EXTRA_EXPAND = "publish_goods_expand";
    public static final String EXTRA_GOODS = "goods";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_IS_DEPOSIT = "is_deposit";
    public static final String EXTRA_ORDER_TYPE = "order_type";


    public static final String EXTRA_REVIEW_DRIVERS = "review_drivers";
    public static final String EXTRA_AMOUNT = "amount";
    public static final String EXTRA_IS_RECHARGER = "extra_is_recharger";
    public static final String EXTRA_IS_RESTART = "is_restart";
    public static final String EXTRA_PHONE = "phone";

    /**
     * Delay in milliseconds before reLogin opens the login screen.
     */
    public static final int SPLASH_DISPLAY_LENGTH = 500;

    public static void startUseCameraActivity(Context context) {
    }

    public static void startInvitationActivity(Context context, Goods goods) {
        // The result returns to the calling activity under REQUEST_INVITATION_PAY.
        Intent i = new Intent(context, InvitationActivity.class);
        i.putExtra(EXTRA_GOODS, goods);
        ((Activity) context).startActivityForResult(i, REQUEST_INVITATION_PAY);
    }

    public static void startPayFromRechargeActivity(Context context, int amount, boolean isRecharger) {
        // The result of the payment screen returns to the calling activity under
        // REQUEST_WALLET_RECHARGE.
        Intent intent = new Intent(context, ChoosePaymentActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_IS_RECHARGER, isRecharger);
        ((Activity)context).startActivityForResult(intent, REQUEST_WALLET_RECHARGE);
    }

    public static void reLogin(Context context) {
        // The intent is final so the delayed Runnable below can capture it; context is used only
        // to name the target component.
        final Intent intent=new Intent(context,LoginActivity.class);
        // The start is made from the application context, which requires FLAG_ACTIVITY_NEW_TASK;
        // EXCLUDE_FROM_RECENTS keeps the new task out of the recent apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(EXTRA_IS_RESTART,true);
        // new Handler() binds to the calling thread's Looper, so reLogin must run on a thread that
        // has one, normally the main thread; the login screen opens 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileLogisticsApp.getAppContext().startActivity(intent);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    //离线下载页面
    public static void startOfflineActivity(Context context) {
        Intent intent = new Intent(context, OfflineContentShowActivity.class);
        // overridePendingTransition must come after startActivity, because it sets the animation
        // for the transition just requested.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_to_bottom);
    }
}
