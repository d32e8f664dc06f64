/*
 * Shows the signed-in driver's registration details read-only, loaded from the server, and offers
 * an edit action in the menu. onCreate binds the views, fills the spinners, gives the photo groups
 * a fragment manager and disables every input. onPostCreate then creates the account service and
 * calls chechSubmitAble, which requests the account detail. On success it saves the account, keeps
 * its ReviewDrivers and hands that to initDriverData, which fills or hides each section. The
 * spinner listeners set in initSpanner decide which vehicle rows show once initDriverData selects
 * values. The edit action reads isCheckDriver and mReviewDrivers, which only that response sets.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView;
import com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ArrayStringUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.HashMap;

import retrofit.RetrofitError;

public class AccountDetailInfoActivity extends BaseActivity {

    /**
     * ButterKnife.inject in onCreate assigns these fields. Every id must exist in
     * activity_account_detail_info, and each declared type must match the view class in that
     * layout, or binding throws.
     */
    @InjectView(R.id.edit_account_detail_name)
    EditText mEditAccountDetailName;
    @InjectView(R.id.edit_account_detail_phone)
    EditText mEditAccountDetailPhone;
    @InjectView(R.id.edit_account_detail_idcard)
    EditText mEditAccountDetailIdcard;
    @InjectView(R.id.edit_account_detail_address)
    EditText mEditAccountDetailAddress;
    @InjectView(R.id.spinner_account_detail_no_bank)
    Spinner mSpinnerAccountDetailNoBank;
    @InjectView(R.id.edit_account_detail_no)
    EditText mEditAccountDetailNo;
    @InjectView(R.id.edit_account_detail_open_name)
    EditText mEditAccountDetailOpenName;
    @InjectView(R.id.edit_account_detail_open_bank)
    EditText mEditAccountDetailOpenBank;
    @InjectView(R.id.edit_account_detail_primary_no)
    EditText mEditAccountDetailPrimaryNo;
    @InjectView(R.id.spinner_account_detail_type)
    Spinner mSpinnerAccountDetailType;
    /**
     * Named mText, but these three are EditText, so they accept text the way the plate field does;
     * initClickAble disables them.
     */
    @InjectView(R.id.text_account_detail_primary_owner)
    EditText mTextAccountDetailPrimaryOwner;
    @InjectView(R.id.text_account_detail_primary_phone)
    EditText mTextAccountDetailPrimaryPhone;
    @InjectView(R.id.text_account_detail_primary_address)
    EditText mTextAccountDetailPrimaryAddress;
    @InjectView(R.id.text_account_detail_primary_register_time)
    TextView mTextAccountDetailPrimaryRegisterTime;
    @InjectView(R.id.edit_account_detail_tonnage)
    EditText mEditAccountDetailTonnage;
    @InjectView(R.id.edit_account_detail_len)
    EditText mEditAccountDetailLen;
    @InjectView(R.id.spinner_account_detail_is_secondary)
    Spinner mSpinnerAccountDetailIsSecondary;
    @InjectView(R.id.edit_account_detail_secondary_no)
    EditText mEditAccountDetailSecondaryNo;
    @InjectView(R.id.edit_account_detail_secondary_owner)
    EditText mEditAccountDetailSecondaryOwner;
    @InjectView(R.id.text_account_detail_secondary_phone)
    EditText mTextAccountDetailSecondaryPhone;
    @InjectView(R.id.text_account_detail_secondary_address)
    EditText mTextAccountDetailSecondaryAddress;
    @InjectView(R.id.text_account_detail_secondary_register_time)
    TextView mTextAccountDetailSecondaryRegisterTime;
    @InjectView(R.id.layout_account_detail_car_more)
    LinearLayout mLayoutAccountDetailCarMore;
    @InjectView(R.id.photo_account_detail_user)
    SquarePhotoView mPhotoAccountDetailUser;
    @InjectView(R.id.photo_account_detail_car_1)
    SquarePhotoView mPhotoAccountDetailCar1;
    @InjectView(R.id.photo_account_detail_car_2)
    SquarePhotoView mPhotoAccountDetailCar2;
    @InjectView(R.id.photo_account_detail_car_3)
    SquarePhotoView mPhotoAccountDetailCar3;
    @InjectView(R.id.photo_account_detail_car_4)
    SquarePhotoView mPhotoAccountDetailCar4;
    @InjectView(R.id.photo_group_account_detail_car_licence)
    PhotoGroupView mPhotoGroupAccountDetailCarLicence;
    @InjectView(R.id.photo_group_account_detail_driving_card)
    PhotoGroupView mPhotoGroupAccountDetailDrivingCard;
    @InjectView(R.id.photo_group_account_detail_operation)
    PhotoGroupView mPhotoGroupAccountDetailOperation;
    @InjectView(R.id.btn_account_detail_has_insure)
    CheckBox mBtnAccountDetailHasInsure;
    @InjectView(R.id.tag_account_detail_category)
    MultiTagView mTagAccountDetailCategory;
    @InjectView(R.id.tag_account_detail_route)
    MultiTagView mTagAccountDetailRoute;
    @InjectView(R.id.edit_account_detail_remark)
    EditText mEditAccountDetailRemark;
    @InjectView(R.id.photo_account_detail_reg_licence)
    SquarePhotoView mPhotoAccountDetailRegLicence;
    @InjectView(R.id.photo_account_detail_insurance_bill)
    SquarePhotoView mPhotoAccountDetailInsuranceBill;
    @InjectView(R.id.layout_account_detail_expand)
    LinearLayout mLayoutAccountDetailExpand;
    @InjectView(R.id.item_account_detail_car_tonnage)
    LinearLayout mItemAccountDetailCarTonnage;
    @InjectView(R.id.item_account_detail_car_len)
    LinearLayout mItemAccountDetailCarLen;
    @InjectView(R.id.edit_account_detail_volume)
    EditText mEditAccountDetailVolume;
    @InjectView(R.id.item_account_detail_car_volume)
    LinearLayout mItemAccountDetailCarVolume;
    @InjectView(R.id.edit_account_detail_use)
    EditText mEditAccountDetailUse;
    @InjectView(R.id.item_account_detail_car_use)
    LinearLayout mItemAccountDetailCarUse;
    @InjectView(R.id.container_account_detail)
    LinearLayout mContainerAccountDetail;
    @InjectView(R.id.text_account_detail_primary_car_name)
    TextView mTextAccountDetailPrimaryCarName;
    @InjectView(R.id.text_account_detail_secondary_car_name)
    TextView mTextAccountDetailSecondaryCarName;
    /**
     * Named as a container but declared as a TextView; initDriverData hides it together with the
     * category tag list when no goods are sent.
     */
    @InjectView(R.id.container_account_detail_more_info_goos_list)
    TextView mContainerAccountDetailMoreInfoGoosList;
    @InjectView(R.id.container_account_detail_more_info_line)
    LinearLayout mContainerAccountDetailMoreInfoLine;
    @InjectView(R.id.container_account_detail_more_info_remark)
    LinearLayout mContainerAccountDetailMoreInfoRemark;
    @InjectView(R.id.container_account_detail_reg_licence)
    LinearLayout mContainerAccountDetailRegLicence;
    @InjectView(R.id.container_account_detail_insurance_bill)
    LinearLayout mContainerAccountDetailInsuranceBill;
    @InjectView(R.id.container_account_detail_more_info_photo)
    LinearLayout mContainerAccountDetailMoreInfoPhoto;
    @InjectView(R.id.container_account_detail_more_info_has_insure)
    LinearLayout mContainerAccountDetailMoreInfoHasInsure;
    @InjectView(R.id.container_account_detail_info_no_bank)
    RelativeLayout mContainerAccountDetailInfoNoBank;
    @InjectView(R.id.container_account_detail_info_no)
    LinearLayout mContainerAccountDetailInfoNo;
    @InjectView(R.id.container_account_detail_info_open_name)
    LinearLayout mContainerAccountDetailInfoOpenName;
    @InjectView(R.id.container_account_detail_info_open_bank)
    LinearLayout mContainerAccountDetailInfoOpenBank;
    @InjectView(R.id.container_account_detail_info_bank)
    LinearLayout mContainerAccountDetailInfoBank;
    @InjectView(R.id.text_account_detail_info_title_bank)
    TextView mTextAccountDetailInfoTitleBank;

    private final String EXTRA_PHOTO_URL = "extra_photo_url";
    /**
     * Index 0 is "否" (no) and index 1 is "是" (yes), so a spinner position equals the 0/1
     * isSecondary value from the server.
     */
    private final String[] ISORNO_LIST = {"否", "是"};
    /**
     * The order matters: the type listener switches rows by position 0 to 3 in this order, and
     * initDriverData uses drivers.type directly as a position here.
     */
    private final String[] CAR_CATEGORY = {"平板", "厢式", "高栏", "其它"};
    private static final int SPLASH_DISPLAY_LENGTH = 1500;

    private Activity mActivity;
    private HashMap<String, String> mUploadValues;
    /**
     * Starts true. It becomes false only when the server reports driverReviewStatus 1. While it is
     * false, the edit menu item shows a notice instead of opening the input screen.
     */
    private boolean isCheckDriver = true;

    private AccountService mAccountService;
    /**
     * Review data from the last successful detail response. It is null until that response
     * arrives, and it is passed as the "review_drivers" extra when editing.
     */
    private ReviewDrivers mReviewDrivers;

    private final String[] CAR_ID_NAME = {"京", "津", "沪", "渝", "冀", "晋", "辽", "吉", "黑", "苏", "浙", "皖",
            "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "琼", "川", "黔", "滇", "陕", "甘", "青",
            "藏", "桂", "内蒙古", "宁", "香港岛", "澳", "台"};
    private final String[] CAR_ID = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * The views are bound right after setContentView because inject searches the inflated layout.
     * All setup calls come after binding because each one dereferences the injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_info);
        ButterKnife.inject(this);

        mActivity = this;
        // Runs before initSpanner, which builds the bank spinner's adapter from mBankDatas as it
        // stands at that moment.
        initBankData();
        initSpanner();
        initPhotoGroup();
        initClickAble();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mTagAccountDetailCategory.setLayoutType(0);
        mTagAccountDetailRoute.setLayoutType(1);
        // The phone comes from the locally stored account, not from the review data, so
        // initDriverData never overwrites it.
        mEditAccountDetailPhone.setText(AccountUtils.getCurrentAccount().phone);

        // The service must be assigned before chechSubmitAble, which sends its request through it
        // straight away.
        mAccountService = ServiceUtils.getApiService().accountService();
        mUploadValues = new HashMap<String, String>();
        mLayoutAccountDetailExpand.setVisibility(View.VISIBLE);
        chechSubmitAble();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_edit, menu);
        return true;
    }


    /**
     * Home finishes the activity and returns true. The edit item and any other id fall through to
     * super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isBack = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            isBack = true;
        } else if (item.getItemId() == R.id.menu_account_edit) {
            if (isCheckDriver) {
                startActivity(new Intent(AccountDetailInfoActivity.this, AccountDetailInputActivity.class)
                        .putExtra("review_drivers", mReviewDrivers));
            } else {
                // The dialog says the details are under review and can be changed once review
                // completes. Its single neutral button only dismisses it.
                new AlertDialog.Builder(AccountDetailInfoActivity.this)
                        .setMessage("您的资料正在审核中，如需修改资料，请在审核完成后操作")
                        .setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }

        if (!isBack) return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Back closes the screen through finish rather than the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only forwards to the superclass; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Gives each spinner an adapter and selects position 0 before attaching the listeners. The
     * listeners then react to the values that initDriverData selects later.
     */
    private void initSpanner() {
        mSpinnerAccountDetailNoBank.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, mBankDatas));

        mSpinnerAccountDetailType.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, CAR_CATEGORY));

        mSpinnerAccountDetailIsSecondary.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, ISORNO_LIST));

        mSpinnerAccountDetailNoBank.setSelection(0, true);

        mSpinnerAccountDetailType.setSelection(0, true);

        mSpinnerAccountDetailIsSecondary.setSelection(0, true);

        // The second-vehicle block shows only for "是" (yes) at position 1; "否" at position 0 hides
        // it.
        mSpinnerAccountDetailIsSecondary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (ISORNO_LIST[position].trim().equals("是")) {
                    mLayoutAccountDetailCarMore.setVisibility(View.VISIBLE);
                } else {
                    mLayoutAccountDetailCarMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpinnerAccountDetailType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow CAR_CATEGORY. Positions 0 and 2 show tonnage and length; 1
                // shows tonnage and volume; 3 shows all four rows. Tonnage is visible in each of
                // the four cases, and a position outside 0 to 3 changes nothing.
                switch (position) {
                    case 0:
                        mItemAccountDetailCarTonnage.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarLen.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarVolume.setVisibility(View.GONE);
                        mItemAccountDetailCarUse.setVisibility(View.GONE);
                        break;
                    case 1:
                        mItemAccountDetailCarTonnage.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarLen.setVisibility(View.GONE);
                        mItemAccountDetailCarVolume.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarUse.setVisibility(View.GONE);
                        break;
                    case 2:
                        mItemAccountDetailCarTonnage.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarLen.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarVolume.setVisibility(View.GONE);
                        mItemAccountDetailCarUse.setVisibility(View.GONE);
                        break;
                    case 3:
                        mItemAccountDetailCarTonnage.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarLen.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarVolume.setVisibility(View.VISIBLE);
                        mItemAccountDetailCarUse.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Hides the keyboard, shows the loading indicator and sends one detail request. The current
     * account id fills both id arguments, and the token comes from AccountUtils. Both callbacks
     * act only while the indicator is still shown, so a reply that arrives after it was dismissed
     * is dropped.
     */
    private void chechSubmitAble() {
        hideSoftInputMethod();

        showProgressLoading("正在同步数据...");
        mAccountService.getAccountDetail(AccountEncrypt.getAccountDetailEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()), new retrofit.Callback<Response<Account>>() {
            @Override
            public void success(Response<Account> reviewDriversResponse, retrofit.client.Response response) {
                if (isProgressShow()) {
                    if (!isFinishing()) dismissProgressLoading();
                    // A 401 code in the response body, not in the HTTP status, makes the user see
                    // a message and be sent to log in again; nothing on the screen is filled.
                    if (reviewDriversResponse.code == 401) {
                        Toast.makeText(AccountDetailInfoActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                        NavUtils.reLogin(AccountDetailInfoActivity.this);
                    } else {
                        // All three checks must pass. Otherwise the indicator closes and the views
                        // keep their initial values, and mReviewDrivers stays null.
                        if (reviewDriversResponse.isSuccessed() && reviewDriversResponse.mData != null && reviewDriversResponse.mData.reviewDrivers != null) {
                            Account account = reviewDriversResponse.mData;
                            mReviewDrivers = account.reviewDrivers;
                            // The review data is detached before saving, so the stored account
                            // does not carry it; mReviewDrivers keeps it for this screen.
                            account.reviewDrivers = null;
                            AccountUtils.setCurrentAccount(account);
                            AccountUtils.save();
                            // driverStatus 0 opens the input screen on top, and this screen still
                            // fills its own views underneath.
                            if (account.driverStatus == 0)
                                startActivity(new Intent(AccountDetailInfoActivity.this,
                                        AccountDetailInputActivity.class));
                            // Nothing sets the flag back to true, so once it is false it stays
                            // false for this activity instance.
                            if (account.driverReviewStatus == 1) isCheckDriver = false;
                            initDriverData(mReviewDrivers);

                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network failures show a fixed message, and any other kind shows the error's own
                // message. Nothing retries.
                if (isProgressShow()) {
                    if (!isFinishing()) dismissProgressLoading();
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(AccountDetailInfoActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AccountDetailInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Each optional part either fills its view or hides its container, so absent data leaves no
     * blank rows. drivers must be non-null; the only caller checks this before calling.
     */
    private void initDriverData(ReviewDrivers drivers) {
        mEditAccountDetailName.setText(drivers.name);
        mEditAccountDetailIdcard.setText(drivers.idcard);
        mEditAccountDetailAddress.setText(drivers.address);
        // noBank doubles as a spinner position: 0 hides the row, and any other value selects that
        // index in the bank list.
        if (drivers.noBank == 0) mContainerAccountDetailInfoNoBank.setVisibility(View.GONE);
        else mSpinnerAccountDetailNoBank.setSelection(drivers.noBank, true);
        // Spaces already in the stored number are removed before
        // ArrayStringUtils.addBlankForBankNo formats it, so the formatter starts from an unspaced
        // string.
        if (TextUtils.isEmpty(drivers.no))
            mContainerAccountDetailInfoNo.setVisibility(View.GONE);
        else
            mEditAccountDetailNo.setText(ArrayStringUtils.addBlankForBankNo(drivers.no.replace(" ", "")));
        if (TextUtils.isEmpty(drivers.openName))
            mContainerAccountDetailInfoOpenName.setVisibility(View.GONE);
        else
            mEditAccountDetailOpenName.setText(drivers.openName);
        if (TextUtils.isEmpty(drivers.openBank))
            mContainerAccountDetailInfoOpenBank.setVisibility(View.GONE);
        else
            mEditAccountDetailOpenBank.setText(drivers.openBank);
        // The bank block and its title disappear only when all four values are absent. If any one
        // is present, only the individual empty rows above are hidden.
        if (drivers.noBank == 0 && TextUtils.isEmpty(drivers.no) && TextUtils.isEmpty(drivers.openName) && TextUtils.isEmpty(drivers.openBank)) {
            mContainerAccountDetailInfoBank.setVisibility(View.GONE);
            mTextAccountDetailInfoTitleBank.setVisibility(View.GONE);
        }

        // Selecting the type triggers the listener from initSpanner, which sets the tonnage,
        // length, volume and use rows for that type.
        mSpinnerAccountDetailType.setSelection(drivers.type);

        String pNo = drivers.primaryNo;
        // Example: "京A12345" shows "12345" in the number field and "京A" as the prefix, and
        // "内蒙古A12345" the prefix "内蒙古A". A value shorter than five characters throws
        // StringIndexOutOfBoundsException.
        mEditAccountDetailPrimaryNo.setText(pNo.substring(pNo.length() - 5, pNo.length()));
        mTextAccountDetailPrimaryCarName.setText(pNo.substring(0, pNo.length() - 5));
        mTextAccountDetailPrimaryOwner.setText(drivers.primaryOwner);
        mTextAccountDetailPrimaryPhone.setText(drivers.primaryPhone);
        mTextAccountDetailPrimaryAddress.setText(drivers.primaryAddress);
        mTextAccountDetailPrimaryRegisterTime.setText(TimeUtils.formateDateYmd(Long.valueOf(drivers.primaryRegisterTime)));
        // All numeric values are written as text, even for rows that the type listener hides.
        mEditAccountDetailTonnage.setText(String.valueOf(drivers.tonnage));
        mEditAccountDetailLen.setText(String.valueOf(drivers.len));
        mEditAccountDetailVolume.setText(String.valueOf(drivers.volume));
        mEditAccountDetailUse.setText(drivers.use);
        // Only the value 1 fills the second vehicle, and selecting position 1 lets the
        // is-secondary listener show its block. Any other value leaves position 0 ("否"), so the
        // block stays hidden.
        if (drivers.isSecondary == 1) {
            mSpinnerAccountDetailIsSecondary.setSelection(drivers.isSecondary);
            String sNo = drivers.secondaryNo;
            // secondaryNo needs at least four characters here; the prefix is what comes before
            // them.
            mEditAccountDetailSecondaryNo.setText(sNo.substring(sNo.length() - 4, sNo.length()));
            mTextAccountDetailSecondaryCarName.setText(sNo.substring(0, sNo.length() - 4));
            mEditAccountDetailSecondaryOwner.setText(drivers.secondaryOwner);
            mTextAccountDetailSecondaryPhone.setText(drivers.secondaryPhone);
            mTextAccountDetailSecondaryAddress.setText(drivers.secondaryAddress);
            mTextAccountDetailSecondaryRegisterTime.setText(TimeUtils.formateDateYmd(Long.valueOf(drivers.secondaryRegisterTime)));
        }
        // An empty remark hides its container. An isInsurance value other than 1 hides the
        // insurance row rather than showing an unchecked box.
        if (!TextUtils.isEmpty(drivers.remark)) mEditAccountDetailRemark.setText(drivers.remark);
        else mContainerAccountDetailMoreInfoRemark.setVisibility(View.GONE);
        if (drivers.isInsurance == 1) mBtnAccountDetailHasInsure.setChecked(true);
        else mContainerAccountDetailMoreInfoHasInsure.setVisibility(View.GONE);
        // The goods section counts as empty when the list is null, has no entries or has an empty
        // first entry; the route check below uses the same test.
        if (drivers.transportGood == null || drivers.transportGood.size() == 0 || TextUtils.isEmpty(drivers.transportGood.get(0))) {
            mTagAccountDetailCategory.setVisibility(View.GONE);
            mContainerAccountDetailMoreInfoGoosList.setVisibility(View.GONE);
        }
        if (drivers.transportLine == null || drivers.transportLine.size() == 0 || TextUtils.isEmpty(drivers.transportLine.get(0)))
            mContainerAccountDetailMoreInfoLine.setVisibility(View.GONE);
        // Both tag lists receive their data whether or not the sections were hidden above.
        mTagAccountDetailCategory.addTags(drivers.transportGood);
        mTagAccountDetailRoute.addTags(drivers.transportLine);
        // Each licence group gets its URL list and matching key list. After all three groups are
        // filled, deleteLastDefaultPhoto is called on each.
        mPhotoGroupAccountDetailCarLicence.setPhotos(drivers.driversLicense, drivers.driversLicenseKey);
        mPhotoGroupAccountDetailDrivingCard.setPhotos(drivers.drivingLicense, drivers.drivingLicenseKey);
        mPhotoGroupAccountDetailOperation.setPhotos(drivers.serviceLicense, drivers.serviceLicenseKey);
        mPhotoGroupAccountDetailCarLicence.deleteLastDefaultPhoto();
        mPhotoGroupAccountDetailDrivingCard.deleteLastDefaultPhoto();
        mPhotoGroupAccountDetailOperation.deleteLastDefaultPhoto();
        // The driver photo is always set and has no container to hide.
        mPhotoAccountDetailUser.setInternetData(drivers.driverIcon, drivers.driverIconKey);
        // With no keys, all four car slots keep their defaults, and one key fills slot 1 only. Any
        // other count fills one slot per key, and the slots past the last key keep their defaults.
        if (drivers.carPhotoKey.size() != 0) {
            if (drivers.carPhotoKey.size() == 1) {
                mPhotoAccountDetailCar1.setInternetData(drivers.carPhoto.get(0), drivers.carPhotoKey.get(0));
            } else {
                mPhotoAccountDetailCar1.setInternetData(drivers.carPhoto.get(0), drivers.carPhotoKey.get(0));
                mPhotoAccountDetailCar2.setInternetData(drivers.carPhoto.get(1), drivers.carPhotoKey.get(1));
                if (drivers.carPhotoKey.size() > 2)
                    mPhotoAccountDetailCar3.setInternetData(drivers.carPhoto.get(2), drivers.carPhotoKey.get(2));
                if (drivers.carPhotoKey.size() > 3)
                    mPhotoAccountDetailCar4.setInternetData(drivers.carPhoto.get(3), drivers.carPhotoKey.get(3));
            }
        }
        // Only null counts as absent here; the registration licence and policy are not checked for
        // emptiness.
        if (drivers.registerLicense != null) {
            mPhotoAccountDetailRegLicence.setInternetData(drivers.registerLicense, drivers.registerLicenseKey);
        } else {
            mContainerAccountDetailRegLicence.setVisibility(View.GONE);
        }
        if (drivers.policy != null) {
            mPhotoAccountDetailInsuranceBill.setInternetData(drivers.policy, drivers.policyKey);
        } else {
            mContainerAccountDetailInsuranceBill.setVisibility(View.GONE);
        }
        // The outer photo section hides only when both images are null. If just one is present,
        // only that image's own container is hidden above.
        if (drivers.policy == null && drivers.registerLicense == null)
            mContainerAccountDetailMoreInfoPhoto.setVisibility(View.GONE);
    }

    /**
     * Only the three PhotoGroupView instances get the support fragment manager; the single
     * SquarePhotoView slots get none.
     */
    private void initPhotoGroup() {
        mPhotoGroupAccountDetailCarLicence.setFragmentManager(getSupportFragmentManager());
        mPhotoGroupAccountDetailOperation.setFragmentManager(getSupportFragmentManager());
        mPhotoGroupAccountDetailDrivingCard.setFragmentManager(getSupportFragmentManager());
    }

    /**
     * Makes the screen read-only. Tags get no click and no add button, photo views and groups
     * ignore clicks, and every input, spinner and the checkbox is disabled. Changes go through the
     * edit menu to AccountDetailInputActivity instead.
     */
    private void initClickAble() {
        mTagAccountDetailCategory.setTagClick(false);
        mTagAccountDetailCategory.setShowAddButton(false);
        mTagAccountDetailRoute.setTagClick(false);
        mTagAccountDetailRoute.setShowAddButton(false);
        mPhotoAccountDetailCar1.setClickAble(false);
        mPhotoAccountDetailCar2.setClickAble(false);
        mPhotoAccountDetailCar3.setClickAble(false);
        mPhotoAccountDetailCar4.setClickAble(false);
        mPhotoAccountDetailInsuranceBill.setClickAble(false);
        mPhotoAccountDetailUser.setClickAble(false);
        mPhotoAccountDetailRegLicence.setClickAble(false);
        mPhotoGroupAccountDetailCarLicence.setClickAble(false);
        mPhotoGroupAccountDetailDrivingCard.setClickAble(false);
        mPhotoGroupAccountDetailOperation.setClickAble(false);
        // Disabling a spinner or text field stops the user from changing it, but code can still
        // change it. initDriverData relies on this when it sets text and calls setSelection later.
        mEditAccountDetailName.setEnabled(false);
        mEditAccountDetailIdcard.setEnabled(false);
        mEditAccountDetailAddress.setEnabled(false);
        mSpinnerAccountDetailNoBank.setEnabled(false);
        mEditAccountDetailNo.setEnabled(false);
        mEditAccountDetailOpenName.setEnabled(false);
        mEditAccountDetailOpenBank.setEnabled(false);
        mSpinnerAccountDetailType.setEnabled(false);
        mEditAccountDetailPrimaryNo.setEnabled(false);
        mTextAccountDetailPrimaryCarName.setEnabled(false);
        mTextAccountDetailPrimaryOwner.setEnabled(false);
        mTextAccountDetailPrimaryPhone.setEnabled(false);
        mTextAccountDetailPrimaryAddress.setEnabled(false);
        mTextAccountDetailPrimaryRegisterTime.setEnabled(false);
        mEditAccountDetailTonnage.setEnabled(false);
        mEditAccountDetailLen.setEnabled(false);
        mEditAccountDetailVolume.setEnabled(false);
        mEditAccountDetailUse.setEnabled(false);
        mSpinnerAccountDetailIsSecondary.setEnabled(false);
        mEditAccountDetailSecondaryNo.setEnabled(false);
        mTextAccountDetailSecondaryCarName.setEnabled(false);
        mEditAccountDetailSecondaryOwner.setEnabled(false);
        mTextAccountDetailSecondaryPhone.setEnabled(false);
        mTextAccountDetailSecondaryAddress.setEnabled(false);
        mTextAccountDetailSecondaryRegisterTime.setEnabled(false);
        mEditAccountDetailRemark.setEnabled(false);
        mBtnAccountDetailHasInsure.setEnabled(false);
    }
}
