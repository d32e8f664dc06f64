/*
 * Asks the user to confirm their password before opening AccountBankInputActivity. A submit tap
 * checks the trimmed input and sends it with the account id and token. On success it stores the
 * returned account and, after a short delay, replaces this screen with the input screen. The Bank
 * received from the caller, possibly null, is only passed along to that next screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class AccountBankCheckActivity extends BaseActivity {

    @InjectView(R.id.edit_account_bank_check_pass)
    EditText mEditAccountBankCheckPass;

    private AccountService mAccountService;
    /**
     * Bank from the "bank" extra; null when the caller sent none, and forwarded unchanged.
     */
    private Bank mBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bank_check);
        ButterKnife.inject(this);
        mBank = (Bank) getIntent().getSerializableExtra("bank");
        mAccountService = ServiceUtils.getApiService().accountService();
    }

    @OnClick(R.id.btn_submit)
    public void OnClick(View view) {
        // Only submit is bound, so any other id falls through without effect.
        switch (view.getId()) {
            case R.id.btn_submit:
                doCheck();
                break;
        }
    }

    private void doCheck() {
        // Trimming means input of only spaces counts as empty and is rejected before any request;
        // for example "  " becomes "".
        String password = mEditAccountBankCheckPass.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入用户密码", Toast.LENGTH_SHORT).show();
        } else {
            // Hides the keyboard and shows the progress dialog whose visibility gates both
            // callbacks below.
            hideSoftInputMethod();
            showProgressLoading("正在验证...");
            mAccountService.bankcheck(AccountEncrypt.bankcheckEncrypt(
                    AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(), password),
                    new Callback<Response<Account>>() {
                        @Override
                        public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                            // Replies are handled only while the progress dialog is still shown;
                            // otherwise they are dropped.
                            if (isProgressShow()) {
                                if (!isFinishing()) {
                                    dismissProgressLoading();
                                }
                                // A non-success reply shows the server's message and stays on this
                                // screen for another try.
                                if (!accountResponse.isSuccessed()) {
                                    Toast.makeText(AccountBankCheckActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                                } else if (accountResponse.code == 401) {
                                    Toast.makeText(AccountBankCheckActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                    NavUtils.reLogin(AccountBankCheckActivity.this);
                                } else {
                                    // The returned account replaces the current one and is
                                    // persisted through AccountUtils.save.
                                    AccountUtils.setCurrentAccount(accountResponse.mData);
                                    AccountUtils.save();
                                    Toast.makeText(AccountBankCheckActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                                    // After 500 ms the input screen opens with the same Bank extra
                                    // and this screen finishes, so Back does not return here.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ActivityCompat.startActivity(AccountBankCheckActivity.this,
                                                    new Intent(AccountBankCheckActivity.this, AccountBankInputActivity.class).putExtra("bank", mBank),
                                                    null);
                                            finish();
                                        }
                                    }, 500);

                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (isProgressShow()) {
                                if (!isFinishing()) {
                                    dismissProgressLoading();
                                }
                                // Network errors show a fixed message; other kinds show the
                                // error's own text.
                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                    Toast.makeText(AccountBankCheckActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AccountBankCheckActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            );
        }
    }
}
