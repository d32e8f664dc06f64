/*
 * Login screen: it takes a phone and password, sends them through the account service, and on
 * success stores the account, registers for push and opens the main screen. The register and
 * forget-password buttons start other screens for a result. onActivityResult copies the returned
 * phone back into the field, and for registration also the password. isResult keeps onResume from
 * overwriting those fields with the saved phone. isRestart is read from the launch intent and
 * passed on to the register and main screens.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talrarel.network.Response;
import com.talrarel.util.Strings;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.push.PushUtils;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.edit_login_phone)
    EditText mPhoneEdit;
    @InjectView(R.id.edit_login_password)
    EditText mPasswordEdit;

    /**
     * Set in onPostCreate, after onCreate has bound the views, and used only by doLogin.
     */
    private AccountService mAccountService;

    private final int REQUEST_REG = 201;
    private final int REQUEST_FORGET = 202;
    /**
     * Set once a returned phone has been written into the fields and never cleared, so from then
     * on onResume no longer fills in the saved phone.
     */
    private boolean isResult = false;
    private boolean isRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        isRestart = getIntent().getBooleanExtra("is_restart", false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onActivityResult, so without the isResult check the saved phone
        // would replace the one just returned. The whole text is selected so that typing replaces
        // it.
        if (PrefUtils.getPrefLoginPhone(this) != null && !isResult) {
            mPhoneEdit.setText(PrefUtils.getPrefLoginPhone(this));
            mPhoneEdit.setSelection(0, PrefUtils.getPrefLoginPhone(this).length());
            mPhoneEdit.requestFocus();
        }

    }

    @OnClick({R.id.btn_login, R.id.btn_login_register, R.id.btn_login_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.btn_login_register:
                ActivityCompat.startActivityForResult(this, new Intent(this, RegisterActivity.class).putExtra("is_restart",
                        isRestart), REQUEST_REG, null);
                break;
            case R.id.btn_login_forget:
                ActivityCompat.startActivityForResult(this, new Intent(this, ForgetActivity.class), REQUEST_FORGET, null);
                break;
        }
    }

    private void doLogin() {
        // Both values are trimmed first, so a phone or password made only of spaces becomes empty
        // and is rejected with the matching message before any request is sent.
        String phone = mPhoneEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        if (Strings.isBlank(phone)) {
            Toast.makeText(this, R.string.phone_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.password_can_not_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is hidden and the progress dialog is shown before the request, because
            // the callbacks below act only while that dialog is still showing.
            hideSoftInputMethod();
            showProgressLoading("正在登录...");
            mAccountService.login(AccountEncrypt.loginEncrypt(phone, password), new Callback<Response<Account>>() {
                @Override
                public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                    // A reply is acted on only while the progress dialog is showing; the dismiss
                    // itself is skipped if the activity is already finishing.
                    if (isProgressShow()) {
                        if (!isFinishing())
                            dismissProgressLoading();
                        if (!accountResponse.isSuccessed()) {
                            Toast.makeText(LoginActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                        } else {
                            // The saved phone becomes the phone the server returned, not the typed
                            // one. The account is then stored, push registration runs, and the
                            // main screen opens with the same is_restart flag before this screen
                            // finishes.
                            PrefUtils.setPrefLoginPhone(LoginActivity.this, accountResponse.mData.phone);
                            AccountUtils.setCurrentAccount(accountResponse.mData);
                            AccountUtils.save();
                            PushUtils.doRegisterPush(LoginActivity.this);
                            ActivityCompat.startActivity(LoginActivity.this,
                                    new Intent(LoginActivity.this, MainActivity.class)
                                            .putExtra("is_restart", isRestart), null);
                            LoginActivity.this.finish();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isProgressShow()) {
                        if (!isFinishing())
                            dismissProgressLoading();
                        // Network errors get a fixed message; any other kind shows the error's own
                        // message.
                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(LoginActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data intent changes nothing, whatever its request code.
        if (data != null) {
            // A registration result that carries a phone logs in at once with the returned phone
            // and password.
            if (requestCode == REQUEST_REG && data.getStringExtra("phone") != null) {
                mPhoneEdit.setText(data.getStringExtra("phone"));
                mPasswordEdit.setText(data.getStringExtra("password"));
                isResult = true;
                doLogin();
            }

            // A forget-password result only fills the phone; the password field keeps what it
            // held.
            if (requestCode == REQUEST_FORGET && data.getStringExtra("phone") != null) {
                mPhoneEdit.setText(data.getStringExtra("phone"));
                isResult = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
