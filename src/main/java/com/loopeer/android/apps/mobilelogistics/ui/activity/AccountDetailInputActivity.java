/*
 * Form screen where a driver enters personal, bank, vehicle and photo details and sends them to
 * the account service. onCreate binds the views and reads an optional review_drivers extra.
 * onPostCreate then fills the form from that extra, or fetches the account detail from the server
 * and fills it from the returned review data. All photo slots share mPhotoIsDoingId, which must be
 * set before a picker opens so the image can be routed back to the right view. doSubmit validates
 * in a fixed order, posts the data with photo keys, and on success hands locally picked files to
 * UploadPhotoService.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.param.ReviewDriversParam;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.models.ReviewDrivers;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.GetPhotoDialogFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.PhoneActionDialogFragment;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView;
import com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ArrayStringUtils;
import com.loopeer.android.apps.mobilelogistics.util.EditTextWatcher;
import com.loopeer.android.apps.mobilelogistics.util.ImageUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit.RetrofitError;

/**
 * Implements PhotoGroupViewClickListener so that the three photo groups can report which of their
 * slots was clicked, through photoClick.
 */
public class AccountDetailInputActivity extends BaseActivity implements
        PhotoGroupView.PhotoGroupViewClickListener{
    /**
     * Request codes for the gallery pick and the camera capture. onActivityResult tells the two
     * results apart only by these values, so they must differ.
     */
    private final int RESULT_SELECT_PHOTO = 2001;
    private final int RESULT_TAKE_PHOTO = 2003;
    /**
     * Extra key under which the camera screen returns the path of the saved picture.
     */
    private final String EXTRA_PHOTO_URL = "extra_photo_url";

    /**
     * Base delay in milliseconds. startUploadPhoto waits a third of it, 1500 / 3 = 500 ms, before
     * it opens the completion screen.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 1500;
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
     * The primary owner, phone and address fields are EditTexts despite their text_ prefix.
     * Watchers from initTextWatcher copy every change in them into the matching secondary field.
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
    @InjectView(R.id.btn_account_detail_expand)
    TextView mBtnAccountDetailExpand;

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

    /**
     * True while the extra section is shown. Only doExpand flips it; onCreate starts it at false.
     */
    private boolean isExpanded;
    /**
     * Id of the photo view that the next picked or taken image belongs to. OnClick sets it for
     * single slots and photoClick sets it for group slots. doPhotoClickSelectable, doPhotoDelete
     * and refreshPhotoView read it through ButterKnife.findById, so it must be set before any
     * picker opens.
     */
    private int mPhotoIsDoingId;
    private Activity mActivity;

    private int year; // 当前时间年份
    private int month; // 当前时间月份
    private int day; // 当前时间-日

    /**
     * Position 0 means no and position 1 means yes. The position picked in the secondary spinner
     * is sent as isSecondary, compared with 1 during validation, and read back by initDriverData.
     */
    private final String[] ISORNO_LIST = new String[]{"否", "是"};
    /**
     * The position picked from this array is the vehicle type sent to the server. Positions 0 to 3
     * decide which size fields the type listener shows and which ones doSubmit requires.
     */
    private final String[] CAR_CATEGORY = new String[]{"平板", "厢式", "高栏", "其它"};
    /**
     * Plate prefix choices. showCarIdDialog joins one entry from this array with one from CAR_ID,
     * so prefixes differ in length: "京A" has two characters and "内蒙古A" has four.
     */
    private final String[] CAR_ID_NAME = new String[]{"京", "津", "沪", "渝", "冀", "晋", "辽", "吉", "黑", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "琼", "川", "黔", "滇", "陕", "甘", "青", "藏", "桂", "内蒙古", "宁", "香港岛", "澳", "台"};
    private final String[] CAR_ID = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    @InjectView(R.id.text_account_detail_primary_car_name)
    TextView mTextAccountDetailPrimaryCarName;
    @InjectView(R.id.text_account_detail_secondary_car_name)
    TextView mTextAccountDetailSecondaryCarName;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Driver data used to fill the form. It comes either from the intent extra or from the server
     * response in chechSubmitAble.
     */
    private ReviewDrivers mReviewDrivers;
    /**
     * True while submitting is allowed. It becomes false after a successful submit, or in
     * updateEditStatus when the account's review status is 1.
     */
    private boolean isCheckDriver = true;
    private AccountService mAccountService;
    /**
     * Maps each upload key to the local file path that startUploadPhoto passes to
     * UploadPhotoService. It is created once in onPostCreate and not cleared between submits, so
     * entries from an earlier submit stay in it.
     */
    private HashMap<String, String> mUploadValues;

    /**
     * Binds the views first, so every injected field is non-null for the rest of the lifecycle.
     * The photo groups then get this activity as their item-click listener and a fragment manager.
     * The spinners get adapters and listeners before onPostCreate fills in any data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_input);
        ButterKnife.inject(this);

        mReviewDrivers = (ReviewDrivers) getIntent().getSerializableExtra("review_drivers");
        isExpanded = false;
        mActivity = this;
        mPhotoGroupAccountDetailCarLicence.setGroupItemClick(this);
        mPhotoGroupAccountDetailDrivingCard.setGroupItemClick(this);
        mPhotoGroupAccountDetailOperation.setGroupItemClick(this);

        // Runs before initSpanner, which builds the bank spinner's adapter from mBankDatas.
        initBankData();
        initPhotoGroup();
        initSpanner();
    }

    /**
     * Runs after onCreate, so the spinners and their listeners already exist when data arrives.
     * The watchers, default date and default plate prefix are set here first; initDriverData runs
     * later and overwrites those defaults when review data exists.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Passes layout types 0 and 1 to the two tag views; what each value means is decided
        // inside MultiTagView.
        mTagAccountDetailCategory.setLayoutType(0);
        mTagAccountDetailRoute.setLayoutType(1);

        initTextWatcher();
        initTime();
        initCarID();

        mEditAccountDetailPhone.setText(AccountUtils.getCurrentAccount().phone);
        mAccountService = ServiceUtils.getApiService().accountService();

        // The map has to exist before startUploadPhoto can run, and that only happens after a
        // successful submit.
        mUploadValues = new HashMap<>();

        // Without the extra, the form is filled only after the server answers chechSubmitAble's
        // request. With the extra, it is filled at once and no detail request is made.
        if (mReviewDrivers == null) {
            chechSubmitAble();
        } else {
            updateEditStatus();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button asks for the same confirmation as back. Returning true consumes the
        // event, so the default up handling does not also run. "是" finishes the activity and "否"
        // only closes the dialog.
        if (item.getItemId() == android.R.id.home) {
            new AlertDialog.Builder(this).setMessage("退出编辑个人资料")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back only opens the dialog, and only the dialog's "是"
        // button calls finish.
        new AlertDialog.Builder(this).setMessage("退出编辑个人资料")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * One handler for every bound click, dispatched on view id. Photo cases store the view id in
     * mPhotoIsDoingId before they open a dialog, because the chosen image arrives later in
     * onActivityResult. The user slot and the four car slots always open the picker. The
     * registration-licence and insurance-bill slots first offer change or delete once they hold an
     * image.
     */
    @OnClick({R.id.btn_submit, R.id.photo_account_detail_reg_licence, R.id.photo_account_detail_user,
            R.id.photo_account_detail_car_1, R.id.photo_account_detail_car_2,
            R.id.photo_account_detail_car_3, R.id.photo_account_detail_car_4,
            R.id.btn_account_detail_expand, R.id.photo_account_detail_insurance_bill,
            R.id.container_account_detail_primary_car_picker, R.id.item_account_detail_car_reg_date,
            R.id.container_account_detail_secondary_car_picker, R.id.item_account_detail_car_more_reg_date, R.id.text_account_detail_remark,
            R.id.btn_account_detail_has_insure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Submitting works only while isCheckDriver is true. Otherwise a toast says the
                // data is under review and cannot be changed.
                if(isCheckDriver){
                    doSubmit();
                }else{
                    Toast.makeText(this,"审核中不能进行资料修改",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.photo_account_detail_user:
                mPhotoIsDoingId = R.id.photo_account_detail_user;
                doPhotoClick();
                break;
            case R.id.photo_account_detail_car_1:
                mPhotoIsDoingId = R.id.photo_account_detail_car_1;
                doPhotoClick();
                break;
            case R.id.photo_account_detail_car_2:
                mPhotoIsDoingId = R.id.photo_account_detail_car_2;
                doPhotoClick();
                break;
            case R.id.photo_account_detail_car_3:
                mPhotoIsDoingId = R.id.photo_account_detail_car_3;
                doPhotoClick();
                break;
            case R.id.photo_account_detail_car_4:
                mPhotoIsDoingId = R.id.photo_account_detail_car_4;
                doPhotoClick();
                break;
            case R.id.btn_account_detail_expand:
                doExpand();
                break;
            case R.id.text_account_detail_remark:
                // Opens the phone action dialog for the number held in the string resource
                // account_detail_remark_phone.
                new PhoneActionDialogFragment.Builder(getSupportFragmentManager(),
                        getString(R.string.account_detail_remark_phone)).show();
                break;
            case R.id.container_account_detail_primary_car_picker:
                showCarIdDialog(mTextAccountDetailPrimaryCarName);
                break;
            case R.id.item_account_detail_car_reg_date:
                showDateTimeDialog(mTextAccountDetailPrimaryRegisterTime);
                break;
            case R.id.container_account_detail_secondary_car_picker:
                showCarIdDialog(mTextAccountDetailSecondaryCarName);
                break;
            case R.id.item_account_detail_car_more_reg_date:
                showDateTimeDialog(mTextAccountDetailSecondaryRegisterTime);
                break;
            case R.id.photo_account_detail_reg_licence:
                mPhotoIsDoingId = R.id.photo_account_detail_reg_licence;
                doPhotoClickSelectable();
                break;
            case R.id.photo_account_detail_insurance_bill:
                mPhotoIsDoingId = R.id.photo_account_detail_insurance_bill;
                doPhotoClickSelectable();
                break;
            default:
                break;
        }
    }

    /**
     * Reads every field, then checks them in a fixed order and stops at the first failure with a
     * toast, so each tap reports one problem. The photos are checked next: the driver photo, then
     * all four car photos, then each photo group in turn. Each missing slot that gets checked is
     * marked with the error image. driverWrite is called only when every check passes.
     */
    private void doSubmit() {
        String name = mEditAccountDetailName.getText().toString().trim();
        String idcard = mEditAccountDetailIdcard.getText().toString().trim();
        String address = mEditAccountDetailAddress.getText().toString().trim();
        int noBank = mSpinnerAccountDetailNoBank.getSelectedItemPosition();
        // The bank-number watcher shows the number grouped with spaces. All spaces are removed
        // here, so "1234 5678 9" is sent as "123456789".
        String no = mEditAccountDetailNo.getText().toString().trim().replace(" ", "");
        String openName = mEditAccountDetailOpenName.getText().toString().trim();
        String openBank = mEditAccountDetailOpenBank.getText().toString().trim();

        int type = mSpinnerAccountDetailType.getSelectedItemPosition();
        String primaryNoPart = mEditAccountDetailPrimaryNo.getText().toString().trim();
        // The full plate is the picked prefix plus the typed part, e.g. "京A" + "12345" gives
        // "京A12345". initDriverData splits it back into the last five characters and the prefix
        // before them.
        String primaryNo = mTextAccountDetailPrimaryCarName.getText().toString().trim() + primaryNoPart;
        String primaryOwner = mTextAccountDetailPrimaryOwner.getText().toString().trim();
        String primaryPhone = mTextAccountDetailPrimaryPhone.getText().toString().trim();
        String primaryAddress = mTextAccountDetailPrimaryAddress.getText().toString().trim();
        String primaryRegisterTime = mTextAccountDetailPrimaryRegisterTime.getText().toString().trim();
        String tonnageString = mEditAccountDetailTonnage.getText().toString().trim();
        String lenString = mEditAccountDetailLen.getText().toString().trim();
        String volumeString = mEditAccountDetailVolume.getText().toString().trim();
        String use = mEditAccountDetailUse.getText().toString().trim();

        int isSecondary = mSpinnerAccountDetailIsSecondary.getSelectedItemPosition();
        String secondaryNoPart = mEditAccountDetailSecondaryNo.getText().toString().trim();
        String secondaryNo = mTextAccountDetailSecondaryCarName.getText().toString().trim() + secondaryNoPart;
        String secondaryOwner = mEditAccountDetailSecondaryOwner.getText().toString().trim();
        String secondaryPhone = mTextAccountDetailSecondaryPhone.getText().toString().trim();
        String secondaryAddress = mTextAccountDetailSecondaryAddress.getText().toString().trim();
        String secondaryRegisterTime = mTextAccountDetailSecondaryRegisterTime.getText().toString().trim();

        String remark = mEditAccountDetailRemark.getText().toString().trim();

        // Sends 1 when the checkbox is checked and 0 otherwise. initDriverData reads the same
        // encoding back.
        int isInsurance = 0;
        if (mBtnAccountDetailHasInsure.isChecked()) {
            isInsurance = 1;
        }

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.empty_account_detail_name, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idcard)) {
            Toast.makeText(this, R.string.empty_account_detail_userid, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.empty_account_detail_address, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(primaryNoPart)) {
            Toast.makeText(this, R.string.empty_account_detail_primary_no, Toast.LENGTH_SHORT).show();
        } else if(primaryNoPart.length() != 5) {
        	Toast.makeText(this, R.string.empty_account_detail_primary_no_erro, Toast.LENGTH_SHORT).show();
        	
        } else if (TextUtils.isEmpty(primaryOwner)) {
            Toast.makeText(this, R.string.empty_account_detail_primary_owner, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(primaryPhone)) {
            Toast.makeText(this, R.string.empty_account_detail_primary_phone, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(primaryAddress)) {
            Toast.makeText(this, R.string.empty_account_detail_primary_address, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tonnageString)) {
            Toast.makeText(this, R.string.empty_account_detail_tonnage, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(lenString) && (type == 0 || type == 2 || type == 3)) {
            Toast.makeText(this, R.string.empty_account_detail_len, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(volumeString) && (type == 1 || type == 3)) {
            Toast.makeText(this, R.string.empty_account_detail_volume, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(use) && type == 3) {
            Toast.makeText(this, R.string.empty_account_detail_use, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(secondaryNoPart) && isSecondary == 1) {
            Toast.makeText(this, R.string.empty_account_detail_secondary_no, Toast.LENGTH_SHORT).show();
        } else if(secondaryNoPart.length() != 4 && isSecondary == 1) {
        	Toast.makeText(this, R.string.empty_account_detail_primary_no_erro, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(secondaryOwner) && isSecondary == 1) {
            Toast.makeText(this, R.string.empty_account_detail_secondary_owner, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(secondaryPhone) && isSecondary == 1) {
            Toast.makeText(this, R.string.empty_account_detail_secondary_phone, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(secondaryAddress) && isSecondary == 1) {
            Toast.makeText(this, R.string.empty_account_detail_secondary_address, Toast.LENGTH_SHORT).show();
        } else {
            // When a number ends with a dot, replace removes every dot in it, so "12." becomes
            // "12".
            if (lenString.endsWith(".")) {
                lenString = lenString.replace(".", "");
            }
            if (volumeString.endsWith(".")) {
                volumeString = volumeString.replace(".", "");
            }
            if (tonnageString.endsWith(".")) {
                tonnageString = tonnageString.replace(".", "");
            }

            // driverWrite sends only these upload keys. The image files behind keys picked on this
            // device are handed to UploadPhotoService afterwards by startUploadPhoto.
            ArrayList<String> driverLicense = mPhotoGroupAccountDetailCarLicence.getUploadKey();
            ArrayList<String> drvingLicense = mPhotoGroupAccountDetailDrivingCard.getUploadKey();
            ArrayList<String> serviceLicense = mPhotoGroupAccountDetailOperation.getUploadKey();
            String driverIcon = mPhotoAccountDetailUser.getUploadImageKey();
            String carPhoto1 = mPhotoAccountDetailCar1.getUploadImageKey();
            String carPhoto2 = mPhotoAccountDetailCar2.getUploadImageKey();
            String carPhoto3 = mPhotoAccountDetailCar3.getUploadImageKey();
            String carPhoto4 = mPhotoAccountDetailCar4.getUploadImageKey();
            String registerLicense = mPhotoAccountDetailRegLicence.getUploadImageKey();
            String policy = mPhotoAccountDetailInsuranceBill.getUploadImageKey();

            // The driver photo is the first photo check. An empty key shows the toast and puts the
            // error image on that slot.
            if (TextUtils.isEmpty(driverIcon)) {
                Toast.makeText(this, R.string.empty_account_detail_user_photo, Toast.LENGTH_SHORT).show();
                mPhotoAccountDetailUser.setImageResource(R.drawable.ic_photo_error);
            } else {
                ArrayList<String> carPhoto = new ArrayList<>();
                // The list is built only when all four car slots hold a key. Slot 1 is tested only
                // against null, while slots 2 to 4 must be non-empty.
                if (carPhoto1 != null && !TextUtils.isEmpty(carPhoto2) && !TextUtils.isEmpty(carPhoto3) && !TextUtils.isEmpty(carPhoto4)) {
                    carPhoto.add(carPhoto1);
                    carPhoto.add(carPhoto2);
                    carPhoto.add(carPhoto3);
                    carPhoto.add(carPhoto4);

                    // The groups are checked in the order licence, driving card, operation. Only
                    // the first empty group is flagged, on its first square view.
                    if (mPhotoGroupAccountDetailCarLicence.isEmpty()) {
                        Toast.makeText(this, R.string.empty_account_detail_driver_photo, Toast.LENGTH_SHORT).show();
                        mPhotoGroupAccountDetailCarLicence.findFirstSquareView().setImageResource(R.drawable.ic_photo_error);
                    } else {
                        if (mPhotoGroupAccountDetailDrivingCard.isEmpty()) {
                            Toast.makeText(this, R.string.empty_account_detail_driving_photo, Toast.LENGTH_SHORT).show();
                            mPhotoGroupAccountDetailDrivingCard.findFirstSquareView().setImageResource(R.drawable.ic_photo_error);
                        } else {
                            if (mPhotoGroupAccountDetailOperation.isEmpty()) {
                                Toast.makeText(this, R.string.empty_account_detail_service_photo, Toast.LENGTH_SHORT).show();
                                mPhotoGroupAccountDetailOperation.findFirstSquareView().setImageResource(R.drawable.ic_photo_error);
                            } else {

                                ArrayList<String> transportGood = mTagAccountDetailCategory.getTags();
                                ArrayList<String> transportLine = mTagAccountDetailRoute.getTags();

                                // Passes the form in ReviewDriversParam's argument order, with
                                // null for the two arguments after primaryAddress. The account id
                                // and token come from AccountUtils at the moment of the call.
                                mAccountService.driverWrite(new ReviewDriversParam(AccountUtils.getCurrentAccountId(),
                                                AccountUtils.getAccountToken(), name, idcard, address, noBank, no, openName, openBank, type, primaryNo,
                                                primaryOwner, primaryPhone, primaryAddress, null, null, primaryRegisterTime,
                                                tonnageString, lenString, volumeString, use, isSecondary,
                                                secondaryNo, secondaryOwner, secondaryPhone, secondaryAddress, secondaryRegisterTime,
                                                isInsurance, remark, driverIcon, driverLicense, drvingLicense, serviceLicense,
                                                carPhoto, registerLicense, policy, transportGood, transportLine),
                                        new retrofit.Callback<Response<Account>>() {
                                            @Override
                                            public void success(Response<Account> response, retrofit.client.Response response2) {

                                                // A 401 code shows the not-authenticated message and
                                                // sends the user to log in again. Nothing is saved
                                                // in that case.
                                                if (response.code == 401) {
                                                    Toast.makeText(AccountDetailInputActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                                    NavUtils.reLogin(AccountDetailInputActivity.this);
                                                } else {
                                                    // On success, the returned account replaces the
                                                    // stored one before the photos are handed over.
                                                    // Submitting is then switched off and the button
                                                    // grayed, the same state updateEditStatus sets for
                                                    // accounts under review.
                                                    if (response.isSuccessed() && response.mData != null) {
                                                        AccountUtils.setCurrentAccount(response.mData);
                                                        AccountUtils.save();

                                                        startUploadPhoto();
                                            		
                                                        Toast.makeText(AccountDetailInputActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                                        isCheckDriver = false;
                                                        // Uses setBackground when the SDK level is above 16
                                                        // and setBackgroundDrawable otherwise.
                                                        if (Build.VERSION.SDK_INT > 16) {
                                                            mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.selector_primary_rounded_btn_gray));
                                                        } else {
                                                            mBtnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_primary_rounded_btn_gray));
                                                        }
                                                    } else {
                                                        Toast.makeText(AccountDetailInputActivity.this, response.message, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                // A network failure shows a fixed message; any other
                                                // kind of failure shows Retrofit's error message.
                                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                                    Toast.makeText(AccountDetailInputActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(AccountDetailInputActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                );
                            }
                        }
                    }
                } else {
                    // Any missing car photo gives a single toast, and then each empty slot gets
                    // the error image.
                    Toast.makeText(this, R.string.empty_account_detail_car_photo, Toast.LENGTH_SHORT).show();
                    if (TextUtils.isEmpty(carPhoto1)) {
                        mPhotoAccountDetailCar1.setImageResource(R.drawable.ic_photo_error);
                    }
                    if (TextUtils.isEmpty(carPhoto2)) {
                        mPhotoAccountDetailCar2.setImageResource(R.drawable.ic_photo_error);
                    }
                    if (TextUtils.isEmpty(carPhoto3)) {
                        mPhotoAccountDetailCar3.setImageResource(R.drawable.ic_photo_error);
                    }
                    if (TextUtils.isEmpty(carPhoto4)) {
                        mPhotoAccountDetailCar4.setImageResource(R.drawable.ic_photo_error);
                    }
                }
            }
        }
    }

    /**
     * Builds the key-to-path map of images that still need uploading. A single slot qualifies when
     * it has an upload key but no internet URL; refreshPhotoView gives a slot a key and a local
     * path. The photo groups add their own maps from getUploadImageMap.
     */
    private void startUploadPhoto() {
    	if(mPhotoAccountDetailUser.getUploadImageKey() != null &&
    			mPhotoAccountDetailUser.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailUser.getUploadImageKey() ,
        			mPhotoAccountDetailUser.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailCar1.getUploadImageKey() != null &&
    			mPhotoAccountDetailCar1.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailCar1.getUploadImageKey() ,
        			mPhotoAccountDetailCar1.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailCar2.getUploadImageKey() != null &&
    			mPhotoAccountDetailCar2.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailCar2.getUploadImageKey() ,
        			mPhotoAccountDetailCar2.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailCar3.getUploadImageKey() != null &&
    			mPhotoAccountDetailCar3.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailCar3.getUploadImageKey() ,
        			mPhotoAccountDetailCar3.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailCar4.getUploadImageKey() != null &&
    			mPhotoAccountDetailCar4.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailCar4.getUploadImageKey() ,
        			mPhotoAccountDetailCar4.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailRegLicence.getUploadImageKey() != null &&
    			mPhotoAccountDetailRegLicence.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailRegLicence.getUploadImageKey() ,
        			mPhotoAccountDetailRegLicence.getImageLocalUrl());
    	}
    	if(mPhotoAccountDetailInsuranceBill.getUploadImageKey() != null &&
    			mPhotoAccountDetailInsuranceBill.getInternetUrl() == null){
    		mUploadValues.put(mPhotoAccountDetailInsuranceBill.getUploadImageKey() ,
        			mPhotoAccountDetailInsuranceBill.getImageLocalUrl());
    	}
    	
		HashMap<String,String> driverLicenseMap = mPhotoGroupAccountDetailCarLicence.getUploadImageMap();
		HashMap<String,String> drvingLicenseMap = mPhotoGroupAccountDetailDrivingCard.getUploadImageMap();
		HashMap<String,String> serviceLicenseMap = mPhotoGroupAccountDetailOperation.getUploadImageMap();
		
		// putAll lets a later map overwrite an entry with the same key. Keys made by
		// refreshPhotoView include the current time in milliseconds.
		mUploadValues.putAll(driverLicenseMap);
		mUploadValues.putAll(drvingLicenseMap);
		mUploadValues.putAll(serviceLicenseMap);
		
		// When nothing needs uploading, neither the service nor the completion screen starts, and
		// the user stays on the form after the success toast.
		if(mUploadValues.size() != 0){
			startService(new Intent(this,UploadPhotoService.class)
			.putExtra("upload_photo", mUploadValues));
			
	        // The completion screen opens 500 ms later. This activity is not finished here, so it
	        // stays on the back stack.
	        new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                startActivity(new Intent(AccountDetailInputActivity.this, AccountDetailInputCompleteActivity.class));
	            }
	        }, SPLASH_DISPLAY_LENGTH/3);
		}
	}

    /**
     * Clears focus from the form, then shows the photo dialog. The positive choice opens the
     * camera screen, but only when external storage is mounted; otherwise a toast reports the
     * missing memory card. The negative choice opens the gallery. Both results come back through
     * onActivityResult with their request code.
     */
    private void doPhotoClick() {
        mContainerAccountDetail.clearFocus();
        new GetPhotoDialogFragment.Builder(getSupportFragmentManager()).setPositiveListener(new GetPhotoDialogFragment.ClickListener() {
            @Override
            public void click() {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ActivityCompat.startActivityForResult(AccountDetailInputActivity.this,
                            new Intent(AccountDetailInputActivity.this, UseCameraActivity.class),
                            RESULT_TAKE_PHOTO, null);
                } else {
                    Toast.makeText(AccountDetailInputActivity.this, "内存卡不存在", Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeListener(
                new GetPhotoDialogFragment.ClickListener() {
                    @Override
                    public void click() {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(i, RESULT_SELECT_PHOTO);
                    }
                }).show();
    }

    /**
     * Looks up the current slot through mPhotoIsDoingId, so OnClick must set the id first. An
     * empty slot, with neither a local nor an internet URL, goes straight to the picker. A filled
     * slot offers "修改" at index 0, which picks again, or "删除", which deletes the image.
     */
    private void doPhotoClickSelectable() {
        SquarePhotoView squarePhotoView = (SquarePhotoView) ButterKnife.findById(this, mPhotoIsDoingId);
        if (squarePhotoView.getImageLocalUrl() == null && squarePhotoView.getInternetUrl() == null) {
            doPhotoClick();
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setItems(new String[]{"修改", "删除"}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        doPhotoClick();
                    } else {
                        doPhotoDelete();
                    }
                }
            });
            builder1.show();
        }
    }

    /**
     * Clears both the local path and the internet data of the slot in mPhotoIsDoingId, so
     * startUploadPhoto and doPhotoClickSelectable see it as empty.
     */
    private void doPhotoDelete() {
        SquarePhotoView squarePhotoView = (SquarePhotoView) ButterKnife.findById(this, mPhotoIsDoingId);
        squarePhotoView.setLocalUrl(null);
        squarePhotoView.setInternetData(null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result carries a content URI that ImageUtils turns into a file path. A camera
        // result carries the path in the EXTRA_PHOTO_URL extra. A null intent is ignored for both
        // codes. Errors while resolving the path are only printed, and the slot stays unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RESULT_SELECT_PHOTO && data != null) {
            Uri mImageCaptureUri = data.getData();
            if (mImageCaptureUri != null) {

                try {
                    // Get path of media server
                    String url = ImageUtils.getPathOfPhotoByUri(this, mImageCaptureUri);
                    refreshPhotoView(url);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == RESULT_TAKE_PHOTO && data != null) {
            String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
            if (photoUrl != null) {
                refreshPhotoView(photoUrl);
            }
        }
    }

    /**
     * Loads the file into the slot, resized to 300 by 300 and center-cropped. The slot gets a new
     * key made of "drivers_", the account id, "_" and the current milliseconds; account 42 at 1000
     * ms gives "drivers_42_1000". The local path is stored so startUploadPhoto can pair it with
     * that key.
     */
    private void refreshPhotoView(String url) {
        SquarePhotoView squarePhotoView = (SquarePhotoView) ButterKnife.findById(this, mPhotoIsDoingId);
        ServiceUtils
                .getExternalPicasso(this)
                .load(new File(url))
                .resize(300, 300)
                .centerCrop()
                .into(squarePhotoView);
        String key = "drivers_" + AccountUtils.getCurrentAccountId() + "_" + System.currentTimeMillis();
        // Makes the slot focusable, including in touch mode, and moves focus to it.
        squarePhotoView.setFocusable(true);
        squarePhotoView.setFocusableInTouchMode(true);
        squarePhotoView.requestFocus();
        squarePhotoView.setUploadKey(key);
        squarePhotoView.setLocalUrl(url);
        // A slot inside a photo group sits two levels below its PhotoGroupView. In that case the
        // group records the slot id through addPhoto; for a slot with any other grandparent,
        // nothing is added.
        View view = (View) squarePhotoView.getParent().getParent();
        if (view instanceof PhotoGroupView) {
            ((PhotoGroupView) view).addPhoto(squarePhotoView.getId());
        }
    }

    /**
     * Toggles the extra section. Expanding shows it with the "pack up" text, and collapsing sets
     * it to GONE with the "expand" text.
     */
    private void doExpand() {
        if (!isExpanded) {
            mLayoutAccountDetailExpand.setVisibility(View.VISIBLE);
            mBtnAccountDetailExpand.setText(getResources().getString(R.string.account_detail_more_pack_up));
            isExpanded = true;
        } else {
            mLayoutAccountDetailExpand.setVisibility(View.GONE);
            mBtnAccountDetailExpand.setText(getResources().getString(R.string.goods_expand));
            isExpanded = false;
        }
    }

    /**
     * Group slots report their id here instead of through OnClick, so a group click also sets the
     * target for the next image.
     */
    @Override
    public void photoClick(int clickingViewId) {
        mPhotoIsDoingId = clickingViewId;
    }

    /**
     * The bank spinner uses mBankDatas, the type spinner uses CAR_CATEGORY and the secondary
     * spinner uses ISORNO_LIST. Each starts at position 0. The listeners attached afterwards keep
     * the dependent layouts in step with the picked positions.
     */
    private void initSpanner() {
        mSpinnerAccountDetailNoBank.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, mBankDatas));
        mSpinnerAccountDetailType.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, CAR_CATEGORY));
        mSpinnerAccountDetailIsSecondary.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, ISORNO_LIST));

        mSpinnerAccountDetailNoBank.setSelection(0, true);
        mSpinnerAccountDetailType.setSelection(0, true);
        mSpinnerAccountDetailIsSecondary.setSelection(0, true);

        mSpinnerAccountDetailIsSecondary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 ("是") shows the secondary-car layout and position 0 hides it.
                // doSubmit checks the secondary fields only for position 1.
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
                // Tonnage is visible for every type. Length shows for 0 and 2, volume for 1, and
                // type 3 shows length, volume and use together. These match the fields doSubmit
                // requires.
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
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Adds input helpers. EditTextWatcher is attached to length, tonnage and volume; the bank
     * number field gets a grouping watcher; and four watchers copy the primary owner, phone,
     * address and register time into the secondary fields.
     */
    private void initTextWatcher() {
        mEditAccountDetailLen.addTextChangedListener(new EditTextWatcher(mEditAccountDetailLen));
        mEditAccountDetailTonnage.addTextChangedListener(new EditTextWatcher(mEditAccountDetailTonnage));
        mEditAccountDetailVolume.addTextChangedListener(new EditTextWatcher(mEditAccountDetailVolume));

        // Regroups the bank number into blocks of four separated by spaces after each change in
        // length, and keeps the cursor near where the user typed. The state below is carried from
        // beforeTextChanged through onTextChanged to afterTextChanged of the same edit.
        TextWatcher mTextWatcherBankNo = new TextWatcher() {

            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the old length and the old number of spaces, and empties the buffer so
                // that onTextChanged can refill it with the complete new text.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // A regroup is requested only when the length changed, the new text is longer than
                // three characters and no regroup is in progress. If isChanged is already true, it
                // is reset to false instead.
                if (onTextLength != beforeTextLength) {
                    if (onTextLength > 3 && !isChanged) {
                        isChanged = true;
                    } else {
                        isChanged = false;
                    }
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = mEditAccountDetailNo.getSelectionEnd();
                    int index = 0;
                    // First removes every space from the buffer. index advances only when no
                    // character was deleted, so two spaces in a row are both removed.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Inserts a space before positions 4, 9, 14 and 19 of the growing buffer. For
                    // example, "123456789" becomes "1234 5678 9": the space at 4 makes position 9
                    // the next insertion point.
                    while (index < buffer.length()) {
                        if ((index == 4 || index == 9 || index == 14
                                || index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // When regrouping added spaces, the cursor moves right by the difference. The
                    // result is then clamped to the text's bounds.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText calls this watcher again. In the nested onTextChanged, isChanged is
                    // still true, so it is set to false and the nested afterTextChanged does
                    // nothing, which prevents an endless loop.
                    mEditAccountDetailNo.setText(str);
                    Editable etable = mEditAccountDetailNo.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }
        };
        mEditAccountDetailNo.addTextChangedListener(mTextWatcherBankNo);

        TextWatcher mTextWatcherCarUser = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the primary owner overwrites the secondary owner, so a different
                // secondary owner typed earlier is replaced on the next primary edit.
                mEditAccountDetailSecondaryOwner.setText(mTextAccountDetailPrimaryOwner.getText().toString().trim());
            }
        };
        mTextAccountDetailPrimaryOwner.addTextChangedListener(mTextWatcherCarUser);

        TextWatcher mTextWatcherCarPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the primary phone into the secondary phone field on every change.
                mTextAccountDetailSecondaryPhone.setText(mTextAccountDetailPrimaryPhone.getText().toString().trim());
            }
        };
        mTextAccountDetailPrimaryPhone.addTextChangedListener(mTextWatcherCarPhone);

        TextWatcher mTextWatcherCarAddress = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the primary address into the secondary address field on every change.
                mTextAccountDetailSecondaryAddress.setText(mTextAccountDetailPrimaryAddress.getText().toString().trim());
            }
        };
        mTextAccountDetailPrimaryAddress.addTextChangedListener(mTextWatcherCarAddress);

        TextWatcher mTextWatcherCarReg = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the register date into the secondary one. This includes the initial date
                // set by initTime and dates picked in the dialog, since this watcher is attached
                // before both.
                mTextAccountDetailSecondaryRegisterTime.setText(mTextAccountDetailPrimaryRegisterTime.getText().toString().trim());
            }
        };
        mTextAccountDetailPrimaryRegisterTime.addTextChangedListener(mTextWatcherCarReg);
    }

    /**
     * Sets both plate prefixes to the first entries, "京A". initDriverData later replaces the
     * primary prefix, and the secondary one when a secondary car exists.
     */
    private void initCarID() {
        mTextAccountDetailPrimaryCarName.setText(CAR_ID_NAME[0] + CAR_ID[0]);
        mTextAccountDetailSecondaryCarName.setText(CAR_ID_NAME[0] + CAR_ID[0]);
    }

    /**
     * Takes year, month and day from positions 1 to 3 of the array returned by
     * TimeUtils.formateYYYYMMDD for the current time in seconds. Only the primary date is set
     * here; the copy watcher fills the secondary one.
     */
    private void initTime() {
        int[] time = TimeUtils.formateYYYYMMDD(System.currentTimeMillis() / 1000);

        year = time[1];
        month = time[2];
        day = time[3];

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        StringBuffer sb = new StringBuffer();
        // The month is printed as month + 1, zero-padded to two digits, so a stored 2 shows as
        // "03". The day is padded the same way.
        sb.append(String.format("%d-%02d-%02d",
                year, (month + 1), day));
        mTextAccountDetailPrimaryRegisterTime.setText(sb);
    }

    /**
     * Builds the dialog from a layout with the time picker hidden and the date picker starting at
     * today. Confirming writes the picked date into the given TextView as year-month-day, with
     * DatePicker's month raised by one.
     */
    private void showDateTimeDialog(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_date_time_view, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        view.findViewById(R.id.time_picker).setVisibility(View.GONE);
        Button button = (Button) view.findViewById(R.id.btn_submit);
        builder.setView(view);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.init(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DATE), null);

        final Dialog dialog = builder.create();
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                sb.append(String.format("%d-%02d-%02d",
                        datePicker.getYear(), (datePicker.getMonth() + 1), datePicker.getDayOfMonth()));
                textView.setText(sb);
                dialog.dismiss();
            }
        });
    }

    /**
     * Both NumberPickers run over array indices, showing CAR_ID_NAME and CAR_ID as their labels.
     * Confirming joins the two picked entries, so city index 1 with letter index 2 gives "津C", and
     * closes the dialog.
     */
    private void showCarIdDialog(final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_car_id_view, null);
        final NumberPicker numberCity = (NumberPicker) view.findViewById(R.id.number_city);
        final NumberPicker numberId = (NumberPicker) view.findViewById(R.id.number_id);
        numberCity.setDisplayedValues(CAR_ID_NAME);
        numberCity.setMinValue(0);
        numberCity.setMaxValue(CAR_ID_NAME.length - 1);
        numberId.setDisplayedValues(CAR_ID);
        numberId.setMinValue(0);
        numberId.setMaxValue(CAR_ID.length - 1);
        Button button = (Button) view.findViewById(R.id.btn_submit);
        builder.setView(view);
        final Dialog dialog = builder.create();

        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setText(CAR_ID_NAME[numberCity.getValue()] + CAR_ID[numberId.getValue()]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called from onPostCreate when the extra is present, and from chechSubmitAble after the
     * server returns review data. A review status of 1 turns submitting off and grays the button
     * before the form is filled.
     */
    private void updateEditStatus() {
        if(AccountUtils.getCurrentAccount().driverReviewStatus == 1){
        isCheckDriver = false;
        if (Build.VERSION.SDK_INT > 16) {
            mBtnSubmit.setBackground(getResources().getDrawable(R.drawable.selector_primary_rounded_btn_gray));
        } else {
            mBtnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_primary_rounded_btn_gray));
        }
        }
        if (mReviewDrivers != null) {
          initDriverData(mReviewDrivers);
        }
    }

    /**
     * Hides the keyboard, shows a progress dialog and requests the current account's detail,
     * passing the account id twice together with the token to AccountEncrypt.
     */
    private void chechSubmitAble() {
        hideSoftInputMethod();
        showProgressLoading("正在同步数据...");
            mAccountService.getAccountDetail(AccountEncrypt.getAccountDetailEncrypt(AccountUtils.getCurrentAccountId(),AccountUtils.getCurrentAccountId(),
                    AccountUtils.getAccountToken()), new retrofit.Callback<Response<Account>>() {
                @Override
                public void success(Response<Account> reviewDriversResponse, retrofit.client.Response response) {
                    // The answer is handled only while the progress dialog is still shown;
                    // otherwise the response is dropped. The dialog is dismissed only if the
                    // activity is not finishing.
                    if (isProgressShow()) {
                        if (!isFinishing()) {
                            dismissProgressLoading();
                        }

                        if (reviewDriversResponse.code == 401) {
                            Toast.makeText(AccountDetailInputActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(AccountDetailInputActivity.this);
                        } else {
                            // The form is filled only when the answer carries review data.
                            // Otherwise it keeps its defaults and can be filled in by hand.
                            if (reviewDriversResponse.isSuccessed() && reviewDriversResponse.mData != null
                                    && reviewDriversResponse.mData.reviewDrivers != null) {

                            	Account account = reviewDriversResponse.mData;
                                mReviewDrivers = account.reviewDrivers;
                                // The review data is moved into mReviewDrivers and removed from
                                // the account before the account is stored, so the saved account
                                // does not carry it.
                                account.reviewDrivers = null;
                                AccountUtils.setCurrentAccount(account);
                                AccountUtils.save();
                                updateEditStatus();
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isProgressShow()) {
                        if (!isFinishing()) {
                            dismissProgressLoading();
                        }

                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(AccountDetailInputActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AccountDetailInputActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
    }

    /**
     * Fills every field from drivers. Primary fields are set before secondary ones because the
     * copy watchers write into the secondary fields. The isSecondary block then overwrites those
     * copies with the stored secondary values.
     */
    private void initDriverData(ReviewDrivers drivers) {
        mEditAccountDetailName.setText(drivers.name);
        mEditAccountDetailIdcard.setText(drivers.idcard);
        mEditAccountDetailAddress.setText(drivers.address);
        // noBank, type and isSecondary are spinner positions, matching what doSubmit sends.
        mSpinnerAccountDetailNoBank.setSelection(drivers.noBank);
        // Removes any spaces, then regroups the bank number with
        // ArrayStringUtils.addBlankForBankNo for display.
        mEditAccountDetailNo.setText(ArrayStringUtils.addBlankForBankNo(drivers.no.replace(" ", "")));
        mEditAccountDetailOpenName.setText(drivers.openName);
        mEditAccountDetailOpenBank.setText(drivers.openBank);

        mSpinnerAccountDetailType.setSelection(drivers.type);
        String pNo = drivers.primaryNo;
        // "京A12345" splits into the part "12345" and the prefix "京A"; "内蒙古A12345" keeps the
        // prefix "内蒙古A".
        mEditAccountDetailPrimaryNo.setText(pNo.substring(pNo.length() - 5, pNo.length()));
        mTextAccountDetailPrimaryCarName.setText(pNo.substring(0, pNo.length() - 5));

        mTextAccountDetailPrimaryOwner.setText(drivers.primaryOwner);
        mTextAccountDetailPrimaryPhone.setText(drivers.primaryPhone);
        mTextAccountDetailPrimaryAddress.setText(drivers.primaryAddress);
        mTextAccountDetailPrimaryRegisterTime.setText(TimeUtils.formateDateYmd(Long.valueOf(drivers.primaryRegisterTime)));

        // Numeric sizes are shown through String.valueOf.
        mEditAccountDetailTonnage.setText(String.valueOf(drivers.tonnage));
        mEditAccountDetailLen.setText(String.valueOf(drivers.len));
        mEditAccountDetailVolume.setText(String.valueOf(drivers.volume));
        mEditAccountDetailUse.setText(drivers.use);

        // Secondary fields are filled only when isSecondary is 1; otherwise they keep the copies
        // from the primary fields.
        if(drivers.isSecondary ==1){
        mSpinnerAccountDetailIsSecondary.setSelection(drivers.isSecondary);
        String sNo = drivers.secondaryNo;
        // Splits off the last four characters, so "京A1234" gives the part "1234" and the prefix
        // "京A". The stored plate needs at least four characters.
        mEditAccountDetailSecondaryNo.setText(sNo.substring(sNo.length() - 4, sNo.length()));
        mTextAccountDetailSecondaryCarName.setText(sNo.substring(0, sNo.length() - 4));
        mEditAccountDetailSecondaryOwner.setText(drivers.secondaryOwner);
        mTextAccountDetailSecondaryPhone.setText(drivers.secondaryPhone);
        mTextAccountDetailSecondaryAddress.setText(drivers.secondaryAddress);
        mTextAccountDetailSecondaryRegisterTime.setText(TimeUtils.formateDateYmd(Long.valueOf(drivers.secondaryRegisterTime)));
        }

        if (!TextUtils.isEmpty(drivers.remark)) {
            mEditAccountDetailRemark.setText(drivers.remark);
        }


        // Checks the box only when isInsurance is 1.
        if (drivers.isInsurance == 1) {
            mBtnAccountDetailHasInsure.setChecked(true);
        } else {
            mBtnAccountDetailHasInsure.setChecked(false);
        }

        // The stored goods and route tags are passed to the tag views through addTags.
        mTagAccountDetailCategory.addTags(drivers.transportGood);
        mTagAccountDetailRoute.addTags(drivers.transportLine);

        // Each group receives its photo list together with the matching list of keys.
        mPhotoGroupAccountDetailCarLicence.setPhotos(drivers.driversLicense,drivers.driversLicenseKey);
        mPhotoGroupAccountDetailDrivingCard.setPhotos(drivers.drivingLicense,drivers.drivingLicenseKey);
        mPhotoGroupAccountDetailOperation.setPhotos(drivers.serviceLicense,drivers.serviceLicenseKey);

        // The driver photo is set from its stored URL and key without a null check, unlike the
        // registration licence and policy below.
        mPhotoAccountDetailUser.setInternetData(drivers.driverIcon, drivers.driverIconKey);

        // With one key only slot 1 is filled. With more, one slot is filled per key, up to four.
        if(drivers.carPhotoKey.size() != 0) {
            if (drivers.carPhotoKey.size() == 1) {
                mPhotoAccountDetailCar1.setInternetData(drivers.carPhoto.get(0), drivers.carPhotoKey.get(0));
            }else{
                mPhotoAccountDetailCar1.setInternetData(drivers.carPhoto.get(0), drivers.carPhotoKey.get(0));
                mPhotoAccountDetailCar2.setInternetData(drivers.carPhoto.get(1), drivers.carPhotoKey.get(1));
                if (drivers.carPhotoKey.size() > 2)
                    mPhotoAccountDetailCar3.setInternetData(drivers.carPhoto.get(2), drivers.carPhotoKey.get(2));
                if (drivers.carPhotoKey.size() > 3)
                    mPhotoAccountDetailCar4.setInternetData(drivers.carPhoto.get(3), drivers.carPhotoKey.get(3));
            }
        }

        // The registration-licence and policy slots are set only when a URL is present; otherwise
        // they stay empty.
        if (drivers.registerLicense != null) {
            mPhotoAccountDetailRegLicence.setInternetData(drivers.registerLicense, drivers.registerLicenseKey);
        }
        if (drivers.policy != null) {
            mPhotoAccountDetailInsuranceBill.setInternetData(drivers.policy, drivers.policyKey);
        }
    }

    /**
     * Gives each photo group the support fragment manager. This is called from onCreate, before
     * any group slot is clicked.
     */
    private void initPhotoGroup() {
        mPhotoGroupAccountDetailCarLicence.setFragmentManager(getSupportFragmentManager());
        mPhotoGroupAccountDetailOperation.setFragmentManager(getSupportFragmentManager());
        mPhotoGroupAccountDetailDrivingCard.setFragmentManager(getSupportFragmentManager());
    }
}
