/*
 * Shows one order as a list row and turns the row's buttons into the actions the current role may
 * take on that order. The owner calls setOrder and then updateViews, which fills the texts, sets
 * buttons and labels by status and role, and starts a per-second countdown for an unpaid order. A
 * button tap goes either through a confirm dialog in doClick to doButtonClick, which sends a
 * status code to the order service, or through doCommentClick to doCommentPost. Results come back
 * as toasts and as a call on the OrderListRefreshListener. View fields are bound on inflate and on
 * attach, and cleared on detach, which also stops the timer.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talrarel.network.Response;
import com.talrarel.util.UiUtilities;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ChoosePaymentActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.GoodsLineActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.OrderDetailActivity;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * A tap anywhere on the row opens the order detail, while the buttons inside get their own
 * listeners, set per status.
 */
public class OrderListItemView extends LinearLayout implements View.OnClickListener {

    @InjectView(R.id.text_order_timeout_driver)
    TextView mOrderTimeoutDriverLabel;

    @InjectView(R.id.btn_order_status)
    Button mOrderStatusBtn;
    @InjectView(R.id.btn_order_logistics)
    Button mOrderLogisticsBtn;
    @InjectView(R.id.text_order_timeout)
    TextView mOrderTimeoutLabel;
    @InjectView(R.id.text_order_title)
    TextView mTextOderTitle;
    @InjectView(R.id.text_order_policy)
    TextView mTextOderPolicy;
    @InjectView(R.id.text_order_content)
    TextView mTextOrderContent;
    @InjectView(R.id.text_order_price)
    TextView mTextOderPrice;
    @InjectView(R.id.image_list_item_find_order_phone)
    ImageView mImagePhone;

    /**
     * Some listeners read this field when they fire rather than when they are created, so they act
     * on whatever order is bound at that moment.
     */
    private Order mOrder;
    /**
     * Counts down the payment window. It is non-null only while a countdown runs and is cancelled
     * on rebind, on detach and when it finishes.
     */
    private CountDownTimer mTimer;
    /**
     * Receives doOrderListRefresh with the code just sent after a successful status change, or
     * with -1 after a review or an expired countdown. setOrder must set it first, because none of
     * these callers check it for null.
     */
    private OrderListRefreshListener mListener;
    /**
     * Kept from the constructor and used for dialogs, toasts and starting activities.
     * AlertDialog.Builder needs it to be an Activity context.
     */
    private Context mContext;
    private OrderService mOrderService;
    private AccountService mAccountService;

    public OrderListItemView(Context context) {
        this(context, null);
    }

