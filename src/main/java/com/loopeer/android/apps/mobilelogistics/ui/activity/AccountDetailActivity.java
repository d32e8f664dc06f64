/*
 * Shows the profile of the other party on an order, taking the Order passed in the "orders" intent
 * extra. A consignor sees the order's driver and a driver sees the consignor. The account embedded
 * in the order is drawn at once. Then an authenticated request fetches the full account, and on
 * success it replaces mAccount and the screen is redrawn by a second updateView. When the account
 * has driver review data, updateView also fills car tags, licence and car photos, routes and goods
 * categories. Taps on images open ScaleImageActivity, the review area opens ReviewActivity and the
 * phone icon starts a call.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.Order;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import retrofit.RetrofitError;

public class AccountDetailActivity extends BaseActivity {
    /**
     * Obtained in onCreate; getAccountDetail uses it for the account request.
     */
    private AccountService mAccountService;

    private Order mOrder;
    /**
     * The account being shown. It first comes from the order, then is replaced by the server
     * reply, so click handlers always read the latest copy.
     */
    private Account mAccount;

    @InjectView(R.id.image_invitation_avatar) BezelImageView mImageInvitationAvatar;
    @InjectView(R.id.text_profile_name) TextView mTextProfileName;
    @InjectView(R.id.text_profile_order_number) TextView mTextProfileOrderNumber;
    @InjectView(R.id.rating_bar) RatingBar mRatingBar;
    @InjectView(R.id.text_profile_insurance) TextView mTextProfileInsurance;
    @InjectView(R.id.text_profile_car_id) TextView mTextProfileCarId;
    @InjectView(R.id.image_profile_car_1) ImageView mImageProfileCar1;
    @InjectView(R.id.image_profile_car_2) ImageView mImageProfileCar2;
    @InjectView(R.id.image_profile_car_3) ImageView mImageProfileCar3;
    @InjectView(R.id.image_profile_car_4) ImageView mImageProfileCar4;
    @InjectView(R.id.tag_profile_category) MultiTagView mTagProfileCategory;
    @InjectView(R.id.text_profile_review) TextView mTextProfileReview;
    @InjectView(R.id.tag_profile_car_info) MultiTagView mTagProfileCarInfo;
    @InjectView(R.id.container_profile_rout) LinearLayout mContainerProfileRout;
    @InjectView(R.id.text_profile_id) TextView mTextProfileId;
    @InjectView(R.id.image_profile_car_photo) ImageView mImageProfileCarPhoto;
    @InjectView(R.id.text_profile_title_rout) TextView mTextProfileTitleRout;
    @InjectView(R.id.text_profile_title_category) TextView mTextProfileTitleCategory;
    @InjectView(R.id.image_profile_phone) ImageView mImageProfilePhone;
    @InjectView(R.id.container_account_detail_car_photo) LinearLayout mContainerCarPhoto;
    @InjectView(R.id.container_account_detail_category) LinearLayout mContainerAccountDetailCategory;

    /**
     * Indexed directly by reviewDrivers.type, so the label order must match the type codes 0 to 3
     * that the switch in updateView handles.
     */
    private final String[] CAR_CATEGORY = {"平板", "厢式", "高栏", "其它"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // Must run before any view field is read; it fills all @InjectView fields from the layout
        // set just above.
        ButterKnife.inject(this);

        mAccountService = ServiceUtils.getApiService().accountService();
        mOrder = (Order) getIntent().getSerializableExtra("orders");
        if (mOrder == null) {
            finish();
            // Returning here keeps the steps below from reading a null order after finish.
            return;
        }

        // The role of the logged-in user decides whose profile appears: the consignor views the
        // driver, the driver views the consignor.
        switch (AccountUtils.getCurrentAccount().mRole) {
        case CONSIGNOR:
            mAccount = mOrder.driver;
            break;
        case DRIVER:
            mAccount = mOrder.consignor;
            break;
        }
        initActionBar();
        // The request is asynchronous, so updateView below first draws the account embedded in the
        // order. The server reply then redraws with the full account.
        getAccountDetail();
        updateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen; every other item goes to the base class,
        // whose result is returned.
        boolean handle = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    private void initActionBar() {
        setTitle(mAccount.name);
    }

    /**
     * Runs once from onCreate and again after the server reply, so anything that adds children or
     * tags must clear them first. The tag view settings are simply reapplied each time.
     */
    private void updateView() {
        mTagProfileCarInfo.setShowAddButton(false);
        mTagProfileCarInfo.setTagClick(false);
        mTagProfileCategory.setShowAddButton(false);
        mTagProfileCategory.setTagClick(false);
        mTagProfileCategory.setTagColor(getResources().getColor(android.R.color.white));
        mTagProfileCategory.setTagTextColor(getResources().getColor(R.color.editTextColor));
        mTagProfileCategory.setTagPadding(0);
        ReviewDrivers drivers = mAccount.reviewDrivers;
        // A null avatar skips loading and leaves the view as it is. Otherwise the image is
        // fetched, scaled to 300 by 300 and center-cropped, with a placeholder shown meanwhile.
        if (mAccount.avatar != null) ServiceUtils.getExternalPicasso(this)
                .load(mAccount.avatar)
                .resize(300, 300)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder_avator)
                .into(mImageInvitationAvatar);
        mTextProfileName.setText(mAccount.name);
        mTextProfileOrderNumber.setText(getResources().getString(R.string.invitation_list_item_number_format, mAccount.orderCount));
        mRatingBar.setRating(mAccount.rating);
        mTextProfileReview.setText(getResources().getString(R.string.profile_review_format, mAccount.commentCount));
        // cashDeposit is in hundredths, and the double cast avoids integer division: 12345 shows
        // as 123.45, where 12345/100 in int would give 123. An isInsurance value of 1 adds the
        // insurance prefix to the same amount.
        if(drivers != null && drivers.isInsurance == 1) {
            mTextProfileInsurance.setText("已购买运险费 保证金:" + (double)mAccount.cashDeposit/100 + "元");
        } else {
            mTextProfileInsurance.setText("保证金:" + (double)mAccount.cashDeposit/100 + "元");
        }

        // Set again on each updateView, and it reads mAccount when tapped, so the phone from the
        // latest reply is dialed. ACTION_CALL places the call directly, which needs the CALL_PHONE
        // permission.
        mImageProfilePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mAccount.phone));
                startActivity(intent);
            }
        });

        if (drivers != null) {
            mTextProfileId.setText(drivers.idcard);
            mTextProfileCarId.setText(drivers.primaryNo);
            // Only 0 and 1 append a status label; any other value keeps the plain name set above.
            switch (drivers.isOccupy) {
            case 0:
                mTextProfileName.setText(mAccount.name + "(空闲)");
                break;
            case 1:
                mTextProfileName.setText(mAccount.name + "(占用)");
                break;
            }
            // The first tag is the car category name, and the type then decides which measurements
            // follow and in what order.
            // Cleared first, as the routes below are, so the second updateView does not show
            // every tag twice.
            mTagProfileCarInfo.removeAllTags();
            mTagProfileCategory.removeAllTags();
            mTagProfileCarInfo.addTag(CAR_CATEGORY[drivers.type]);
            // For example, type 2 yields the category label, then length, then tonnage, and
            // finally the years tag added after the switch.
            switch (drivers.type) {
            case 0:
                mTagProfileCarInfo.addTag(drivers.tonnage + "吨");
                mTagProfileCarInfo.addTag(drivers.len + "米");
                break;
            case 1:
                mTagProfileCarInfo.addTag(drivers.tonnage + "吨");
                mTagProfileCarInfo.addTag(drivers.volume + "m³");
                break;
            case 2:
                mTagProfileCarInfo.addTag(drivers.len + "米");
                mTagProfileCarInfo.addTag(drivers.tonnage + "吨");
                break;
            case 3:
                mTagProfileCarInfo.addTag(drivers.tonnage + "吨");
                mTagProfileCarInfo.addTag(drivers.len + "米");
                mTagProfileCarInfo.addTag(drivers.volume + "m³");
                break;

            }
            // The registration time is converted with Long.valueOf and turned into whole years by
            // TimeUtils, then shown with a year unit.
            mTagProfileCarInfo.addTag(TimeUtils.computeYearBetweenTime(Long.valueOf(drivers.primaryRegisterTime))+ "年");
            // Expects at least one license image. Up to four car photos map index 0 to 3 onto
            // views car1 to car4; a missing one leaves its slot unloaded.
            ServiceUtils.getExternalPicasso(this)
                    .load(drivers.driversLicense.get(0))
                    .placeholder(R.drawable.ic_image_default)
                    .centerCrop()
                    .resize(100, 100)
                    .into(mImageProfileCarPhoto);
            mContainerCarPhoto.setVisibility(View.VISIBLE);
            if (drivers.carPhoto.size() > 0) {
                ServiceUtils.getExternalPicasso(this)
                        .load(drivers.carPhoto.get(0))
                        .placeholder(R.drawable.ic_image_default)
                        .centerCrop()
                        .resize(100, 100)
                        .into(mImageProfileCar1);
            }
            if (drivers.carPhoto.size() > 1) {
                ServiceUtils.getExternalPicasso(this)
                        .load(drivers.carPhoto.get(1))
                        .placeholder(R.drawable.ic_image_default)
                        .centerCrop()
                        .resize(100, 100)
                        .into(mImageProfileCar2);
            }
            if (drivers.carPhoto.size() > 2) {
                ServiceUtils.getExternalPicasso(this)
                        .load(drivers.carPhoto.get(2))
                        .placeholder(R.drawable.ic_image_default)
                        .centerCrop()
                        .resize(100, 100)
                        .into(mImageProfileCar3);
            }
            if (drivers.carPhoto.size() > 3) {
                ServiceUtils.getExternalPicasso(this)
                        .load(drivers.carPhoto.get(3))
                        .placeholder(R.drawable.ic_image_default)
                        .centerCrop()
                        .resize(100, 100)
                        .into(mImageProfileCar4);
            }

            // Cleared before rebuilding so the second updateView does not list each route twice.
            mContainerProfileRout.removeAllViews();

            // Only the first entry is checked for emptiness to decide whether the title shows;
            // later empty entries are skipped inside the loop.
            if (drivers.transportLine == null || drivers.transportLine.isEmpty() || TextUtils.isEmpty(drivers.transportLine.get(0))) {
                mTextProfileTitleRout.setVisibility(View.GONE);
            } else {
                mTextProfileTitleRout.setVisibility(View.VISIBLE);
                for (String rout : drivers.transportLine) {
                    if (TextUtils.isEmpty(rout)) continue;

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.list_item_horizontal_margin);
                    int verticalMargin = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
                    // Each route row gets list-item horizontal margins and activity vertical
                    // margins on both sides.
                    layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

                    TextView textView = new TextView(this);
                    final float scale = getResources().getDisplayMetrics().density;
                    // getDimensionPixelSize returns pixels and setTextSize(float) expects scaled
                    // units, so pixels minus 0.5 are divided by density. For example, 32 px at
                    // density 2 gives 15.75.
                    textView.setTextSize((getResources().getDimensionPixelSize(R.dimen.text_size_xmedium) - 0.5f) / scale);
                    textView.setTextColor(getResources().getColor(R.color.editTextColor));
                    textView.setText(rout);

                    mContainerProfileRout.addView(textView, layoutParams);
                }
            }

            // The goods tags were cleared earlier in this block, so each entry is added fresh on
            // every redraw.
            if (drivers.transportGood == null || drivers.transportGood.isEmpty() || TextUtils.isEmpty(drivers.transportGood.get(0))) {
                mTextProfileTitleCategory.setVisibility(View.GONE);
            } else {
                // The container is made visible here, while the empty branch above hides only the
                // title.
                mContainerAccountDetailCategory.setVisibility(View.VISIBLE);
                mTextProfileTitleCategory.setVisibility(View.VISIBLE);
                for (String category : drivers.transportGood) {
                    mTagProfileCategory.addTag(category);
                }
            }
        }
    }

    private void getAccountDetail() {
        // The request carries the viewed account's id, the current user's id and the login token,
        // packed by AccountEncrypt.
        mAccountService.getAccountDetail(
                AccountEncrypt.getAccountDetailEncrypt(mAccount.id, AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()),
                new retrofit.Callback<Response<Account>>() {
                    @Override
                    public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                        // A 401 code is checked before success: it shows a notice and sends the
                        // user to log in again instead of drawing.
                        if (accountResponse.code == 401) {
                            Toast.makeText(AccountDetailActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(AccountDetailActivity.this);
                        } else if (accountResponse.isSuccessed()) {
                            mAccount = accountResponse.mData;
                            // Views are null after ButterKnife.reset, so a reply that comes after
                            // the screen closed draws nothing.
                            if (mTextProfileName != null) {
                                updateView();
                            }
                        } else {
                            // Any other unsuccessful reply shows the server's own message.
                            Toast.makeText(AccountDetailActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network failures get a fixed message; other kinds show the error's own
                        // text.
                        if(error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(AccountDetailActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AccountDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls every view field, which is what the reply callback checks to avoid drawing after
        // the screen is gone.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.container_profile_review, R.id.image_profile_car_photo, R.id.image_profile_car_1,
              R.id.image_profile_car_2, R.id.image_profile_car_3, R.id.image_profile_car_4, R.id.image_invitation_avatar})
    public void onClick(View v) {
        // One handler serves all views listed in the annotation and picks the action from the
        // tapped view's id.
        switch (v.getId()) {
        case R.id.container_profile_review:
            // The whole current account is passed as the "account" extra; null options make this
            // behave like a plain start.
            ActivityCompat.startActivity(this, new Intent(this, ReviewActivity.class)
                                         .putExtra("account", mAccount), null);
            break;
        case R.id.image_profile_car_photo:
            // This case assumes reviewDrivers and its licence list are present. A car slot opens
            // only when the driver has a photo for it.
            startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.reviewDrivers.driversLicense.get(0)));
            break;
        case R.id.image_profile_car_1:
            // Each slot opens the full-size viewer only if a photo exists at its index, so a tap
            // on an unloaded slot does nothing.
            if (hasCarPhoto(0)) startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(0)));
            break;
        case R.id.image_profile_car_2:
            if (hasCarPhoto(1)) startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(1)));
            break;
        case R.id.image_profile_car_3:
            if (hasCarPhoto(2)) startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(2)));
            break;
        case R.id.image_profile_car_4:
            if (hasCarPhoto(3)) startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.reviewDrivers.carPhoto.get(3)));
            break;
        case R.id.image_invitation_avatar:
            // An empty or missing avatar does nothing on tap.
            if (mAccount != null && !TextUtils.isEmpty(mAccount.avatar)) {
                startActivity(new Intent(this, ScaleImageActivity.class).putExtra("image_url", mAccount.avatar));
            }
        }

    }

    /**
     * Whether the driver has a car photo at the index of the tapped slot.
     */
    private boolean hasCarPhoto(int index) {
        // For example, with two car photos, index 1 gives true and index 2 gives false. Missing
        // review data or a missing photo list also gives false.
        return mAccount.reviewDrivers != null && mAccount.reviewDrivers.carPhoto != null
                && mAccount.reviewDrivers.carPhoto.size() > index;
    }
}
