/*
 * Changes the signed-in account's password. It reads the old, new and confirm fields, checks them
 * locally, and sends an encrypted request through AccountService with the current account id and
 * token. mAccountService is set in onPostCreate and used by doUpdate, which runs from the submit
 * click. The request's callbacks dismiss the progress view and report the outcome in toasts;
 * success closes the screen after a short delay, and a 401 code sends the user to log in again.
 * Both callbacks act only while the progress view started by doUpdate is still showing.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.RetrofitError;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * Set in onPostCreate; doUpdate relies on it being set before any submit click.
     */
    private AccountService mAccountService;

    @InjectView(R.id.edit_update_password_old)
    EditText mEditUpdatePasswordOld;
    @InjectView(R.id.edit_update_password_new)
    EditText mEditUpdatePasswordNew;
    @InjectView(R.id.edit_update_password_new_confirm)
    EditText mEditUpdatePasswordNewConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @OnClick(R.id.btn_submit)
    public void OnClick(View view) {
        // Only btn_submit is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_submit:
                doUpdate();
                break;
        }
    }

    /**
     * All three fields are trimmed before the checks, which run in order: old not empty, new at
     * least 6 chars, confirm not empty, confirm equal to new. Only the first failing check shows a
     * toast. For example, a new password "abc12" has length 5 and is rejected before the confirm
     * field is looked at.
     */
    private void doUpdate() {
        String passwordOld = mEditUpdatePasswordOld.getText().toString().trim();
        String passwordNew = mEditUpdatePasswordNew.getText().toString().trim();
        String passwordNewConfirm = mEditUpdatePasswordNewConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(passwordOld)) {
            Toast.makeText(this, R.string.old_password_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (passwordNew.length() < 6) {
            Toast.makeText(this, R.string.new_password_not_six, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passwordNewConfirm)) {
            Toast.makeText(this, R.string.new_confirm_password_can_not_empty, Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(passwordNew, passwordNewConfirm)) {
            Toast.makeText(this, R.string.new_password_not_same, Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is hidden and the progress view is shown before the request; the
            // callbacks test isProgressShow() to decide whether to act.
            hideSoftInputMethod();
            showProgressLoading("正在处理...");
            mAccountService.updatePassword(
                    AccountEncrypt.updatePasswordEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(),
                            passwordOld, passwordNew),
                    new retrofit.Callback<Response<Account>>() {
                        @Override
                        public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                            if (isProgressShow()) {
                                if (!isFinishing()) dismissProgressLoading();
                                // A body code of 401 is handled before isSuccessed is checked: it
                                // shows a toast and then calls NavUtils.reLogin.
                                if (accountResponse.code == 401) {
                                    Toast.makeText(UpdatePasswordActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                    NavUtils.reLogin(UpdatePasswordActivity.this);
                                } else {
                                    if (!accountResponse.isSuccessed()) {
                                        Toast.makeText(UpdatePasswordActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(UpdatePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                        // On success the toast is shown first, and finish is
                                        // posted 500 ms later on a Handler bound to the thread
                                        // that runs this callback.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 500);

                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (isProgressShow()) {
                                if (!isFinishing()) dismissProgressLoading();
                                // Network failures show the fixed network-error string; other
                                // kinds show the error's own message.
                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                    Toast.makeText(UpdatePasswordActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(UpdatePasswordActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }
}
