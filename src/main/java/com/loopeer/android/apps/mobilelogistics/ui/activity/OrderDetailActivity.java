/*
 * Shows one delivery order to either its consignor or its driver and lets the current user move
 * the order to its next status. The order comes in as a serialized extra or is fetched by id
 * through getOrderDetail. Either way it is stored in mOrder, and updateView renders it, then calls
 * updateButtonView to set the status button's label, enabled state and click action for the
 * current role. Status actions are confirmed in doClick, posted in doButtonClick and followed by
 * refresh. Reviews go through doCommentClick and doCommentPost. On leaving, position and isRefresh
 * are returned to the caller as the activity result.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.siyamed.shapeimageview.CircularImageView;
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
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.AlarmUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class OrderDetailActivity extends BaseActivity {

    @InjectView(R.id.image_order_account_avatar)
    CircularImageView mImageOrderAccountAvatar;
    @InjectView(R.id.text_order_account_name)
    TextView mTextOrderAccountName;
    @InjectView(R.id.rating_bar)
    RatingBar mRatingBar;
    @InjectView(R.id.text_order_account_subtitle)
    TextView mTextOrderAccountSubtitle;
    @InjectView(R.id.text_order_price)
    TextView mTextOrderPrice;
    @InjectView(R.id.text_order_detail_no_address)
    TextView mTextOrderDetailNoAddress;
    @InjectView(R.id.text_order_detail_time)
    TextView mTextOrderDetailTime;
    @InjectView(R.id.text_order_detail_content)
    TextView mTextOrderDetailContent;
    @InjectView(R.id.image_order_detail_goods)
    ImageView mImageOrderDetailGoods;
    @InjectView(R.id.btn_order_status)
    Button mBtnOrderStatus;
    @InjectView(R.id.edit_order_detail_remark)
    TextView mEditOrderDetailRemark;
    @InjectView(R.id.container_order_detail_remark)
    LinearLayout mContainerOrderDetailRemark;
    @InjectView(R.id.container_order_detail_picture)
    LinearLayout mContainerOrderDetailPicture;
    @InjectView(R.id.container_order_detail_content)
    ScrollView mContainerOrderDetailContent;

    /**
     * The order being shown. Every render and action reads it, and a successful fetch in
     * getOrderDetail replaces it as a whole.
     */
    private Order mOrder;
    private OrderService mOrderService;
    private AccountService mAccountService;
    /**
     * Holds this activity so that anonymous listeners and callbacks can build dialogs, toasts and
     * intents.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // An order passed as the "orders" extra is shown at once. Otherwise the "order_id" extra,
        // which is 0 when absent, is used to fetch it. With neither extra the activity finishes.
        mOrder = (Order) intent.getSerializableExtra("orders");
        mOrderId = intent.getIntExtra("order_id", 0);
        if (mOrder == null && mOrderId == 0) {
            finish();
        }
        mOrderService = ServiceUtils.getApiService().orderService();
        mAccountService = ServiceUtils.getApiService().accountService();
        mContext = this;
        // Until an order is loaded, the content and the status button stay hidden; updateView
        // makes them visible once getOrderDetail succeeds.
        if (mOrder != null) {
            updateView();
        } else {
            mContainerOrderDetailContent.setVisibility(View.GONE);
            mBtnOrderStatus.setVisibility(View.GONE);
            getOrderDetail();
        }
    }

    /**
     * The toolbar home button leaves the screen the same way back does, returning position and
     * isRefresh. Any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = false;

        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK,new Intent().putExtra("order_detail_result",position)
                    .putExtra("order_detail_result_refresh",isRefresh));
            finish();
            consumed = true;
        }

        if (!consumed) {
            return super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * Always finishes with RESULT_OK. When no action succeeded on this screen, the result carries
     * position -1 and isRefresh false.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK,new Intent().putExtra("order_detail_result",position)
                .putExtra("order_detail_result_refresh",isRefresh));
        finish();
    }

    /**
     * Result value for the caller. doButtonClick sets it to 1, 2 or 3 after a successful action,
     * and a posted review sets it to 3. It stays -1 while no action has succeeded.
     */
    private int position = -1;
    /**
     * Id that getOrderDetail fetches by. It is read from the intent, and refresh copies it from
     * mOrder before each reload.
     */
    private int mOrderId;
    /**
     * Returned to the caller together with position. doButtonClick sets it true on success but
     * back to false for statuses 2 and 4, and a successful review sets it true.
     */
    private boolean isRefresh = false;
    /**
     * Fetches the order by mOrderId behind a progress dialog. Both callbacks act only while that
     * dialog is still showing, so a reply that arrives after it was dismissed is dropped.
     * Dismissing is skipped once the activity is finishing.
     */
    private void getOrderDetail() {

        hideSoftInputMethod();
        showProgressLoading("正在加载数据...");
        mOrderService.getOrderDetail(OrderEncrypt.getOrderDetailEncrypt(AccountUtils.getCurrentAccountId()
                , AccountUtils.getAccountToken(), mOrderId), new Callback<Response<Order>>() {
            @Override
            public void success(Response<Order> response, retrofit.client.Response response2) {
                if (OrderDetailActivity.this.isProgressShow()) {
                    if (!OrderDetailActivity.this.isFinishing()){
                        OrderDetailActivity.this.dismissProgressLoading();
                    }
                    // A 401 code shows the not-authentic message and starts a new login instead of
                    // showing the server's message.
                    if (response.code == 401) {
                        Toast.makeText(OrderDetailActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                        NavUtils.reLogin(OrderDetailActivity.this);
                    } else if (response.isSuccessed() && response.mData != null) {
                        mOrder = response.mData;
                        updateView();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (OrderDetailActivity.this.isProgressShow()) {
                    if (!OrderDetailActivity.this.isFinishing()){
                        OrderDetailActivity.this.dismissProgressLoading();
                    }
                    // Network failures show the fixed network-error string, and any other kind of
                    // failure shows Retrofit's own error message.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(OrderDetailActivity.this.mContext, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fills the views from mOrder according to the current account's role. A consignor sees the
     * driver, with the rating bar shown and the goods number in the address line. A driver sees
     * the consignor, with no rating and the goods number in the subtitle. It then formats the
     * price, time range, goods content, picture and remark, and ends by rebuilding the status
     * button.
     */
    private void updateView() {
        final Order order = mOrder;
        if (order != null) {
            mContainerOrderDetailContent.setVisibility(View.VISIBLE);
            mBtnOrderStatus.setVisibility(View.VISIBLE);
        }
        Account account = new Account();
        switch (AccountUtils.getCurrentAccount().mRole) {
            case CONSIGNOR:
                account = order.driver;
                mRatingBar.setVisibility(View.VISIBLE);
                // A trailing space is added to primaryNo only when it is present, so an absent
                // value leaves no stray space in the subtitle.
                String primaryNo = "";
                if (account.primaryNo != null) {
                    primaryNo = account.primaryNo + " ";
                }
                mTextOrderAccountSubtitle.setText(getResources().getString(R.string.order_detail_subtitle_consignor,
                        primaryNo, account.orderCount));
                mTextOrderDetailNoAddress.setText(getResources().getString(R.string.order_detail_address_consignor,
                        order.good.goodNo, order.good.startAddress, order.good.endAddress));
                mRatingBar.setRating(account.rating);
                break;
            case DRIVER:
                account = order.consignor;
                mRatingBar.setVisibility(View.GONE);
                mTextOrderAccountSubtitle.setText(getResources().getString(R.string.order_detail_subtitle_driver,
                        order.good.goodNo));
                mTextOrderDetailNoAddress.setText(getResources().getString(R.string.order_detail_address_driver
                        , order.good.startAddress, order.good.endAddress));
                break;
            default:
                break;
        }
        mTextOrderAccountName.setText(account.name);
        // The avatar is loaded through Picasso, cropped to 300 by 300 pixels, only when a URL is
        // present. Otherwise the view keeps whatever image it already shows.
        if (!TextUtils.isEmpty(account.avatar)) {
            ServiceUtils.getExternalPicasso(this).load(account.avatar)
                    .placeholder(R.drawable.ic_placeholder_avator)
                    .centerCrop()
                    .resize(300, 300)
                    .into(mImageOrderAccountAvatar);
        }
        // amount is divided by 100.0, so an amount of 1250 is passed to the price string as 12.5.
        mTextOrderPrice.setText(getResources().getString(R.string.order_list_price, order.amount / 100.0));
        // startTime and endTime are strings parsed with Long.valueOf before formatting. A
        // non-numeric value throws NumberFormatException here.
        mTextOrderDetailTime.setText(getResources().getString(R.string.find_order_list_item_time_format,
                TimeUtils.formateDateYMDHM(Long.valueOf(order.good.startTime)),
                TimeUtils.formateDateYMDHM(Long.valueOf(order.good.endTime))));

        // Picks one of four content formats by which optional fields are filled. With squares and
        // worth both empty it uses category, weight and number. With only squares empty it adds
        // worth. With only worth empty it puts squares before number. With both present it uses
        // all five.
        if (TextUtils.isEmpty(order.good.squares)) {
            if (TextUtils.isEmpty(order.good.worth)) {
                mTextOrderDetailContent.setText(getResources().getString(R.string.find_order_list_item_content_format_no_s_w,
                        mOrder.good.category, mOrder.good.weight, mOrder.good.number));
            } else {
                mTextOrderDetailContent.setText(getResources().getString(R.string.find_order_list_item_content_format_no_square,
                        mOrder.good.category, mOrder.good.weight, mOrder.good.number,
                        mOrder.good.worth));
            }
        } else if (TextUtils.isEmpty(order.good.worth)) {
            mTextOrderDetailContent.setText(getResources().getString(R.string.find_order_list_item_content_format_no_worth,
                    mOrder.good.category, mOrder.good.weight, mOrder.good.squares, mOrder.good.number));
        } else {
            mTextOrderDetailContent.setText(getResources().getString(R.string.find_order_list_item_content_format,
                    mOrder.good.category, mOrder.good.weight, mOrder.good.squares, mOrder.good.number,
                    mOrder.good.worth));
        }

        // The goods image is loaded at 100 by 100 pixels when a picture URL exists. The picture
        // and remark containers are hidden when their field is empty.
        if (!TextUtils.isEmpty(order.good.picture)) {
            ServiceUtils.getExternalPicasso(this).load(order.good.picture)
                    .placeholder(R.drawable.ic_image_default)
                    .centerCrop()
                    .resize(100, 100)
                    .into(mImageOrderDetailGoods);
        } else {
            mContainerOrderDetailPicture.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.good.remark)) {
            mEditOrderDetailRemark.setText(order.good.remark);
        } else {
            mContainerOrderDetailRemark.setVisibility(View.GONE);
        }

        updateButtonView();
    }

    /**
     * Sets the status button from mOrder.status and the viewer's role. Each clickable case gives
     * doClick a dialog message and the status code that doButtonClick will post: 0 (cancel) and 4
     * (confirm) for a consignor, and 1 (agree to cancel), 2 (loading done) and 3 (unloading done)
     * for a driver. setOnClickListener replaces any earlier listener, and the cases that show a
     * disabled button set none.
     */
    private void updateButtonView() {
        final Order order = mOrder;
        switch (order.status) {
            case TO_BE_PAID:
                // Only the consignor gets a pay action; for a driver the button is hidden.
                if (AccountUtils.isDriver()) {
                    UiUtilities.setVisibilitySafe(mBtnOrderStatus, View.GONE);
                }else{
                    mBtnOrderStatus.setText(R.string.order_pay);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // REQUEST_ORDER_DETAIL_PAY is what onActivityResult checks before
                            // reloading.
                            OrderDetailActivity.this.startActivityForResult(
                                    new Intent(mContext, ChoosePaymentActivity.class).
                                            putExtra("orders", order), NavUtils.REQUEST_ORDER_DETAIL_PAY);
                        }
                    });
                }
                break;
            case TO_START:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_loading_complete);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.this.doClick(R.string.order_list_dialog_upload,2);
                        }
                    });
                }else{
                    mBtnOrderStatus.setText(R.string.order_cancel);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.this.doClick(R.string.order_list_dialog_cancel,0);
                        }
                    });
                }
                break;
            // Here the consignor's cancel request waits for the driver, so only the driver's
            // button is active.
            case WAIT_FOR_THE_CANCELLATION:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_agree);
                    mBtnOrderStatus.setEnabled(true);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.this.doClick(R.string.order_list_dialog_cancel_agree,1);
                        }
                    });
                }else{
                    mBtnOrderStatus.setText(R.string.order_wait);
                    mBtnOrderStatus.setEnabled(false);
                }
                break;
            // Both roles get the same disabled label, and no further action is offered.
            case HAS_THE_CANCELLATION:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_have_cancel);
                }else{
                    mBtnOrderStatus.setText(R.string.order_have_cancel);
                }
                mBtnOrderStatus.setEnabled(false);
                break;
            case HAVE_SET_OFF:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_discharge_complete);
                    mBtnOrderStatus.setEnabled(true);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.this.doClick(R.string.order_list_dialog_unload,3);
                        }
                    });
                }else{
                    mBtnOrderStatus.setText(R.string.order_unload_wait);
                    mBtnOrderStatus.setEnabled(false);
                }
                break;
            case COMPLETION_OF_DISCHARGE:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_get_wait);
                    mBtnOrderStatus.setEnabled(false);
                }else{
                    mBtnOrderStatus.setEnabled(true);
                    mBtnOrderStatus.setText(R.string.order_confirm);
                    mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailActivity.this.doClick(R.string.order_list_dialog_confirm,4);
                        }
                    });
                }
                break;
            case COMPLETED:
                if (AccountUtils.isDriver()) {
                    mBtnOrderStatus.setText(R.string.order_completed);
                    mBtnOrderStatus.setEnabled(false);
                }else{
                    mBtnOrderStatus.setText(R.string.order_review);
                    mBtnOrderStatus.setEnabled(true);
                    // When isComment is 1, the button shows the already-reviewed label and is
                    // disabled instead of opening the review dialog.
                    if (mOrder.isComment == 1){
                        mBtnOrderStatus.setText(R.string.order_review_have);
                        mBtnOrderStatus.setEnabled(false);
                    }else{
                        mBtnOrderStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               OrderDetailActivity.this.doCommentClick();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Handles clicks from the three views bound by the injector. The account container opens
     * AccountDetailActivity with the order, but only for a consignor. The goods image opens
     * ScaleImageActivity with the picture URL. The avatar opens ScaleImageActivity with the other
     * party's avatar, and does nothing when that URL is empty.
     */
    @OnClick({R.id.container_order_detail_account, R.id.image_order_detail_goods, R.id.image_order_account_avatar})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.container_order_detail_account:
                switch (AccountUtils.getCurrentAccount().mRole) {
                    case DRIVER:
                        break;
                    case CONSIGNOR:
                        startActivity(new Intent(this, AccountDetailActivity.class).putExtra("orders", mOrder));
                        break;
                }
                break;
            case R.id.image_order_detail_goods:
                startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mOrder.good.picture));
                break;
            case R.id.image_order_account_avatar:
                Account account = new Account();
                switch (AccountUtils.getCurrentAccount().mRole) {
                    case DRIVER:
                        account = mOrder.consignor;
                        break;
                    case CONSIGNOR:
                        account = mOrder.driver;
                        break;
                }
                if (!TextUtils.isEmpty(account.avatar)) {
                    startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", account.avatar));
                }
                break;
        }
    }

    /**
     * Asks for confirmation before a status is posted. Codes 0 and 4, the consignor's actions, get
     * one pair of button labels, and the driver's codes 1 to 3 get the other. In both dialogs the
     * positive button disables the status button before calling doButtonClick, so it cannot be
     * pressed again while the update is in flight. The negative button only closes the dialog.
     */
    private void doClick(final int message,final int status){
        if(status == 0 || status == 4){
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            OrderDetailActivity.this.mBtnOrderStatus.setEnabled(false);
                            OrderDetailActivity.this.doButtonClick(status);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {}
                    })
                    .show();
        }else{
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            OrderDetailActivity.this.mBtnOrderStatus.setEnabled(false);
                            OrderDetailActivity.this.doButtonClick(status);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {}
                    })
                    .show();
        }
    }

    /**
     * Shows a review dialog with its own rating bar and text box. The rating is cast to int, so
     * 0.5 stars becomes 0 and is refused like no rating. The text is trimmed, so blank input is
     * refused too. AlertDialog closes on any of its buttons, so the dialog closes even when input
     * is refused. Only valid input reaches doCommentPost.
     */
    private void doCommentClick(){
        View dialogContent = View.inflate(mContext,R.layout.dialog_comment_view,null);
        final RatingBar ratingBar = (RatingBar)dialogContent.findViewById(R.id.rating_bar);
        final EditText editText = (EditText)dialogContent.findViewById(R.id.edit_dialog_content);
        new AlertDialog.Builder(mContext)
                .setView(dialogContent)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        String content = editText.getText().toString().trim();
                        int rating = (int)ratingBar.getRating();
                        if (rating == 0){
                            Toast.makeText(mContext,"请给个星级好评",Toast.LENGTH_SHORT).show();
                        }else if (TextUtils.isEmpty(content)){
                            Toast.makeText(mContext,"给师傅一句评价吧",Toast.LENGTH_SHORT).show();
                        }else{
                            doCommentPost(content,rating);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {}
                })
                .show();
    }


    /**
     * Posts the new status code for mOrder and, on success, records what to return to the caller.
     * Status 0 or 1 sets position 1, 2 or 3 sets position 2, and 4 sets position 3. isRefresh
     * stays true except for 2 and 4. For example, a driver confirming loading (2) returns position
     * 2 with isRefresh false and starts the AlarmUtils alarm for this order.
     */
    private void doButtonClick(final int status) {
        //修改状态
        mOrderService.updateOrder(OrderEncrypt.updateOrderEncrypt(mOrder.id, AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), status), new Callback<Response<Order>>() {
            @Override
            public void success(Response<Order> response, retrofit.client.Response response2) {
                // As in getOrderDetail, a 401 code shows the not-authentic message and starts a
                // new login.
                if (response.code == 401) {
                    Toast.makeText(OrderDetailActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    NavUtils.reLogin(OrderDetailActivity.this);
                } else if (response.isSuccessed()) {
                    Toast.makeText(mContext,"发送成功",Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    switch (status){
                        case 0:
                            position = 1;
                            break;
                        case 1:
                            position = 1;
                            break;
                        case 2:
                            position = 2;
                            isRefresh = false;
                            break;
                        case 3:
                            position = 2;
                            break;
                        case 4:
                            position = 3;
                            isRefresh = false;
                            break;
                    }
                    // refresh reloads the order, so the button is rebuilt from the new status. It
                    // is re-enabled only on this success path, and only while the screen is still
                    // there (ButterKnife.reset nulls the views); the alarms below are set either way.
                    if (mBtnOrderStatus != null) {
                        refresh();
                        mBtnOrderStatus.setEnabled(true);
                    }
                    //开始位置上报
                    if (status == 2){
                        AlarmUtils.startGetLatngAlarm(mContext,mOrder);
                    }
                    //移除位置上报服务
                    if (status == 3){
                        AlarmUtils.removeGetLatngAlarm(mContext,mOrder);
                    }
                } else {
                    Toast.makeText(mContext, response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(mContext, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Posts a review of mOrder's driver for this order. The current account id is passed in both
     * of the first two argument positions. Success sets position 3 and isRefresh true and marks
     * the button as reviewed directly, without reloading the order. A refused reply shows the
     * server's message and leaves the button clickable for another try.
     */
    private void doCommentPost(String comment,int rating){
        mAccountService.commentPost(AccountEncrypt.commentPostEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getCurrentAccountId(),AccountUtils.getAccountToken(),mOrder.driverId,mOrder.id,comment,rating),
                new Callback<Response<Goods>>() {
                    @Override
                    public void success(Response<Goods> goodsResponse, retrofit.client.Response response) {
                        if (goodsResponse.isSuccessed()){
                            Toast.makeText(mContext,"评论成功",Toast.LENGTH_SHORT).show();
                            isRefresh = true;
                            position = 3;
                            // The button is gone once the screen closed before the reply.
                            if (mBtnOrderStatus != null) {
                                mBtnOrderStatus.setText(R.string.order_review_have);
                                mBtnOrderStatus.setEnabled(false);
                            }
                        }else{
                            Toast.makeText(mContext,goodsResponse.message,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(mContext, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Only a RESULT_OK return from the payment screen started in updateButtonView reloads the
     * order. Any other return leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NavUtils.REQUEST_ORDER_DETAIL_PAY && resultCode == RESULT_OK) {
            refresh();
        }
    }

    /**
     * getOrderDetail fetches by mOrderId, so the current order's id is copied there first. This
     * needs mOrder to be loaded already.
     */
    private void refresh() {
        mOrderId = mOrder.id;
        getOrderDetail();
    }

    /**
     * ButterKnife.reset runs the injector's reset after the base class has finished its teardown.
     * From here on the view fields are null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
