/*
 * This is the account registration screen. It collects a phone number, an SMS captcha, a password
 * and a role, and sends them as an encrypted request through the account service. On success it
 * returns the phone and password to the caller as the activity result. The captcha button checks
 * the phone number, starts a shared countdown that locks the button, and requests the code. The
 * countdown is created lazily in mTimer and cancelled on up, back, finishing stop and destroy.
 * Views are injected in onCreate, while the service and the role spinner are set up in
 * onPostCreate, before any click can use them.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TextMatcherUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.edit_register_phone)
    EditText mEditRegisterPhone;
    @InjectView(R.id.edit_register_captcha)
    EditText mEditRegisterCaptcha;
    @InjectView(R.id.edit_register_password)
    EditText mEditRegisterPassword;
    @InjectView(R.id.btn_captcha)
    Button mBtnCaptcha;
    @InjectView(R.id.spinner_register_role)
    Spinner mSpinnerRegisterRole;
    @InjectView(R.id.checkbox_order_confirm)
    CheckBox mCheckboxOrderConfirm;
    private AccountService mAccountService;
    /**
     * The order of this array sets the role index sent on registration: the first label is
     * position 0 and the second is position 1.
     */
    private final String[] ROLE_LIST = {"托运方", "承运方"};
    /**
     * Stays null until the first valid captcha request, then is reused for every later request.
     */
    private CountDownTimer mTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because injection looks views up in the layout that was just
        // inflated.
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAccountService = ServiceUtils.getApiService().accountService();
        mSpinnerRegisterRole.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_spinner_item, ROLE_LIST));
        // Preselects the first role, so getSelectedItemPosition returns 0 unless the user picks
        // the other entry.
        mSpinnerRegisterRole.setSelection(0, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including up, cancels the countdown before the base class handles it.
        closeTimer();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closeTimer();
        super.onBackPressed();
    }

    @OnClick({R.id.btn_captcha, R.id.container_order_confirm_protocol, R.id.btn_reg})
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_captcha:
                getCaptcha();
                break;
            case R.id.btn_reg:
                doRegist();
                break;
            case R.id.container_order_confirm_protocol:
                // The agreement URL comes from preferences and is passed to the web view under the
                // "web_url" key.
                String url = PrefUtils.getPrefAgreementUrl(this);
                startActivity(new Intent(RegisterActivity.this, WebViewActivity.class)
                        .putExtra("web_url", url));
                break;
        }
    }

    private void getCaptcha() {
        // Trimming means an input of only spaces counts as empty and shows the empty-phone toast.
        final String phone = mEditRegisterPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(RegisterActivity.this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (!TextMatcherUtils.isPhone(phone)) {
            Toast.makeText(RegisterActivity.this, R.string.matcher_phone_error, Toast.LENGTH_SHORT).show();
        } else {
            // The timer starts before the request is sent, so the button stays locked for the full
            // countdown even if the request fails.
            if (mTimer == null) {
                createCountDownTimer();
            }
            mTimer.start();
            mAccountService.getcaptcha(AccountEncrypt.getcaptchaEncrypt(phone), new Callback<Response>() {
                @Override
                public void success(Response captchaResponse, retrofit.client.Response response) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }
                    // A reply the server marks as unsuccessful shows the server's message; a
                    // successful reply shows nothing further.
                    if (!captchaResponse.isSuccessed()) {
                        Toast.makeText(RegisterActivity.this, captchaResponse.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network-kind errors show a fixed string resource; every other kind shows
                    // RetrofitError's own message.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(RegisterActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /** 60-second countdown that keeps the captcha button disabled until it finishes. */
    private void createCountDownTimer() {
        // The countdown runs for 60,000 ms in total, with a tick every 1,000 ms.
        mTimer = new CountDownTimer(60*1000, 1*1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates the count: 59,400 ms left gives 59, so the button
                // reads "59" followed by the fixed label.
                mBtnCaptcha.setText(millisUntilFinished/1000+"S重新获取");
                try {
                    Thread.sleep(100);
                    // Each tick reapplies the gray background and the disabled state, so the
                    // button stays locked while counting.
                    mBtnCaptcha.setBackgroundColor(getResources().getColor(R.color.gray_btn_pressed));
                    mBtnCaptcha.setEnabled(false);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            public void onFinish() {
                // setBackground exists only from API 16 on. Because the check is strictly greater
                // than 16, API 16 itself also takes the older setBackgroundDrawable path.
                if (Build.VERSION.SDK_INT > 16) {
                    mBtnCaptcha.setBackground(getResources().getDrawable(R.drawable.selector_primary_btn));
                }else {
                    mBtnCaptcha.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_primary_btn));                }
                // Restores the clickable button, with a label that no longer shows a count.
                mBtnCaptcha.setEnabled(true);
                mBtnCaptcha.setText("重新获取");
            }
        };
    }

    private void doRegist() {
        // The agreement checkbox is checked before any field is read, so an unchecked box blocks
        // registration with just this toast.
        if (!mCheckboxOrderConfirm.isChecked()) {
            Toast.makeText(RegisterActivity.this, R.string.register_read_policy, Toast.LENGTH_SHORT).show();
        }else {
            final String phone = mEditRegisterPhone.getText().toString().trim();
            final String captcha = mEditRegisterCaptcha.getText().toString().trim();
            final String password = mEditRegisterPassword.getText().toString().trim();
            final int role = mSpinnerRegisterRole.getSelectedItemPosition();
            // The checks run in order, and only the first failing one shows its toast.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(RegisterActivity.this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(captcha)) {
                Toast.makeText(RegisterActivity.this, R.string.captcha_can_not_empty, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(RegisterActivity.this, R.string.password_can_not_empty, Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6){
                Toast.makeText(RegisterActivity.this, R.string.new_password_not_six, Toast.LENGTH_SHORT).show();
            } else {
                hideSoftInputMethod();
                showProgressLoading("正在注册...");
                mAccountService.register(AccountEncrypt.registerEncrypt(phone, captcha, password, role), new Callback<Response<Account>>() {
                    @Override
                    public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                        // The reply is acted on only while isProgressShow() reports the loading
                        // indicator as shown; otherwise it is dropped with no toast and no finish.
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            if (!accountResponse.isSuccessed()) {
                                Toast.makeText(RegisterActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                            } else {
                                // Returns the trimmed phone and password to the caller under the
                                // "phone" and "password" keys, then closes the screen.
                                setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("password", password));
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
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(RegisterActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a screen that goes away stops the countdown; one left for a moment, say to read the
        // SMS, keeps it running, so the captcha button unlocks in the end.
        if (mTimer != null && isFinishing()) {
            mTimer.cancel();
        }
    }

    /**
     * A null-safe cancel, shared by the up, back and destroy paths, for the case where no captcha
     * was ever requested.
     */
    private void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before reset nulls mBtnCaptcha, since a later tick or finish
        // would otherwise call methods on a null field.
        closeTimer();
        ButterKnife.reset(this);
    }
}