    public OrderListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel into this one, so each row fetches both services once
     * here.
     */
    public OrderListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mOrderService = ServiceUtils.getApiService().orderService();
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @Override
    protected void onFinishInflate() {
        // The click listener makes the whole row open the detail screen, and inject fills the
        // @InjectView fields from the inflated children.
        super.onFinishInflate();
        setOnClickListener(this);
        ButterKnife.inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row detached earlier had its fields reset; a re-attached row gets them back.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // reset nulls the injected fields, which is why the dialog callbacks check mOrderStatusBtn
        // for null. Cancelling the timer stops onTick from writing to a detached row.
        super.onDetachedFromWindow();
        ButterKnife.reset(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Only stores the order and the listener; nothing on screen changes until updateViews runs.
     */
    public void setOrder(Order order,OrderListRefreshListener listener) {
        mOrder = order;
        mListener = listener;
    }

    /**
     * Does nothing when no order is bound. The order of calls matters: updateBtnStatus sets label
     * visibility first, and createCountDownTimer may then hide both labels when the window has
     * already passed.
     */
    public void updateViews() {
        if (mOrder != null) {
            updateTextView();
            updateBtnStatus();
            updateTimeout();
            // The countdown of the order bound before is stopped, so a rebind never leaves two
            // timers or the last order's time running.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            // Only to-be-paid orders get a countdown; mTimer is always null here because it was
            // cleared just above.
            if (mOrder.status == Order.OrderStatus.TO_BE_PAID && mTimer == null) {
                createCountDownTimer();
            }
        }
    }

    /**
     * Fills the title, order number, address line and price, and sets the phone icon's action, all
     * from the bound order.
     */
    private void updateTextView() {
        Order order = mOrder;
        Account account = new Account();
        // A driver sees the consignor and a consignor sees the driver. For any other role, or an
        // order with no counterpart yet, an empty Account stands in.
        switch (AccountUtils.getCurrentAccount().mRole) {
            case DRIVER:
                account = order.consignor;
                break;
            case CONSIGNOR:
                account = order.driver;
                break;
        }
        // Replaces a null counterpart with an empty Account, so the title and the phone listener
        // below do not dereference null.
        if (account == null) {
            account = new Account();
        }
        // The title is the primary number and the name when a primary number exists, and the name
        // alone otherwise.
        if (account != null && account.primaryNo != null) {
            mTextOderTitle.setText(account.primaryNo + " " + account.name);
        } else {
            mTextOderTitle.setText(account.name);
        }
        //订单编号
        mTextOderPolicy.setText(getResources().getString(R.string.order_detail_no, order.orderNo));
        //装卸地址
        switch (order.status){
            case TO_BE_PAID:
                mTextOrderContent.setText(getResources().getString(R.string.order_list_upload_unload_address_start,
                        order.good.getStartAddress(),order.good.getEndAddress(), TimeUtils.formateDateYMDHM(Long.valueOf(order.good.startTime))));
                break;
            case WAIT_FOR_THE_CANCELLATION:
            case HAS_THE_CANCELLATION:
            case TO_START:
                mTextOrderContent.setText(getResources().getString(R.string.order_list_upload_unload_address_start,
                        order.good.getStartAddress(),order.good.getEndAddress(), TimeUtils.formateDateYMDHM(Long.valueOf(order.good.startTime))));
                break;
            case HAVE_SET_OFF:
            case COMPLETION_OF_DISCHARGE:
                mTextOrderContent.setText(getResources().getString(R.string.order_list_upload_unload_address_end,
                        order.good.getStartAddress(),order.good.getEndAddress(), TimeUtils.formateDateYMDHM(Long.valueOf(order.good.endTime))));
                break;
            case COMPLETED:
                mTextOrderContent.setText(getResources().getString(R.string.order_list_upload_unload_address_arrive,
                        order.good.getStartAddress(),order.good.getEndAddress(), TimeUtils.formateDateYMDHM(Long.valueOf(order.unloadTime))));
                break;
        }

        //订单价格
        mTextOderPrice.setText(this.getResources().getString(R.string.order_list_price, order.amount / 100.0));

        // The listener keeps the counterpart chosen above, so the phone icon dials that account's
        // phone through ACTION_CALL.
        final Account finalAccount = account;
        mImagePhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + finalAccount.phone));
                mContext.startActivity(intent);
            }
        });
    }

    private void updateTimeout() {

    }


    /**
     * Starts the countdown only when time is left. Otherwise it hides both labels and leaves
     * mTimer null.
     */
    private void createCountDownTimer() {
        // remaining payment time, one minute short of the expiry
        int remainingTime = mOrder.timeExpire * 60 * 1000 - ((int)(System.currentTimeMillis() - mOrder.createdAt * 1000L) ) - 60*1000;

        // timeExpire is treated as minutes and createdAt as seconds. For example, timeExpire 30
        // with the order created ten minutes ago gives 1,800,000 − 600,000 − 60,000 = 1,140,000
        // ms, a 19-minute countdown.
        if (remainingTime <= 0) {
            UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
            UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
        } else {
            // updateBtnStatus has already made the driver's label visible, so only the consignor
            // label needs showing here.
            if(!AccountUtils.isDriver()) {
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.VISIBLE);
            }
            mTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into minutes and seconds, so 125,000 ms gives 2
                    // and 5, and writes them to the label that matches the role.
                    int min = (int) millisUntilFinished / 1000 / 60;
                    int second = (int) millisUntilFinished / 1000 % 60;
                    if (AccountUtils.isDriver()) {
                        mOrderTimeoutDriverLabel.setText(getResources().getString(R.string.order_timeout,min,second));
                    } else {
                        mOrderTimeoutLabel.setText(getResources().getString(R.string.order_timeout,min,second));
                    }
                }

                @Override
                public void onFinish() {
                    // Clearing the field lets updateViews see no running timer. The list is then
                    // asked to refresh with -1, and the consignor label is hidden.
                    mTimer.cancel();
                    mTimer = null;
                    mListener.doOrderListRefresh(-1);
                    UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                }
            };
            mTimer.start();
        }
    }

    /**
     * Picks the button text, enabled state, click action and visible labels from status and role.
     * Most cases set label and logistics visibility explicitly, because a recycled row still
     * carries the previous order's state. Codes sent via doClick: 0 consignor cancel, 1 driver
     * agrees to cancellation, 2 driver loading complete, 3 driver discharge complete, 4 consignor
     * confirm.
     */
    private void updateBtnStatus() {
        final Order order = mOrder;
        // Only the driver's to-be-paid row hides the button, so a rebound row shows it again.
        UiUtilities.setVisibilitySafe(mOrderStatusBtn, View.VISIBLE);
        switch (order.status) {
            case TO_BE_PAID:
                // A driver has no action on an unpaid order: both buttons hide and only the
                // driver's countdown label shows.
                if (AccountUtils.isDriver()) {
                    UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                    UiUtilities.setVisibilitySafe(mOrderStatusBtn, View.GONE);
                } else {
                    mOrderStatusBtn.setText(R.string.order_pay);
                    mOrderStatusBtn.setEnabled(true);
                    UiUtilities.setVisibilitySafe(mOrderStatusBtn, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                    UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.VISIBLE);
                    UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                    // This listener captures the local order, so payment opens for the order bound
                    // at this call even if the row is rebound later.
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, ChoosePaymentActivity.class).putExtra("orders", order));
                        }
                    });
                }
                break;
            case WAIT_FOR_THE_CANCELLATION:
                if (AccountUtils.isDriver()) {
                    mOrderStatusBtn.setText(R.string.order_agree);
                    mOrderStatusBtn.setEnabled(true);
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(R.string.order_list_dialog_cancel_agree, 1);
                        }
                    });
                } else {
                    // The consignor can only wait while the driver decides, so the button is shown
                    // but disabled.
                    mOrderStatusBtn.setText(R.string.order_wait);
                    mOrderStatusBtn.setEnabled(false);
                }
                UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                break;
            case HAS_THE_CANCELLATION:
                if (AccountUtils.isDriver()) {
                    mOrderStatusBtn.setEnabled(false);
                    mOrderStatusBtn.setText(R.string.order_have_cancel);
                } else {
                    mOrderStatusBtn.setEnabled(false);
                    mOrderStatusBtn.setText(R.string.order_have_cancel);
                }

                UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                mOrderStatusBtn.setEnabled(false);
                break;
            case TO_START:
                if (AccountUtils.isDriver()) {
                    mOrderStatusBtn.setText(R.string.order_loading_complete);
                    mOrderStatusBtn.setEnabled(true);
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(R.string.order_list_dialog_upload, 2);
                        }
                    });
                } else {
                    mOrderStatusBtn.setText(R.string.order_cancel);
                    mOrderStatusBtn.setEnabled(true);
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(R.string.order_list_dialog_cancel, 0);
                        }
                    });
                }
                UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                break;
            // Only the consignor gets the logistics button here; the driver sees it hidden and
            // gets the discharge action instead.
            case HAVE_SET_OFF:
                if (AccountUtils.isDriver()) {
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                    mOrderStatusBtn.setText(R.string.order_discharge_complete);
                    mOrderStatusBtn.setEnabled(true);
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(R.string.order_list_dialog_unload, 3);
                        }
                    });
                } else {
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.VISIBLE);
                    mOrderLogisticsBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the payment listener, this one reads mOrder at tap time.
                            mContext.startActivity(new Intent(mContext, GoodsLineActivity.class).putExtra("orders", mOrder));
                        }
                    });
                    mOrderStatusBtn.setText(R.string.order_unload_wait);
                    mOrderStatusBtn.setEnabled(false);
                }
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                break;
            case COMPLETION_OF_DISCHARGE:
                if (AccountUtils.isDriver()) {
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                    mOrderStatusBtn.setText(R.string.order_get_wait);
                    mOrderStatusBtn.setEnabled(false);
                } else {
                    UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                    mOrderStatusBtn.setEnabled(true);
                    mOrderStatusBtn.setText(R.string.order_confirm);
                    mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doClick(R.string.order_list_dialog_confirm, 4);
                        }
                    });
                }
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                break;
            case COMPLETED:
                if (AccountUtils.isDriver()) {
                    mOrderStatusBtn.setText(R.string.order_completed);
                    mOrderStatusBtn.setEnabled(false);
                } else {
                    mOrderStatusBtn.setText(R.string.order_review);
                    mOrderStatusBtn.setEnabled(true);
                    // isComment 1 marks a review already given; the button then stays disabled
                    // with the reviewed text and gets no new listener.
                    if (mOrder.isComment == 1) {
                        mOrderStatusBtn.setText(R.string.order_review_have);
                        mOrderStatusBtn.setEnabled(false);
                    } else {
                        mOrderStatusBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doCommentClick();
                            }
                        });
                    }
                }
                UiUtilities.setVisibilitySafe(mOrderLogisticsBtn, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutDriverLabel, View.GONE);
                UiUtilities.setVisibilitySafe(mOrderTimeoutLabel, View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Requires the view's context to be an Activity; any other context throws
        // ClassCastException. The detail screen is started with REQUEST_ORDER_DETAIL_RESULT.
        Activity activity = (Activity) getContext();
        ActivityCompat.startActivityForResult(activity, new Intent(activity,
                OrderDetailActivity.class).putExtra("orders", mOrder), NavUtils.REQUEST_ORDER_DETAIL_RESULT, null);
    }

    /**
     * Status 0 and 4 use one pair of button labels and the other codes use another. In both cases
     * the positive button disables the status button before sending the code, which keeps it from
     * being tapped again while the request runs. The negative button only dismisses.
     */
    private void doClick(int message, final int status) {
        if (status == 0 || status == 4) {
            new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The field is null when the row was detached while the dialog was open.
                    if (mOrderStatusBtn != null) {
                        mOrderStatusBtn.setEnabled(false);
                    }
                    doButtonClick(status);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else {
            new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOrderStatusBtn != null) {
                        mOrderStatusBtn.setEnabled(false);
                    }
                    doButtonClick(status);
                }
            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    private void doButtonClick(final int status) {
        // The row may be bound to another order by the time the reply comes.
        final Order order = mOrder;
        // Sends the code with the order id, the account id and the token, encoded through
        // OrderEncrypt. The reply arrives on the callback.
        mOrderService.updateOrder(OrderEncrypt.updateOrderEncrypt(order.id, AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(),status), new Callback<Response<Order>>() {
            @Override
            public void success(Response<Order> orderResponse, retrofit.client.Response response) {
                // On success the button is re-enabled and the listener gets the code. Code 2 also
                // starts the location alarm for the order and code 3 removes it. Other outcomes
                // leave the button disabled until updateViews sets it again.
                if (orderResponse.isSuccessed()) {
                    Toast.makeText(mContext, "发送成功",
                            Toast.LENGTH_SHORT).show();
                    if(mOrderStatusBtn !=null){
                        mOrderStatusBtn.setEnabled(true);
                    }
                    mListener.doOrderListRefresh(status);
                    if(status == 2){
                        AlarmUtils.startGetLatngAlarm(mContext,order);
                    }
                    if(status == 3){
                        AlarmUtils.removeGetLatngAlarm(mContext,order);
                    }
                } else {
                    // For server code 30, codes 0 and 2 get a fixed message asking for a refresh.
                    // Codes 1, 3 and 4 show the server's own message, as every other failing
                    // response code does.
                    if(orderResponse.code == 30){
                        switch(status){
                            case 0:
                                Toast.makeText(mContext, "该订单已出发，刷新页面查看",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(mContext, orderResponse.message,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(mContext, "该订单已装货完成，刷新页面查看",
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(mContext, orderResponse.message,
                                        Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(mContext, orderResponse.message,
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }else{
                        Toast.makeText(mContext, orderResponse.message,
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or conversion failure shows the error text, and the status button
                // stays disabled.
                Toast.makeText(mContext, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the rating and text when submit is pressed. A zero score or blank text only shows a
     * toast, and the dialog still closes, so the user must tap the button again. The rating is
     * truncated to an int, so 3.5 stars sends 3.
     */
    private void doCommentClick() {
        View view = View.inflate(mContext, R.layout.dialog_comment_view, null);
        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        final EditText editText = (EditText) view.findViewById(R.id.edit_dialog_content);
        new AlertDialog.Builder(mContext).setView(view).setPositiveButton("提交", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = editText.getText().toString().trim();
                int score = (int) ratingBar.getRating();
                if (score == 0) {
                    Toast.makeText(mContext, "请给个星级好评",
                            Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "给师傅一句评价吧",
                            Toast.LENGTH_SHORT).show();
                } else {
                    doCommentPost(content,score);
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    private void doCommentPost(String content, int score) {
        // Posts the review for the driver of the order bound at this moment. On success the list
        // refreshes with -1; otherwise the server message or the error text is shown.
        mAccountService.commentPost(AccountEncrypt.commentPostEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(),
                mOrder.driverId,mOrder.id,content, score), new Callback<Response<Goods>>() {
            @Override
            public void success(Response<Goods> goodsResponse, retrofit.client.Response response) {
                if (goodsResponse.isSuccessed()) {
                    Toast.makeText(mContext, "评论成功",
                            Toast.LENGTH_SHORT).show();
                    mListener.doOrderListRefresh(-1);
                } else {
                    Toast.makeText(mContext, goodsResponse.message,
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(mContext, error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * index carries the status code just sent, or -1 when the change came from an expired
     * countdown or a posted review.
     */
    public interface OrderListRefreshListener{
        public void doOrderListRefresh(int index);
    }

}
