/*
 * Lets the user withdraw part of the wallet balance to the bound bank card. onCreate binds views,
 * fetches the card through getWallet and installs an amount watcher. updateView fills the hint,
 * the notice text and, once the card arrives, the card label. doClick validates the typed amount,
 * sends it in cents, and on success stores the returned account and opens the completion screen.
 * The card label in mBankString is shared state: it stays empty until a card loads, and doClick
 * refuses to send while it is empty.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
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
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.TextMatcherUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import java.util.Calendar;

import retrofit.RetrofitError;

public class WithdrawActivity extends BaseActivity {

    @InjectView(R.id.edit_withdraw_amount)
    EditText mEditWithdrawAmount;
    @InjectView(R.id.edit_withdraw_bank)
    EditText mEditWithdrawBank;
    @InjectView(R.id.text_withdraw_time)
    TextView mTextWithdrawTime;

    /**
     * Card returned by getWallet. It is null until a successful response, so updateView skips the
     * card label until then.
     */
    private Bank mBank;
    /**
     * Label of bank name plus the last four digits in brackets, built in updateView and passed to
     * the completion screen.
     */
    private String mBankString = "";
    /**
     * Amount in whole units as typed, saved so the delayed success step can pass it on.
     */
    private double mAmount;

    private AccountService mAccountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.inject(this);
        // The service must be set before getWallet, which uses it at once.
        mAccountService = ServiceUtils.getApiService().accountService();
        initBankData();
        getWallet();
        initTextWatcher();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateView();
    }

    private void updateView() {
        // The hint shows the balance converted from cents, so a stored 5000 yields 50.0 for the
        // format.
        mEditWithdrawAmount.setHint(
                getResources().getString(
                        R.string.withdraw_amount_hint_format, AccountUtils.getCurrentAccount().wallet / 100f));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        mTextWithdrawTime.setText(
                getResources().getString(R.string.withdraw_attention));
        if (mBank != null) {
            // The card's noBank value indexes mBankDatas for the bank name, and the last four
            // characters of its number are appended. A number ending in 6789 gives the name
            // followed by (6789).
            mBankString = mBankDatas[mBank.noBank]
                    + "(" + mBank.no.substring(mBank.no.length() - 4) + ")";
            mEditWithdrawBank.setText(mBankString);
        }
    }

    private void getWallet() {
        // The keyboard is hidden and a progress dialog is shown. The callbacks below act only
        // while that dialog is still up.
        hideSoftInputMethod();
        showProgressLoading("正在加载信息...");
        mAccountService.getWallet(
                AccountEncrypt.getWalletEncrypt(AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()),
                new retrofit.Callback<Response<Bank>>() {
                    @Override
                    public void success(Response<Bank> bankResponse, retrofit.client.Response response) {
                        // If the progress dialog has already gone, the response is dropped without
                        // any UI change.
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Code 401 shows the not-authentic message and sends the user to log
                            // in again.
                            if (bankResponse.code == 401) {
                                Toast.makeText(WithdrawActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                NavUtils.reLogin(WithdrawActivity.this);
                            } else if (bankResponse.code == 21) {
                                new AlertDialog.Builder(WithdrawActivity.this)
                                        .setMessage(getString(R.string.account_bank_bind_no))
                                        .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (AccountUtils.isDriver()) {
                                                    startActivity(new Intent(WithdrawActivity.this, AccountDetailInputActivity.class));
                                                } else {
                                                    startActivity(new Intent(WithdrawActivity.this, AccountBankActivity.class));
                                                }
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        })
                                        .show();
                            } else if (!bankResponse.isSuccessed()) {
                                Toast.makeText(WithdrawActivity.this, bankResponse.message, Toast.LENGTH_SHORT).show();
                            } else {
                                // Only a successful response stores the card and redraws, which
                                // fills the label and mBankString.
                                mBank = bankResponse.mData;
                                updateView();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isProgressShow()) {
                            if (!isFinishing()) {
                                dismissProgressLoading();
                            }
                            // Network failures show a message. Other failures redraw with whatever
                            // card, if any, was already loaded.
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(WithdrawActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                            } else {
                                updateView();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.btn_withdraw)
    public void onClick() {
        doClick();
    }

    private void doClick() {
        final String amountString = mEditWithdrawAmount.getText().toString().trim();
        // Checks run in this order: an amount (text with a digit) must be typed, a card must have
        // loaded, and the amount may not exceed the balance.
        if (!TextMatcherUtils.hasDigit(amountString)) {
            Toast.makeText(WithdrawActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(mBankString)){
            Toast.makeText(WithdrawActivity.this, "无银行卡信息", Toast.LENGTH_SHORT).show();
        } else if (Float.valueOf(amountString) > AccountUtils.getCurrentAccount().wallet / 100f) {
            Toast.makeText(WithdrawActivity.this, R.string.withdraw_amount_max, Toast.LENGTH_SHORT).show();
        } else {
            double amount = Double.valueOf(amountString);
            // mAmount keeps the typed value for the completion screen, while the request itself
            // sends integer cents.
            mAmount = amount;
            hideSoftInputMethod();
            showProgressLoading("正在处理...");
            mAccountService.withdraw(
                    AccountEncrypt.withdrawEncrypt(
                            AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken(), (int) (amount * 100 + 0.5)),
                    new retrofit.Callback<Response<Account>>() {
                        @Override
                        public void success(Response<Account> accountResponse, retrofit.client.Response response) {
                            if (isProgressShow()) {
                                if (!isFinishing()) {
                                    dismissProgressLoading();
                                }
                                if (accountResponse.code == 401) {
                                    Toast.makeText(WithdrawActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                    NavUtils.reLogin(WithdrawActivity.this);
                                } else if (!accountResponse.isSuccessed()) {
                                    Toast.makeText(WithdrawActivity.this, accountResponse.message, Toast.LENGTH_SHORT).show();
                                } else {
                                    // The returned account replaces the current one and is saved,
                                    // so the wallet screen shows the new balance when it resumes.
                                    AccountUtils.setCurrentAccount(accountResponse.mData);
                                    AccountUtils.save();
                                    // After a 500 ms delay this opens the completion screen and
                                    // finishes this one. The extra keys "bank" and "amount" must
                                    // match what WithdrawCompleteActivity reads.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            ActivityCompat.startActivity(
                                                    WithdrawActivity.this,
                                                    new Intent(WithdrawActivity.this, WithdrawCompleteActivity.class)
                                                            .putExtra("bank", mBankString)
                                                            .putExtra("amount", mAmount),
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
                                if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                    Toast.makeText(WithdrawActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WithdrawActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    private void initTextWatcher() {
        // The watcher is installed once from onCreate, and only afterTextChanged does any work.
        TextWatcher mAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keep at most two decimal places
                String[] resultString = s.toString().split("\\.");
                int end;
                if (resultString.length >= 2 && resultString[1].length() > 2) {
                    end = resultString[0].length() + 3;
                    // setText runs this watcher again on the shortened text, which now passes the
                    // two-decimal check and is not cut further.
                    mEditWithdrawAmount.setText(s.subSequence(0, end));
                    mEditWithdrawAmount.setSelection(end);
                }
                // This is a warning only; doClick repeats the balance check before sending. Text
                // without a digit, such as a lone ".", is not parsed.
                if (TextMatcherUtils.hasDigit(s.toString()) &&Float.valueOf(s.toString()) > AccountUtils.getCurrentAccount().wallet / 100f) {
                    Toast.makeText(WithdrawActivity.this, R.string.withdraw_amount_max, Toast.LENGTH_SHORT).show();
                }
            }
        };
        mEditWithdrawAmount.addTextChangedListener(mAmountTextWatcher);
    }

}
