/*
 * Shows an order for goods so the user can review it, then submits it with a price worked out from
 * the freight rate. onCreate reads Goods, Freights and Account from the launching intent and
 * finishes at once when goods or freights is missing. Otherwise updateView fills the address,
 * time, content, picture, remark and price sections. Ticking the agreement checkbox enables
 * submit, and submitting sends the total in hundredths through OrderService. On success a dialog
 * leads to ChoosePaymentActivity, and an OK result from it is passed on before this screen closes.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Freights;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import retrofit.RetrofitError;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and nulled by ButterKnife.reset in
     * onDestroy.
     */
    @InjectView(R.id.checkbox_order_confirm)
    CheckBox mCheckboxOrderConfirm;
    @InjectView(R.id.text_order_confirm_no_address)
    TextView mTextOrderConfirmNoAddress;
    @InjectView(R.id.text_order_confirm_time)
    TextView mTextOrderConfirmTime;
    @InjectView(R.id.text_order_confirm_content)
    TextView mTextOrderConfirmContent;
    @InjectView(R.id.image_order_confirm_goods)
    ImageView mImageOrderConfirmGoods;
    @InjectView(R.id.text_order_confirm_remark)
    TextView mTextOrderConfirmRemark;
    @InjectView(R.id.text_order_confirm_price)
    TextView mTextOrderConfirmPrice;
    @InjectView(R.id.btn_order_confirm_submit)
    Button mBtnOrderConfirmSubmit;
    @InjectView(R.id.container_order_detail_picture)
    LinearLayout mContainerOrderDetailPicture;
    @InjectView(R.id.container_order_detail_remark)
    LinearLayout mContainerOrderDetailRemark;
    @InjectView(R.id.text_order_confirm_protocol_2)
    TextView mTextOrderConfirmProtocol2;

    /**
     * Set from intent extras in onCreate. mGoods and mFreights are non-null whenever onCreate gets
     * past its check, and updateView and submitOrder rely on that.
     */
    private Goods mGoods;
    private Freights mFreights;
    private Account mAccount;

    private OrderService mOrderService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_confirm);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // The keys "goods", "freights" and "account" must match the ones the launching screen
        // puts.
        mGoods = (Goods) intent.getSerializableExtra("goods");
        mFreights = (Freights) intent.getSerializableExtra("freights");
        mAccount = (Account) intent.getSerializableExtra("account");
        // Finishing and returning here skips the service setup and updateView, which dereferences
        // both objects.
        if (mGoods == null || mFreights == null) {
            finish();
            return;
        }

        mOrderService = ServiceUtils.getApiService().orderService();

        updateView();
    }

    private void updateView() {
        // Setting the listener does not fire it, so until the first toggle the button keeps the
        // enabled state it had before.
        mCheckboxOrderConfirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mBtnOrderConfirmSubmit.setEnabled(false);
                } else {
                    mBtnOrderConfirmSubmit.setEnabled(true);
                }
            }
        });

        //直接填充 account primary 字段
        mTextOrderConfirmProtocol2.setText(getResources().getString(R.string.order_confirm_protocol_format, mAccount.primaryNo));
        //地址
        mTextOrderConfirmNoAddress.setText
                (getResources().getString
                        (R.string.order_confirm_no_address_format, mGoods.goodNo, mGoods.startAddress, mGoods.endAddress));

        // startTime and endTime are numeric strings. Long.valueOf throws NumberFormatException on
        // anything else, including empty text.
        mTextOrderConfirmTime.setText
                (getResources().getString
                        (R.string.find_order_list_item_time_format,
                                TimeUtils.formateDateYMDHM(Long.valueOf(mGoods.startTime)),
                                TimeUtils.formateDateYMDHM(Long.valueOf(mGoods.endTime))));

        // Four format strings cover the combinations of squares and worth, and category, weight
        // and number are always shown. For example, empty squares with worth "500" picks the
        // no_square format, with worth as the last argument.
        if (TextUtils.isEmpty(mGoods.squares)) {
            if (TextUtils.isEmpty(mGoods.worth)) {
                mTextOrderConfirmContent.setText(getResources()
                        .getString(R.string.find_order_list_item_content_format_no_s_w
                                , mGoods.category, mGoods.weight, mGoods.number));
            } else {
                mTextOrderConfirmContent.setText(getResources()
                        .getString(R.string.find_order_list_item_content_format_no_square
                                , mGoods.category, mGoods.weight, mGoods.number, mGoods.worth));
            }
        } else if (TextUtils.isEmpty(mGoods.worth)) {
            mTextOrderConfirmContent.setText(getResources()
                    .getString(R.string.find_order_list_item_content_format_no_worth
                            , mGoods.category, mGoods.weight, mGoods.squares, mGoods.number));
        } else {
            mTextOrderConfirmContent.setText(getResources()
                    .getString(R.string.find_order_list_item_content_format
                            , mGoods.category, mGoods.weight, mGoods.squares, mGoods.number, mGoods.worth));
        }

        // The image is requested at 300 by 300 and cropped from the center, with a default
        // drawable shown while it loads. A null picture hides the whole picture container instead.
        if (mGoods.picture != null) {
            ServiceUtils
                    .getExternalPicasso(this)
                    .load(mGoods.picture)
                    .resize(300, 300)
                    .placeholder(R.drawable.ic_image_default)
                    .centerCrop()
                    .into(mImageOrderConfirmGoods);
        } else {
            mContainerOrderDetailPicture.setVisibility(View.GONE);
        }

        // Unlike the picture check, empty text also counts as no remark and hides its container.
        if (!TextUtils.isEmpty(mGoods.remark)) {
            mTextOrderConfirmRemark.setText(mGoods.remark);
        } else {
            mContainerOrderDetailRemark.setVisibility(View.GONE);
        }

        // Unit 0 prices by weight and unit 1 by squares. The price is divided by 100, so it holds
        // hundredths: price 12345 with weight "2" gives 123.45 per unit and a total of 246.9. Any
        // other unit leaves the price text unset.
        String unitString = null;
        double totalPrice = 0;
        switch (mFreights.unit) {
            case 0:
                unitString = "吨";
                // Double.valueOf throws NumberFormatException on an empty or non-numeric weight,
                // and in case 1 on such squares.
                totalPrice = (mFreights.price / 100d) * Double.valueOf(mGoods.weight);
                mTextOrderConfirmPrice.setText
                    (getResources().getString
                            (R.string.order_confirm_fee_format,
                                    (mFreights.price / 100d),
                                    mGoods.weight + unitString,
                                    totalPrice));
                break;
            case 1:
                unitString = "立方";
                totalPrice = (mFreights.price / 100d) * Double.valueOf(mGoods.squares);
                mTextOrderConfirmPrice.setText
                        (getResources().getString
                                (R.string.order_confirm_fee_format,
                                        mFreights.price / 100d,
                                        mGoods.squares + unitString,
                                        totalPrice));
                break;
            default:
                break;
        }
    }

    /**
     * Repeats updateView's unit switch to get the total, then turns it into hundredths for the
     * request and the payment screen.
     */
    private void submitOrder() {
        double totalPrice = 0;
        switch (mFreights.unit) {
            case 0:
                totalPrice = (mFreights.price / 100d) * Double.valueOf(mGoods.weight);
                break;
            case 1:
                totalPrice = (mFreights.price / 100d) * Double.valueOf(mGoods.squares);
                break;
        }

        // Adding 0.5 before the int cast rounds to the nearest hundredth instead of truncating. A
        // total of 0.29 gives 28.999999999999996 after multiplying; plain truncation would make
        // that 28, but this makes 29. amounts goes to the payment intent, and the request computes
        // the same value inline.
        final int amounts = (int) (totalPrice * 100d + 0.5);

        // The current account id is passed twice, followed by the token, the freights' accountId,
        // the goods id and the amount. OrderEncrypt builds the request body from these.
        mOrderService.submitOrder(OrderEncrypt.submitOrderEncrypt(
                AccountUtils.getCurrentAccountId(),
                AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(),
                mFreights.accountId,
                mGoods.id,
                (int) (totalPrice * 100d + 0.5)), new retrofit.Callback<Response<Order>>() {
            @Override
            public void success(final Response<Order> orderResponse, retrofit.client.Response response) {
                // Code 401 in the response body is checked before the success test. The user gets
                // a toast and is sent to log in again through NavUtils.reLogin.
                if (orderResponse.code == 401) {
                    Toast.makeText(OrderConfirmActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    NavUtils.reLogin(OrderConfirmActivity.this);
                } else if (orderResponse.isSuccessed()) {
                    // The dialog cannot be cancelled, so its one button, which opens payment, is
                    // the only way past it. amounts is final so this inner listener can read it.
                    new AlertDialog.Builder(OrderConfirmActivity.this)
                        .setMessage(R.string.order_confirm_dialog_pay_title)
                        .setNeutralButton(R.string.order_confirm_dialog_pay_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // REQUEST_INVITATION_PAY is checked in onActivityResult. The
                                // created order and the amount in hundredths go along as extras.
                                ActivityCompat.startActivityForResult(
                                        OrderConfirmActivity.this,
                                        new Intent(OrderConfirmActivity.this,
                                                ChoosePaymentActivity.class)
                                                .putExtra("orders", orderResponse.mData)
                                                .putExtra("amount", amounts),
                                        NavUtils.REQUEST_INVITATION_PAY, null);
                            }
                        })
                        .setCancelable(false)
                        .show();

                } else {
                    // For other failure codes, a non-cancellable notice whose button only
                    // dismisses it. The screen stays open so the user can submit again.
                    new AlertDialog.Builder(OrderConfirmActivity.this)
                            .setMessage(R.string.order_confirm_dialog_pay_fail_title)
                            .setNeutralButton(R.string.order_confirm_dialog_pay_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network failures show a fixed message, and other error kinds show Retrofit's own
                // error message.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(OrderConfirmActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderConfirmActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields once the activity is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.image_order_confirm_goods, R.id.btn_order_confirm_submit, R.id.container_order_confirm_protocol})
    public void onClick(View view) {
        // One handler serves the three views bound with listeners, told apart by id.
        switch (view.getId()) {
            case R.id.image_order_confirm_goods:
                // The picture URL goes to the image viewer under the key "image_url".
                startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mGoods.picture));
                break;
            case R.id.container_order_confirm_protocol:
                // The agreement URL is read from preferences and opened in WebViewActivity under
                // the key "web_url".
                String urlString = PrefUtils.getPrefAgreementUrl(this);
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("web_url", urlString));
                break;
            case R.id.btn_order_confirm_submit:
                submitOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks matter: only an OK from the payment screen started in submitOrder closes
        // this screen. Setting RESULT_OK passes the outcome on to whichever screen started this
        // one.
        if (resultCode == RESULT_OK && requestCode == NavUtils.REQUEST_INVITATION_PAY) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
