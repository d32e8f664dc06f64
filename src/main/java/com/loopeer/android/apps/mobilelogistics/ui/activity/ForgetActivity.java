/*
 * Resets a forgotten password in two steps: requesting a captcha for a phone number, then
 * submitting the phone, captcha and new password. A captcha request starts a 60-second countdown
 * that disables the captcha button until it ends. The timer is created on first use and kept for
 * later requests. It is cancelled on back, on any options item, on a successful reset and in
 * onDestroy. A successful reset returns RESULT_OK with the phone in the "phone" extra and
 * finishes.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.loopeer.android.apps.mobilelogistics.util.TextMatcherUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ForgetActivity extends BaseActivity {
    private AccountService mAccountService;
    /**
     * Created lazily by getCaptcha and null until the first valid captcha request; closeTimer
     * copes with that.
     */
    private CountDownTimer mTimer;

    @InjectView(R.id.edit_forget_phone)
    EditText mEditForgetPhone;

    @InjectView(R.id.edit_forget_captcha)
    EditText mEditForgetCaptcha;

    @InjectView(R.id.btn_captcha)
    Button mBtnCaptcha;

    @InjectView(R.id.edit_forget_password)
    EditText mEditForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @OnClick({R.id.btn_submit, R.id.btn_captcha})
        public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                doSubmit();
                break;
            case R.id.btn_captcha:
                getCaptcha();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancels the countdown before handling any menu or toolbar item, so ticks stop changing
        // the button while the screen is left.
        closeTimer();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closeTimer();
        super.onBackPressed();
    }

    private void getCaptcha(){
        // The phone must be non-empty and pass TextMatcherUtils.isPhone; either failure only shows
        // a toast, and no timer or request starts.
        final String phone = mEditForgetPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(ForgetActivity.this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if(!TextMatcherUtils.isPhone(phone)){
            Toast.makeText(ForgetActivity.this, R.string.matcher_phone_error, Toast.LENGTH_SHORT).show();
        } else {
            if(mTimer == null){
                createCountDownTimer();
            }
            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute whether or not the request succeeds.
            mTimer.start();
            // The phone is passed through AccountEncrypt before sending; the reply carries no data
            // this screen uses.
            mAccountService.getcaptcha(AccountEncrypt.getcaptchaEncrypt(phone), new Callback<Response>() {
                @Override
                public void success(com.talrarel.network.Response result, retrofit.client.Response response) {
                    if(!isFinishing()) {
                        dismissProgressLoading();
                    }
                    // A 401 only shows a toast here, and a successful reply shows nothing; the
                    // user just waits for the captcha.
                    if(result.code == 401){
                        Toast.makeText(ForgetActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                    }else {
                        if (!result.isSuccessed()){
                            Toast.makeText(ForgetActivity.this, result.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(ForgetActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ForgetActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    private void doSubmit() {
        // Each field is trimmed before checking. Checks run in order phone, captcha, password,
        // then length, and only the first failure is reported. For example, "  abc12 " trims to 5
        // characters and gets the six-character message.
        final String phone = mEditForgetPhone.getText().toString().trim();
        final String password = mEditForgetPassword.getText().toString().trim();
        String captcha = mEditForgetCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(ForgetActivity.this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(ForgetActivity.this, R.string.captcha_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(ForgetActivity.this, R.string.password_can_not_empty, Toast.LENGTH_SHORT).show();
        }else if (password.length() < 6) {
            Toast.makeText(ForgetActivity.this, R.string.new_password_not_six, Toast.LENGTH_SHORT).show();
        } else {
            // The progress indicator shown here is what both callbacks check before acting on the
            // reply.
            hideSoftInputMethod();
            showProgressLoading("正在处理...");
            // All three values go through AccountEncrypt together; the returned Account is not
            // used here.
            mAccountService.findPassword(AccountEncrypt.findPasswordEncrypt(phone,captcha,password), new Callback<Response<Account>>() {
                @Override
                public void success(com.talrarel.network.Response<Account> result, retrofit.client.Response response) {
                    if (isProgressShow()) {
                        if(!isFinishing()) {
                            dismissProgressLoading();
                        }
                        if (result.isSuccessed()) {
                            // The countdown is stopped before finishing, and the trimmed phone is
                            // handed back to the caller in the "phone" extra.
                            closeTimer();
                            setResult(RESULT_OK, new Intent().putExtra("phone", phone));
                            finish();
                        } else {
                            Toast.makeText(ForgetActivity.this, result.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isProgressShow()) {
                        if(!isFinishing()) {
                            dismissProgressLoading();
                        }
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(ForgetActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ForgetActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    private void createCountDownTimer(){
        // 60 second countdown, ticking every second
        mTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division turns milliseconds into whole seconds, e.g. 59400 becomes 59,
                // shown as "59S重新获取".
                mBtnCaptcha.setText(millisUntilFinished / 1000 + "S重新获取");
                 try {
                     // Each tick sleeps 100 ms on the thread running the timer, then re-applies
                     // the gray background and disables the button. Because this repeats every
                     // tick, the button stays locked for the whole countdown. If the sleep is
                     // interrupted, that tick only updates the text.
                     Thread.sleep(100);
                     mBtnCaptcha.setBackgroundColor(getResources().getColor(R.color.gray_btn_pressed));
                     mBtnCaptcha.setEnabled(false);
                 } catch (InterruptedException e) {
                     e.printStackTrace();
                 }
            }

            @Override
            public void onFinish(){
                // setBackground is used only above API 16; older devices get setBackgroundDrawable
                // with the same selector.
                if(Build.VERSION.SDK_INT > 16) {
                    mBtnCaptcha.setBackground(getResources().getDrawable(R.drawable.selector_primary_btn));
                }else {
                    mBtnCaptcha.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_primary_btn));
                }
                mBtnCaptcha.setEnabled(true);
                mBtnCaptcha.setText("重新获取");
            }
        };
    }

    /**
     * Does nothing when no captcha was ever requested and the timer is still null.
     */
    private void closeTimer(){
        if(null != mTimer)
            mTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before reset nulls mBtnCaptcha, so no pending tick or finish
        // reaches the cleared field.
        closeTimer();
        ButterKnife.reset(this);
    }
}
