/*
 * Lets the user enter a price and pick a unit for a goods item passed in the intent, then sends
 * either a new offer or a change to the existing one through FreightService, with the request
 * built by FreightEncrypt. onCreate reads the goods and picks the mode from whether it already has
 * freights. onPostCreate, which relies on that goods, sets up the service, the spinner and the
 * text watcher. A submit click goes through doSubmit, which validates the price and checks
 * mHasMaking before calling submitFreight or updateFreight. Their callbacks handle a 401 code,
 * success and errors.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.FreightEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.FreightService;
import com.loopeer.android.apps.mobilelogistics.models.Freights;
import com.loopeer.android.apps.mobilelogistics.models.Goods;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.EditTextWatcher;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.RetrofitError;

public class MakeOffersActivity extends BaseActivity {
    /**
     * Milliseconds between a successful response and closing with RESULT_OK, so the success toast
     * appears while this screen is still open.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 1500;
    /**
     * Spinner labels; the selected position, not the label text, is what gets sent as the unit.
     */
    private String[] SPANNER_UNIT = {"(元/吨)", "(元/立方)"};
    @InjectView(R.id.edit_make_offer_price)
    EditText mEditMakeOfferPrice;
    @InjectView(R.id.spinner_make_offer_unit)
    Spinner mSpinnerMakeOfferUnit;
    /**
     * Stays true after a successful request, while the delayed finish is pending, so further taps
     * send nothing.
     */
    private Boolean mHasMaking = false;
    private Goods mGoods;
    /**
     * 0 creates a new offer and 1 updates goods.freights; set once in onCreate and read by
     * doSubmit.
     */
    private int mFreightStatus;
    private FreightService mFreightService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_offers);
        ButterKnife.inject(this);
        mGoods = (Goods) getIntent().getSerializableExtra("goods");
        if (mGoods == null) {
            this.finish();
            return;
        }

        // A goods item without freights gets a new offer; otherwise updateFreight later needs
        // freights.id, so mode 1 is chosen only when it is present.
        if (mGoods.freights == null) {
            setTitle("报价");
            mFreightStatus = 0;
        } else {
            setTitle("修改报价");
            mFreightStatus = 1;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mFreightService = ServiceUtils.getApiService().freightService();
        // With no squares value the spinner is disabled, so the unit stays at position 0, selected
        // by initSpanner.
        if (TextUtils.isEmpty(mGoods.squares)) {
            mSpinnerMakeOfferUnit.setEnabled(false);
        }
        initSpanner();
        initEditTextWatcher();
    }

    private void initEditTextWatcher() {
        mEditMakeOfferPrice.addTextChangedListener(new EditTextWatcher(mEditMakeOfferPrice));
    }

    @OnClick(R.id.btn_submit)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                doSubmit();
                break;
        }
    }

    private void initSpanner() {
        mSpinnerMakeOfferUnit.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_spinner_item, SPANNER_UNIT));
        mSpinnerMakeOfferUnit.setSelection(0, true);
    }

    private void doSubmit() {
        // A tap while an offer is in flight sends nothing; the flag is set when a request goes out
        // and cleared when it fails.
        synchronized (mHasMaking) {
            if (mHasMaking) {
                return;
            } else {
                mHasMaking = false;
            }
        }

        String priceString = mEditMakeOfferPrice.getText().toString().trim();
        if (TextUtils.isEmpty(priceString)) {
            Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The limit is inclusive: 100000 passes, while 100000.01 is rejected with a toast and
            // nothing is sent.
            Double price = Double.valueOf(priceString);
            if (price > 100000) {
                Toast.makeText(this, "报价不能超过100000", Toast.LENGTH_SHORT).show();
            } else {
                // Spinner position, 0 or 1, matching the order of SPANNER_UNIT.
                int unit = mSpinnerMakeOfferUnit.getSelectedItemPosition();
                // The flag is set before the request starts, so a second tap during the call
                // returns early at the check above.
                mHasMaking = true;
                switch (mFreightStatus) {
                    case 0:
                        submitFreight(unit, price);
                        break;
                    case 1:
                        updateFreight(unit, price);
                        break;
                }
            }
        }
    }

    private void submitFreight(final int unit, final Double price) {
        // The price goes out in hundredths, rounded half up, e.g. 12.346 becomes 1234.6 + 0.5 =
        // 1235.1, then 1235; the 100000 limit gives at most 10000000, which fits in an int.
        mFreightService.submitFreight(

                FreightEncrypt.submitFreightEncrypt(AccountUtils.getCurrentAccountId(),
                        AccountUtils.getAccountToken(),
                        mGoods.id,
                        unit,
                        (int) (price * 100 + 0.5)),
                new retrofit.Callback<Response<Freights>>() {
                    @Override
                    public void success(Response<Freights> freightsResponse, retrofit.client.Response response) {
                        // A 401 code in the response body is checked before isSuccessed and sends
                        // the user to log in again, leaving mHasMaking set.
                        if (freightsResponse.code == 401) {
                            Toast.makeText(MakeOffersActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(MakeOffersActivity.this);
                        } else {
                            if (freightsResponse.isSuccessed()) {
                                Toast.makeText(MakeOffersActivity.this, "报价成功", Toast.LENGTH_SHORT).show();
                                // Retrofit delivers callbacks on the Android main thread, so this
                                // Handler posts to the main looper and the activity closes there.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, SPLASH_DISPLAY_LENGTH);
                            } else {
                                // Clearing the flag after a server rejection lets the user correct
                                // the price and tap submit again.
                                mHasMaking = false;
                                Toast.makeText(MakeOffersActivity.this, freightsResponse.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mHasMaking = false;
                        // Network failures show a fixed string resource; any other kind shows the
                        // RetrofitError message.
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(MakeOffersActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MakeOffersActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Same flow as submitFreight, except that it sends the existing freight's id and its argument
     * order is account id, freight id, then token.
     */
    private void updateFreight(int unit, Double price) {
        mFreightService.updateFreight(

                FreightEncrypt.updateFreightEncrypt(AccountUtils.getCurrentAccountId(),
                        mGoods.freights.id,
                        AccountUtils.getAccountToken(),
                        unit,
                        (int) (price * 100 + 0.5)),
                new retrofit.Callback<Response<Freights>>() {
                    @Override
                    public void success(Response<Freights> freightsResponse, retrofit.client.Response response) {
                        if (freightsResponse.code == 401) {
                            Toast.makeText(MakeOffersActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                            NavUtils.reLogin(MakeOffersActivity.this);
                        } else {
                            if (freightsResponse.isSuccessed()) {
                                Toast.makeText(MakeOffersActivity.this, "修改报价成功", Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }, SPLASH_DISPLAY_LENGTH);
                            } else {
                                mHasMaking = false;
                                Toast.makeText(MakeOffersActivity.this, freightsResponse.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mHasMaking = false;
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(MakeOffersActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MakeOffersActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
