/*
 * Shows one driver's quote for a shipment and lets the user accept it, look at photos and reviews,
 * or ignore it. onCreate takes the quote (mFreights) and the goods from the intent, or from saved
 * state when the activity is recreated, and then sends three requests: the account detail, the
 * latest quote, and whether the driver is already booked. The screen is drawn at once from what
 * the quote carries. Each reply then replaces its piece of state and redraws its own part, and
 * skips the redraw when onDestroy has already nulled the views. Accepting goes through
 * OrderConfirmActivity for a result, and a confirmed order closes this screen with RESULT_OK.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.FreightEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.OrderEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.api.service.FreightService;
import com.loopeer.android.apps.mobilelogistics.api.service.OrderService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Freights;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.models.OrderBesPeak;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import retrofit.RetrofitError;

public class ProfileActivity extends BaseActivity {

    /**
     * Labels picked by reviewDrivers.type in updateView, where the index runs from 0 to 3, the
     * same codes that the switch there handles.
     */
    private final String[] CAR_CATEGORY = new String[]{"平板", "厢式", "高栏", "其它"};
    @InjectView(R.id.image_invitation_avatar)
    BezelImageView mImageInvitationAvatar;
    @InjectView(R.id.text_profile_name)
    TextView mTextProfileName;
    @InjectView(R.id.text_profile_order_number)
    TextView mTextProfileOrderNumber;
    @InjectView(R.id.rating_bar)
    RatingBar mRatingBar;
    @InjectView(R.id.text_profile_insurance)
    TextView mTextProfileInsurance;
    @InjectView(R.id.text_profile_car_id)
    TextView mTextProfileCarId;
    @InjectView(R.id.image_profile_car_1)
    ImageView mImageProfileCar1;
    @InjectView(R.id.image_profile_car_2)
    ImageView mImageProfileCar2;
    @InjectView(R.id.image_profile_car_3)
    ImageView mImageProfileCar3;
    @InjectView(R.id.image_profile_car_4)
    ImageView mImageProfileCar4;
    @InjectView(R.id.tag_profile_category)
    MultiTagView mTagProfileCategory;
    @InjectView(R.id.btn_make_a_deal)
    Button mBtnMakeADeal;
    @InjectView(R.id.text_profile_review)
    TextView mTextProfileReview;
    @InjectView(R.id.tag_profile_car_info)
    MultiTagView mTagProfileCarInfo;
    @InjectView(R.id.text_profile_price)
    TextView mTextProfilePrice;
    @InjectView(R.id.container_profile_rout)
    LinearLayout mContainerProfileRout;
    @InjectView(R.id.text_profile_title_rout)
    TextView mTextProfileTitleRout;
    @InjectView(R.id.text_profile_title_category)
    TextView mTextProfileTitleCategory;
    @InjectView(R.id.image_profile_phone)
    ImageView mImageProfilePhone;
    @InjectView(R.id.container_account_detail_car_photo)
    LinearLayout mContainerAccountDetailCarPhoto;
    @InjectView(R.id.container_account_detail_category)
    LinearLayout mContainerAccountDetailCategory;

    /**
     * Fetched once in onCreate and used by the three request methods and doIgnor.
     */
    private AccountService mAccountService;
    private FreightService mFreightService;
    private OrderService mOrderService;
    /**
     * The quote on show. getFreightLatest's reply replaces it and onSaveInstanceState keeps it, so
     * a recreated screen starts from the last price it saw.
     */
    private Freights mFreights;
    /**
     * Replaced whole by the account detail reply. It is not saved, so a recreated screen builds it
     * again from mFreights.
     */
    private Account mAccount;
    /**
     * Only passed on: into saved state, as the id in the ignore request and to
     * OrderConfirmActivity.
     */
    private Goods mGoods;
    /**
     * 1 means the driver is already booked: the button is gray and a tap only shows a toast. It
     * stays 1 until a successful bespeak reply sets another value, so if that request fails the
     * deal cannot be made from here.
     */
    private int mBespeak = 1;//预约接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.inject(this);
        mAccountService = ServiceUtils.getApiService().accountService();
        mFreightService = ServiceUtils.getApiService().freightService();
        mOrderService = ServiceUtils.getApiService().orderService();
        Intent intent = getIntent();
        mFreights = (Freights) intent.getSerializableExtra("freights");
        mGoods = (Goods) intent.getSerializableExtra("goods");
        // Saved state overrides the intent extras, so a price refreshed by getFreightLatest
        // survives recreation instead of going back to the value the screen was started with.
        if (savedInstanceState != null) {
            mFreights = (Freights) savedInstanceState.getSerializable("freights");
            mGoods = (Goods) savedInstanceState.getSerializable("goods");
        }
        // Without both objects nothing on screen can be filled, so the activity closes before it
        // touches any view or sends any request.
        if (mFreights == null || mGoods == null) {
            finish();
            return;
        }
        // If the quote carries no account, an empty one with the quote's account id stands in
        // until the account detail arrives, as initActionBar and updateView below rely on it.
        if (mFreights.account != null) {
            mAccount = mFreights.account;
        } else {
            mAccount = new Account();
            mAccount.id = mFreights.accountId;
        }
        // The button stays disabled until getAccountDetail succeeds, so a tap cannot send
        // OrderConfirmActivity the partial account built above.
        mBtnMakeADeal.setEnabled(false);
        // The requests go out before the first draw, and their results come back through
        // callbacks, which updateView, updateFreightsView and updateButtonView then redraw from.
        getAccountDetail();
        getFreightLatest();
        // This must come after mAccount is assigned, because the request reads mAccount.id.
        getDriverOrderBespeak();
        initActionBar();
        updateView();
        updateButtonView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateFreightsView() {
        // The price is held in hundredths: 12345 is passed to the format as 123.45.
        mTextProfilePrice.setText(getResources().getString(R.string.profile_offer_price_format, mFreights.price / 100.00));
    }

    private void initActionBar() {
        // Called only from onCreate, so the title keeps the name the quote carried even after the
        // detail reply replaces mAccount.
        setTitle(mAccount.name);
    }

    private void updateButtonView() {
        // Booked (1) gives the gray background and any other value gives the primary one. Only the
        // look changes; onClick makes the decision itself.
        if (mBespeak == 1) {
            // setBackground exists from API 16. This branch uses it only above 16 and uses
            // setBackgroundDrawable otherwise.
            if (Build.VERSION.SDK_INT > 16) {
                mBtnMakeADeal.setBackground(getResources().getDrawable(R.drawable.selector_gray_btn));
            } else {
                mBtnMakeADeal.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_gray_btn));
            }
        } else {
            if (Build.VERSION.SDK_INT > 16) {
                mBtnMakeADeal.setBackground(getResources().getDrawable(R.drawable.selector_primary_btn));
            } else {
                mBtnMakeADeal.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_primary_btn));
            }

        }
    }

    private void updateView() {
        // Runs from onCreate and again after each successful account detail reply, so every step
        // here must give the same result when repeated.
        updateFreightsView();
        mTagProfileCarInfo.setShowAddButton(false);
        mTagProfileCarInfo.setTagClick(false);
        mTagProfileCategory.setShowAddButton(false);
        mTagProfileCategory.setTagClick(false);
        mTagProfileCategory.setTagColor(getResources().getColor(android.R.color.white));
        mTagProfileCategory.setTagTextColor(getResources().getColor(R.color.editTextColor));
        mTagProfileCategory.setTagPadding(0);
        // When reviewDrivers is null, only the account block above the null check below is drawn,
        // and the driver section keeps whatever it showed before.
        ReviewDrivers reviewDrivers = mAccount.reviewDrivers;
        // A missing avatar leaves the view as the layout set it. A present one is cropped to 300
        // by 300 with a placeholder while it loads.
        if (mAccount.avatar != null) {
            ServiceUtils.getExternalPicasso(this).load(mAccount.avatar).resize(300, 300).centerCrop().placeholder(R.drawable.ic_placeholder_avator).into(mImageInvitationAvatar);
        }
        mTextProfileName.setText(mAccount.name);
        mTextProfileOrderNumber.setText(getResources().getString(R.string.invitation_list_item_number_format, mAccount.orderCount));
        mRatingBar.setRating(mAccount.rating);
        mTextProfileReview.setText(getResources().getString(R.string.profile_review_format, mAccount.commentCount));
        if (reviewDrivers != null && reviewDrivers.isInsurance == 1) {
            // Both branches show the deposit, which is held in hundredths like the price (50000 is
            // formatted as 500.0). The first branch applies only when isInsurance is 1 and adds
            // more leading text.
            mTextProfileInsurance.setText("已购买运险费 保证金:" + getResources().getString(R.string.wallet_account_money, mAccount.cashDeposit / 100.0));
        } else {
            mTextProfileInsurance.setText("保证金:" + getResources().getString(R.string.wallet_account_money, mAccount.cashDeposit / 100.0));
        }
        // The listener reads mAccount when tapped, so after the detail reply it calls the
        // refreshed phone number. ACTION_CALL places the call directly instead of opening the
        // dialer.
        mImageProfilePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mAccount.phone));
                startActivity(intent);
            }
        });
        if (reviewDrivers != null) {
            mTextProfileCarId.setText(reviewDrivers.primaryNo);
            // Codes other than 0 and 1 leave the plain name set above.
            switch (reviewDrivers.isOccupy) {
                case 0:
                    mTextProfileName.setText(mAccount.name + "(空闲)");
                    break;
                case 1:
                    mTextProfileName.setText(mAccount.name + "(占用)");
                    break;
            }
            // type must be 0 to 3 or this index is out of range. The switch then adds
            // type-specific specs in a fixed order per type.
            // Cleared first, as the routes below are, so the second updateView does not show
            // every tag twice.
            mTagProfileCarInfo.removeAllTags();
            mTagProfileCategory.removeAllTags();
            mTagProfileCarInfo.addTag(CAR_CATEGORY[reviewDrivers.type]);
            switch (reviewDrivers.type) {
                case 0:
                    mTagProfileCarInfo.addTag(reviewDrivers.tonnage + "吨");
                    mTagProfileCarInfo.addTag(reviewDrivers.len + "米");
                    break;
                case 1:
                    mTagProfileCarInfo.addTag(reviewDrivers.tonnage + "吨");
                    mTagProfileCarInfo.addTag(reviewDrivers.volume + "m³");
                    break;
                case 2:
                    mTagProfileCarInfo.addTag(reviewDrivers.len + "米");
                    mTagProfileCarInfo.addTag(reviewDrivers.tonnage + "吨");
                    break;
                case 3:
                    mTagProfileCarInfo.addTag(reviewDrivers.tonnage + "吨");
                    mTagProfileCarInfo.addTag(reviewDrivers.len + "米");
                    mTagProfileCarInfo.addTag(reviewDrivers.volume + "m³");
                    break;
            }
            // The last tag is the number of years since primaryRegisterTime, which Long.valueOf
            // converts before TimeUtils computes the gap.
            mTagProfileCarInfo.addTag(TimeUtils.computeYearBetweenTime(Long.valueOf(reviewDrivers.primaryRegisterTime)) + "年");
            mContainerAccountDetailCarPhoto.setVisibility(View.VISIBLE);
            // Up to four photos fill the fixed slots in order. Any further ones are not shown, and
            // slots with no photo are left as they were.
            if (reviewDrivers.carPhoto.size() > 0) {
                ServiceUtils.getExternalPicasso(this).load(reviewDrivers.carPhoto.get(0)).placeholder(R.drawable.ic_image_default).centerCrop().resize(100, 100).into(mImageProfileCar1);
            }
            if (reviewDrivers.carPhoto.size() > 1) {
                ServiceUtils.getExternalPicasso(this).load(reviewDrivers.carPhoto.get(1)).placeholder(R.drawable.ic_image_default).centerCrop().resize(100, 100).into(mImageProfileCar2);
            }
            if (reviewDrivers.carPhoto.size() > 2) {
                ServiceUtils.getExternalPicasso(this).load(reviewDrivers.carPhoto.get(2)).placeholder(R.drawable.ic_image_default).centerCrop().resize(100, 100).into(mImageProfileCar3);
            }
            if (reviewDrivers.carPhoto.size() > 3) {
                ServiceUtils.getExternalPicasso(this).load(reviewDrivers.carPhoto.get(3)).placeholder(R.drawable.ic_image_default).centerCrop().resize(100, 100).into(mImageProfileCar4);
            }
            // The whole list is shown only when its first entry is non-empty, and every entry is
            // then added as a tag, empty ones included.
            if (reviewDrivers.transportGood != null && !reviewDrivers.transportGood.isEmpty()
                    && !TextUtils.isEmpty(reviewDrivers.transportGood.get(0))) {
                mContainerAccountDetailCategory.setVisibility(View.VISIBLE);
                mTextProfileTitleCategory.setVisibility(View.VISIBLE);
                for (String s : reviewDrivers.transportGood) {
                    mTagProfileCategory.addTag(s);
                }
            } else {
                mTextProfileTitleCategory.setVisibility(View.GONE);
            }
            // Cleared on every pass so the rows built below are not added twice when updateView
            // runs again.
            mContainerProfileRout.removeAllViews();
            // As with categories, the first entry decides whether routes show at all, but here
            // each empty entry is skipped on its own.
            if (reviewDrivers.transportLine != null && !reviewDrivers.transportLine.isEmpty()
                    && !TextUtils.isEmpty(reviewDrivers.transportLine.get(0))) {
                mTextProfileTitleRout.setVisibility(View.VISIBLE);
                for (String s : reviewDrivers.transportLine) {
                    if (!TextUtils.isEmpty(s)) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Horizontal margins come from the list margin and vertical ones from the
                        // activity margin. Both are computed again for every row.
                        int margin = getResources().getDimensionPixelSize(R.dimen.list_item_horizontal_margin);
                        int padding = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                        layoutParams.setMargins(margin, padding, margin, padding);
                        TextView textView = new TextView(this);
                        final float scale = getResources().getDisplayMetrics().density;
                        // setTextSize(float) takes sp, so the pixel size less half a pixel is
                        // divided by density: 30 px at density 2.0 gives 14.75.
                        textView.setTextSize((getResources().getDimensionPixelSize(R.dimen.text_size_xmedium) - 0.5f) / scale);
                        textView.setTextColor(getResources().getColor(R.color.editTextColor));
                        textView.setText(s);
                        mContainerProfileRout.addView(textView, layoutParams);
                    }
                }
            } else {
                mTextProfileTitleRout.setVisibility(View.GONE);
            }
        }
    }

    private void getAccountDetail() {
        // Asks for the detail of the quote's account, sending the current user's id and token
        // along with it.
        mAccountService.getAccountDetail(AccountEncrypt.getAccountDetailEncrypt(mFreights.accountId,
                AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()), new retrofit.Callback<Response<Account>>() {
            @Override
            public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                // A 401 code inside a delivered reply means the session is no longer valid: a
                // toast is shown and the user is sent to log in again. The quote and ignore
                // requests handle it the same way.
                if (accountResponse.code == 401) {
                    Toast.makeText(ProfileActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    NavUtils.reLogin(ProfileActivity.this);
                } else if (accountResponse.isSuccessed()) {
                    // Replaces the whole account, including the reviewDrivers that updateView,
                    // hasCarPhoto and the photo taps read.
                    mAccount = accountResponse.mData;
                    // Views are null after ButterKnife.reset, so a reply that comes after the
                    // screen closed draws nothing. The price and bespeak replies do the same.
                    if (mBtnMakeADeal != null) {
                        mBtnMakeADeal.setEnabled(true);
                        updateView();
                    }
                } else {
                    Toast.makeText(ProfileActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network faults get a fixed message, and every other RetrofitError shows its own
                // message.
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ProfileActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getFreightLatest() {
        // Fetches the current state of this quote by its id, so the price shown does not stay at
        // the value passed in the intent.
        mFreightService.getFeightLastest(FreightEncrypt.getFeightLastestEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(), mFreights.id),
                new retrofit.Callback<Response<Freights>>() {
                    @Override
                    public void success(Response<Freights> freightsResponse, retrofit.client.Response response) {
                        if (freightsResponse.code == 401) {
                            Toast.makeText(ProfileActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(ProfileActivity.this);
                        } else if (freightsResponse.isSuccessed()) {
                            // Only the price is redrawn. The new mFreights is also what gets saved
                            // and what OrderConfirmActivity receives.
                            mFreights = freightsResponse.mData;
                            if (mTextProfilePrice != null) {
                                updateFreightsView();
                            }
                        } else {
                            Toast.makeText(ProfileActivity.this, freightsResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(ProfileActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ProfileActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void getDriverOrderBespeak() {
        // At this point mAccount.id is the quote's account id in both branches of onCreate.
        mOrderService.getOrderBespeak(OrderEncrypt.getOrderBespeakEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), mAccount.id), new retrofit.Callback<Response<OrderBesPeak>>() {
            @Override
            public void success(Response<OrderBesPeak> orderBesPeakResponse, retrofit.client.Response response) {
                // An unsuccessful or empty reply, like the failure below, leaves mBespeak
                // unchanged at its current value.
                if (orderBesPeakResponse.isSuccessed() && orderBesPeakResponse.mData != null) {
                    mBespeak = orderBesPeakResponse.mData.bespeak;
                    if (mBtnMakeADeal != null) {
                        updateButtonView();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match the ones onCreate reads back, where saved state takes priority over the
        // intent.
        outState.putSerializable("freights", mFreights);
        outState.putSerializable("goods", mGoods);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the view fields are null, which the network callbacks check before drawing.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.image_invitation_avatar, R.id.container_profile_review, R.id.btn_make_a_deal,
            R.id.image_profile_car_1, R.id.image_profile_car_2, R.id.image_profile_car_3, R.id.image_profile_car_4,
            R.id.btn_profile_ignore})
    public void onClick(View view) {
        // Only the ids listed in @OnClick reach this method, through the listeners the injector
        // attached.
        switch (view.getId()) {
            case R.id.container_profile_review:
                // With null options this acts as a plain start and hands ReviewActivity the
                // current mAccount.
                ActivityCompat.startActivity(this, new Intent(this, ReviewActivity.class).putExtra("account", mAccount), null);
                break;
            // Each car image opens the photo at the same index it was loaded from, if there is one.
            case R.id.image_profile_car_1:
                if (hasCarPhoto(0)) startActivity(new Intent(this, ScaleImageActivity.class)
                        .putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(0)));
                break;
            case R.id.image_profile_car_2:
                if (hasCarPhoto(1)) startActivity(new Intent(this, ScaleImageActivity.class)
                        .putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(1)));
                break;
            case R.id.image_profile_car_3:
                if (hasCarPhoto(2)) startActivity(new Intent(this, ScaleImageActivity.class)
                        .putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(2)));
                break;
            case R.id.image_profile_car_4:
                if (hasCarPhoto(3)) startActivity(new Intent(this, ScaleImageActivity.class)
                        .putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(3)));
                break;
            case R.id.btn_profile_ignore:
                // Nothing is sent until the positive button is pressed. The negative button only
                // closes the dialog.
                new AlertDialog.Builder(this)
                        .setMessage("忽略后该报价将不再显示在报价列表中,确定忽略")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doIgnor();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
            case R.id.btn_make_a_deal:
                // A booked driver gets only a toast. Otherwise the goods, the latest quote and the
                // current account go to the order screen.
                if (mBespeak == 1) {
                    Toast.makeText(this, "已被其他客户预约", Toast.LENGTH_SHORT).show();
                } else {
                    // REQUEST_INVITATION_PAY is what onActivityResult matches to detect a completed
                    // order.
                    startActivityForResult(new Intent(this, OrderConfirmActivity.class)
                            .putExtra("goods", mGoods)
                            .putExtra("freights", mFreights).putExtra("account", mAccount), NavUtils.REQUEST_INVITATION_PAY);
                }
                break;
            case R.id.image_invitation_avatar:
                // The avatar opens full size only when a URL is present.
                if (mAccount != null && !TextUtils.isEmpty(mAccount.avatar)) {
                    startActivity(new Intent(this, ScaleImageActivity.class)
                            .putExtra("image_url", mAccount.avatar));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled order screen leaves this
        // one open. The OK is passed on to the screen that started this one.
        if (resultCode == Activity.RESULT_OK && requestCode == NavUtils.REQUEST_INVITATION_PAY) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void doIgnor() {
        // Asks to ignore the quote, identified by the driver's account id and the goods id.
        mFreightService.ignoreFreight(FreightEncrypt.ignoreFreightEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(),
                mAccount.id, mGoods.id), new retrofit.Callback<Response<Freights>>() {
            @Override
            public void success(Response<Freights> freightsResponse, retrofit.client.Response response) {
                if (freightsResponse.code == 401) {
                    Toast.makeText(ProfileActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    NavUtils.reLogin(ProfileActivity.this);
                } else if (freightsResponse.isSuccessed()) {
                    Toast.makeText(ProfileActivity.this, "忽略成功", Toast.LENGTH_SHORT).show();
                    // finish runs 500 ms after the success toast is shown, not at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    Toast.makeText(ProfileActivity.this, freightsResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                    Toast.makeText(ProfileActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ProfileActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Whether the driver has a car photo at the index of the tapped slot.
     */
    private boolean hasCarPhoto(int index) {
        // Each level is checked because mAccount may still be the bare account built in onCreate,
        // or one whose driver data has no photo list.
        return mAccount.reviewDrivers != null && mAccount.reviewDrivers.carPhoto != null
                && mAccount.reviewDrivers.carPhoto.size() > index;
    }
}
