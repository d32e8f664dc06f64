/*
 * Screen where the signed-in user fills in a goods listing (route, category, weight, count, pickup
 * window, plus optional worth, squares, photo and remark) and publishes it. onPostCreate fills in
 * the start address from the app's last known location. Address and photo pickers report back
 * through onActivityResult. The date-time dialog writes a fixed text format that the same dialog
 * later parses back. doSubmit checks and normalises the fields, sends the request built by
 * GoodsEncrypt and, on success, opens the invitation screen, starts the photo upload service and
 * finishes. The chosen addresses and the expanded state are kept across recreation through the
 * saved-instance bundle.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.talrarel.network.Response;
import com.talrarel.util.Strings;
import com.loopeer.android.apps.mobilelogistics.MobileLogisticsApp;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.GoodsEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.GoodsService;
import com.loopeer.android.apps.mobilelogistics.models.Address;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.GetPhotoDialogFragment;
import com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.EditTextWatcher;
import com.loopeer.android.apps.mobilelogistics.util.ImageUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import retrofit.RetrofitError;

public class PublishGoodsActivity extends BaseActivity {

    /**
     * These fields are assigned by the injector in onCreate and nulled in onDestroy, so they must
     * stay non-private.
     */
    @InjectView(R.id.text_start_address)
    TextView mStartAddressLabel;
    @InjectView(R.id.text_end_address)
    TextView mEndAddressLabel;
    @InjectView(R.id.edit_publish_goods_category)
    EditText mEditPublishGoodsCategory;
    @InjectView(R.id.edit_publish_goods_weight)
    EditText mEditPublishGoodsWeight;
    @InjectView(R.id.edit_publish_goods_number)
    EditText mEditPublishGoodsNumber;
    @InjectView(R.id.edit_publish_goods_start_time)
    TextView mEditPublishGoodsStartTime;
    @InjectView(R.id.container_publish_goods_start_time)
    RelativeLayout mContainerPublishGoodsStartTime;
    @InjectView(R.id.edit_publish_goods_end_time)
    TextView mEditPublishGoodsEndTime;
    @InjectView(R.id.container_publish_goods_end_time)
    RelativeLayout mContainerPublishGoodsEndTime;
    @InjectView(R.id.container_publish_goods_expand)
    LinearLayout mContainerPublishGoodsExpand;
    @InjectView(R.id.btn_publish_goods_expand)
    TextView mBtnPublishGoodsExpand;
    @InjectView(R.id.edit_publish_goods_worth)
    EditText mEditPublishGoodsWorth;
    @InjectView(R.id.edit_publish_goods_squares)
    EditText mEditPublishGoodsSquares;
    @InjectView(R.id.photo_publish_goods)
    SquarePhotoView mPhotoPublishGoods;
    @InjectView(R.id.edit_publish_goods_remark)
    EditText mEditPublishGoodsRemark;

    /**
     * Chosen start and end addresses. doSubmit refuses to publish while either is null. The start
     * address may come from the device location, and both may come from SelectAddressActivity or
     * the saved bundle.
     */
    private Address mStartAddress;
    private Address mEndAddress;
    /**
     * Whether the optional section is visible. doExpand toggles it and recoverExpand replays it.
     */
    private boolean isExpanded = false;
    private GoodsService mGoodsService;
    /**
     * Maps the photo's upload key to its local file path. setUploadValue clears it before each
     * put, so it holds at most one entry.
     */
    private HashMap<String, String> mUploadValues;
    private int year;
    private int month;
    private int day;


    public static final String IS_START = "is_start";
    /**
     * Request codes for startActivityForResult. Each must differ from the others so
     * onActivityResult can tell the replies apart.
     */
    private final int RESULT_SELECT_PHOTO = 2001;
    private final int RESULT_TAKE_PHOTO = 2003;
    private final int RESULT_START_ADDRESS = 2004;
    private final int RESULT_END_ADDRESS = 2005;
    /**
     * Extra read from the camera screen's reply to get the taken photo's path.
     */
    private final String EXTRA_PHOTO_URL = "extra_photo_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_goods);
        // Must follow setContentView, because the injector looks the ids up in the layout that
        // call just set.
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The API service and the upload map are created here and kept for the activity's life;
        // doSubmit and setUploadValue rely on them.
        mGoodsService = ServiceUtils.getApiService().goodsService();
        mUploadValues = new HashMap<>();

        // The prefill happens only when the last location carries an address string. Otherwise
        // mStartAddress is left as it is and the user must pick one.
        BDLocation location = MobileLogisticsApp.getInstance().mUserLocation.mLocation;
        if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
            Address address = new Address();
            address.province = location.getProvince();
            address.city = location.getCity();
            address.county = location.getDistrict();
            // A present floor is appended to the street with no separator, e.g. street "X Road"
            // and floor "3F" give "X Road3F".
            if (!TextUtils.isEmpty(location.getFloor())) {
                address.detail = location.getStreet() + location.getFloor();
            } else {
                address.detail = location.getStreet();
            }

            // The label shows the full location text, while mStartAddress keeps the split parts
            // that doSubmit sends.
            mStartAddressLabel.setText(location.getAddrStr());
            mStartAddress = address;
        }

        // Watchers go only on the squares and weight fields, the two values doSubmit parses as
        // decimals.
        initEditTextWatcher();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEditTextWatcher() {
        mEditPublishGoodsSquares.addTextChangedListener(new EditTextWatcher(mEditPublishGoodsSquares));
        mEditPublishGoodsWeight.addTextChangedListener(new EditTextWatcher(mEditPublishGoodsWeight));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the injector's reset so the activity stops holding references to the destroyed
        // views.
        ButterKnife.reset(this);
    }


    @OnClick({R.id.btn_submit, R.id.edit_publish_goods_start_time, R.id.container_publish_goods_start_time
            , R.id.container_publish_goods_end_time, R.id.edit_publish_goods_end_time, R.id.btn_publish_goods_expand
            , R.id.container_start_address, R.id.container_end_address, R.id.photo_publish_goods
    })
    public void onClick(View view) {
        // Every bound view shares this handler and the switch tells them apart by id; an id not
        // listed does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                doSubmit();
                break;
            case R.id.container_publish_goods_start_time:
            case R.id.edit_publish_goods_start_time:
                // Flag 0 picks the start defaults (tomorrow at 10:00); any other value picks the
                // end defaults (the day after tomorrow at 17:00).
                showDateTimeDialog(mEditPublishGoodsStartTime, 0);
                break;
            case R.id.container_publish_goods_end_time:
            case R.id.edit_publish_goods_end_time:
                showDateTimeDialog(mEditPublishGoodsEndTime, 1);
                break;
            case R.id.btn_publish_goods_expand:
                doExpand();
                break;
            case R.id.container_start_address:
                // Passes the current address, which may be null, so the picker can start from it.
                // The reply comes back in onActivityResult under RESULT_START_ADDRESS.
                startActivityForResult(new Intent(this, SelectAddressActivity.class).putExtra("address", mStartAddress), RESULT_START_ADDRESS);
                break;
            case R.id.container_end_address:
                // Differs from the start request only by the extra "end" = 1 and its own request
                // code.
                startActivityForResult(new Intent(this, SelectAddressActivity.class).putExtra("end", 1)
                        .putExtra("address", mEndAddress), RESULT_END_ADDRESS);
                break;
            case R.id.photo_publish_goods:
                doPhotoClick();
                break;
        }
    }

    private void doSubmit() {
        // All fields are read before the checks. The labels' text is sent as the display address,
        // alongside the split Address parts.
        String startAddress = mStartAddressLabel.getText().toString().trim();
        String endAddress = mEndAddressLabel.getText().toString().trim();
        String category = mEditPublishGoodsCategory.getText().toString().trim();
        String weight = mEditPublishGoodsWeight.getText().toString().trim();
        String number = mEditPublishGoodsNumber.getText().toString().trim();
        String startTime = mEditPublishGoodsStartTime.getText().toString().trim();
        String endTime = mEditPublishGoodsEndTime.getText().toString().trim();
        String worth = mEditPublishGoodsWorth.getText().toString().trim();
        String squares = mEditPublishGoodsSquares.getText().toString().trim();
        String remark = mEditPublishGoodsRemark.getText().toString().trim();
        String goodsPhotoUrl = mPhotoPublishGoods.getUploadImageKey();

        // Checks run in screen order. The first failure shows its toast and returns, so one tap
        // gives at most one message.
        if (mStartAddress == null) {
            Toast.makeText(this, R.string.good_start_address_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndAddress == null) {
            Toast.makeText(this, R.string.good_end_address_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(category)) {
            Toast.makeText(this, R.string.good_category_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(weight)) {
            Toast.makeText(this, R.string.good_weight_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(number)) {
            Toast.makeText(this, R.string.good_number_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        if (Strings.isBlank(startTime)) {
            Toast.makeText(this, R.string.good_start_time_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (Strings.isBlank(endTime)) {
            Toast.makeText(this, R.string.good_end_time_can_not_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // A leading dot reads as "0." and a trailing one is dropped, so ".5" gives "0.5", "5."
        // gives "5" and a lone "." gives "0".
        if (worth.endsWith(".") || worth.startsWith(".")) {
            // Worth is optional and has no range check; an empty value passes through unchanged
            // because it neither starts nor ends with a dot.
            worth = ("0" + worth).replaceAll("\\.$", "").replaceFirst("^0(?=\\d)", "");
        }
        if (weight.endsWith(".") || weight.startsWith(".")) {
            weight = ("0" + weight).replaceAll("\\.$", "").replaceFirst("^0(?=\\d)", "");
        }
        // Weight is non-blank at this point, so it is parsed. Anything above 100 is refused:
        // "100.5" fails while "100" passes.
        if (Double.valueOf(weight) > 100) {
            Toast.makeText(this, R.string.good_weight_too_large, Toast.LENGTH_SHORT).show();
            return;
        }

        if (squares.endsWith(".") || squares.startsWith(".")) {
            squares = ("0" + squares).replaceAll("\\.$", "").replaceFirst("^0(?=\\d)", "");
        }
        // Squares is optional, so the 500 limit applies only to an entered value: "" passes and
        // "500.1" is refused.
        if (!TextUtils.isEmpty(squares)) {
            if (Double.valueOf(squares) > 500) {
                Toast.makeText(this, R.string.good_square_too_large, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The callbacks below act only while this progress dialog is still showing.
        hideSoftInputMethod();
        showProgressLoading("正在发布...");

        // The current account id fills the first two arguments, and number is parsed with
        // Integer.valueOf before sending.
        mGoodsService.publishGoods(GoodsEncrypt.publishGoodsEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getCurrentAccountId(),
                AccountUtils.getAccountToken(), startAddress, endAddress, mStartAddress.province, mStartAddress.city,
                mStartAddress.county, mStartAddress.detail, mEndAddress.province, mEndAddress.city, mEndAddress.county, mEndAddress.detail,
                category, weight, Integer.valueOf(number), startTime, endTime, worth, squares, goodsPhotoUrl, remark), new retrofit.Callback<Response<Goods>>() {
            @Override
            public void success(Response<Goods> response, retrofit.client.Response response2) {
                // If the progress dialog is already gone, the reply is ignored. Dismissal is
                // skipped when the activity is already finishing.
                if (isProgressShow()) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }
                    // Code 401 sends the user back to login; any other unsuccessful reply shows
                    // the server's message.
                    if (response.code == 401) {
                        Toast.makeText(PublishGoodsActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                        NavUtils.reLogin(PublishGoodsActivity.this);
                    } else if (!response.isSuccessed()) {
                        Toast.makeText(PublishGoodsActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    } else if (response.mData != null) {
                        // Only a success that carries data moves on. The invitation screen opens,
                        // the photo upload runs in a service so it does not depend on this
                        // activity, and the screen closes. A success without data leaves the form
                        // open.
                        NavUtils.startInvitationActivity(PublishGoodsActivity.this, response.mData);
                        startUploadPhoto();
                        finish();
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (isProgressShow()) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }

                    // Network errors get a fixed message; any other kind shows the error's own
                    // message.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(PublishGoodsActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PublishGoodsActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    private void startUploadPhoto() {
        // With no photo chosen there is nothing to upload, so no service is started.
        if (mUploadValues.size() == 0) {
            return;
        }
        startService(new Intent(this, UploadPhotoService.class)
                .putExtra("upload_photo", mUploadValues));
    }


    private void doPhotoClick() {
        new GetPhotoDialogFragment.Builder(getSupportFragmentManager())
                .setPositiveListener(new GetPhotoDialogFragment.ClickListener() {
                    @Override
                    public void click() {
                        //拍照
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Camera capture starts only when external storage is mounted;
                            // otherwise a toast is shown and nothing starts.
                            ActivityCompat.startActivityForResult(PublishGoodsActivity.this,
                                    new Intent(PublishGoodsActivity.this, UseCameraActivity.class),
                                    RESULT_TAKE_PHOTO, null);
                        } else {
                            Toast.makeText(PublishGoodsActivity.this, "内存卡不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeListener(new GetPhotoDialogFragment.ClickListener() {
            @Override
            public void click() {
                //从相册选取
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery reply is handled under RESULT_SELECT_PHOTO.
                startActivityForResult(i, RESULT_SELECT_PHOTO);
            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null addresses are left out. recoverData then reads null for them, and recoverAddress
        // leaves their labels alone.
        if (mStartAddress != null) {
            outState.putSerializable("start_address", mStartAddress);
        }
        if (mEndAddress != null) {
            outState.putSerializable("end_address", mEndAddress);
        }
        // Stored as a boxed Boolean through putSerializable. recoverData reads it back with
        // getBoolean, which gives false if the key is absent.
        outState.putSerializable("publish_goods_expand", isExpanded);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies are told apart only by request code and non-null data. An exception in any
        // branch is printed and swallowed, so the earlier state stays in place.
        try {
            if (requestCode == RESULT_SELECT_PHOTO && data != null) {
                //从相册取图片
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                    // The content Uri is turned into a file path because setUploadValue loads and
                    // stores a File path.
                    String url = ImageUtils.getPathOfPhotoByUri(this, mImageCaptureUri);
                    setUploadValue(url);
                }
            } else if (requestCode == RESULT_TAKE_PHOTO && data != null) {
                //拍照完成
                String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
                if (photoUrl != null) {
                    setUploadValue(photoUrl);
                }
            } else if (requestCode == RESULT_START_ADDRESS && data != null) {
                // The returned address replaces the current one, and the label shows its formatted
                // text.
                mStartAddress = (Address) data.getSerializableExtra("address");
                mStartAddressLabel.setText(mStartAddress.getAddress());
            } else if (requestCode == RESULT_END_ADDRESS && data != null) {
                mEndAddress = (Address) data.getSerializableExtra("address");
                mEndAddressLabel.setText(mEndAddress.getAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUploadValue(String url) {
        // Shows a 300 by 300 centre-cropped preview of the local file in the photo view.
        ServiceUtils.getExternalPicasso(this).load(new File(url))
                .resize(300, 300)
                .centerCrop().into(mPhotoPublishGoods);
        // The key is "goods_", then the account id, "_" and the current millis; account 42 gives
        // "goods_42_" followed by the millis. Each new pick makes a new key.
        String key = "goods_" + AccountUtils.getCurrentAccountId() + "_" + System.currentTimeMillis();
        mPhotoPublishGoods.setUploadKey(key);
        // Clearing first means only the latest photo is uploaded.
        mUploadValues.clear();
        mUploadValues.put(key, url);
    }

    private void doExpand() {
        // Each tap flips the section's visibility and switches the button text between the
        // collapse and expand strings.
        if (!isExpanded) {
            mContainerPublishGoodsExpand.setVisibility(View.VISIBLE);
            isExpanded = true;
            mBtnPublishGoodsExpand.setText(getResources().getString(R.string.goods_collapse));
        } else {
            mContainerPublishGoodsExpand.setVisibility(View.GONE);
            isExpanded = false;
            mBtnPublishGoodsExpand.setText(getResources().getString(R.string.goods_expand));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        recoverData(savedInstanceState);
    }

    /**
     * Called from onRestoreInstanceState, which the framework calls only with a saved bundle, so
     * the bundle is not null here.
     */
    private void recoverData(Bundle saveInstanceState) {
        mStartAddress = (Address) saveInstanceState.getSerializable("start_address");
        mEndAddress = (Address) saveInstanceState.getSerializable("end_address");
        isExpanded = saveInstanceState.getBoolean("publish_goods_expand");

        // Reapplies the view state from the restored fields. recoverExpand sets visibility
        // directly instead of toggling, so isExpanded is not flipped again.
        recoverExpand();
        recoverAddress();
    }

    private void recoverAddress() {
        if (mStartAddress != null) {
            mStartAddressLabel.setText(mStartAddress.getAddress());
        }
        if (mEndAddress != null) {
            mEndAddressLabel.setText(mEndAddress.getAddress());
        }
    }

    private void recoverExpand() {
        if (isExpanded) {
            mContainerPublishGoodsExpand.setVisibility(View.VISIBLE);
            mBtnPublishGoodsExpand.setText(getResources().getString(R.string.goods_collapse));
        } else {
            mContainerPublishGoodsExpand.setVisibility(View.GONE);
            mBtnPublishGoodsExpand.setText(getResources().getString(R.string.goods_expand));
        }
    }


    private void showDateTimeDialog(final TextView textView, int startOrEnd) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_date_time_view, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        Button button = (Button) view.findViewById(R.id.btn_submit);
        builder.setView(view);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Every time change snaps the minutes back to 0, so only whole hours can be
                // picked.
                timePicker.setCurrentMinute(0);
            }
        });

        // Default date: tomorrow for the start time and the day after tomorrow for the end time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (startOrEnd == 0) {
            calendar.add(Calendar.DATE, 1);
        } else {
            calendar.add(Calendar.DATE, 2);
        }
        // An existing value takes the place of the default. Its month is 1-based in the text, so 1
        // is subtracted for DatePicker's 0-based months.
        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
            String[] date = getDate(textView);
            datePicker.init(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 1, Integer.valueOf(date[2]), null);
        } else {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
        }

        timePicker.setIs24HourView(true);
        Integer hour = 0;
        if (startOrEnd == 0) {
            hour = 10;
        } else {
            hour = 17;
        }
        // getHour parses the hour back out of text written by the submit button below.
        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
            hour = getHour(textView);
        }
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(0);

        final Dialog dialog = builder.create();
        dialog.show();

        // The commit button sits inside the inflated view, not among the dialog's own buttons, so
        // its handler dismisses the dialog itself.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Writes year, two-digit month, two-digit day, a space, the unpadded hour and
                // ":00"; hour 9 ends the text with " 9:00". getDate and getHour depend on this
                // layout.
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
                        datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                sb.append(" ");
                sb.append(timePicker.getCurrentHour()).append(":").append("00");
                textView.setText(sb);

                dialog.dismiss();
            }
        });

    }

    private String[] getDate(TextView textView) {
        // Takes the first ten characters, the date part, and splits them on '-' into year, month
        // and day strings.
        return textView.getText().toString().trim().substring(0, 10).split("-");
    }

    private int getHour(TextView textView) {
        // Index 11 is just past the space after the ten-character date, so a text ending " 17:00"
        // yields "17" and one ending " 9:00" yields "9".
        String text = textView.getText().toString().trim();
        // the hour is not zero-padded, so it may be one or two digits
        String hour = text.substring(11, text.indexOf(':', 11));
        return Integer.valueOf(hour);
    }

}
