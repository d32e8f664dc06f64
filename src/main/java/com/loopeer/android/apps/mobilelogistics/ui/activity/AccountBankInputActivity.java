/*
 * Lets the user enter or edit a bank card, with the bank picked from a spinner plus the number,
 * open name and open bank text, and submits it to the account service. onCreate wires the views,
 * reads an optional Bank extra for editing and installs a watcher that regroups the card number
 * with spaces as it is typed. The submit button validates the fields, passes them with the current
 * account's id and token through AccountEncrypt.bankSubmitEncrypt, and on success opens
 * AccountBankActivity after a short delay. mBankId stays null for a new card and holds the
 * existing card's id when editing.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.loopeer.android.apps.mobilelogistics.api.service.AccountService;
import com.loopeer.android.apps.mobilelogistics.models.Bank;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ArrayStringUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;

import retrofit.Callback;
import retrofit.RetrofitError;

public class AccountBankInputActivity extends BaseActivity {

    @InjectView(R.id.spinner_account_bank_input_no_bank)
    Spinner mSpinnerAccountBankInputNoBank;
    @InjectView(R.id.edit_account_bank_input_no)
    EditText mEditAccountBankInputNo;
    @InjectView(R.id.edit_account_bank_input_open_name)
    EditText mEditAccountBankInputOpenName;
    @InjectView(R.id.edit_account_bank_input_open_bank)
    EditText mEditAccountBankInputOpenBank;
    @InjectView(R.id.text_account_bank_input_tip)
    TextView mTextAccountBankInputTip;

    private AccountService mAccountService;

    /**
     * Card being edited, taken from the "bank" intent extra; null when adding a new one.
     */
    private Bank mBank;

    /**
     * Sent with every submit; null unless onCreate copied it from mBank.
     */
    private Integer mBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bank_input);
        ButterKnife.inject(this);
        mAccountService = ServiceUtils.getApiService().accountService();
        mBank = (Bank) getIntent().getSerializableExtra("bank");

        // Order matters: initBankData runs before initSpinner, which hands mBankDatas to the
        // adapter, and the spinner needs its adapter before updateView selects a position in it.
        initBankData();
        initSpinner();
        initTextWatcher();
        if (mBank != null) {
            updateView();
            mBankId = mBank.id;
        }
    }

    private void updateView() {
        // noBank is used directly as the spinner position, the same index submit sends back
        // through getSelectedItemPosition.
        mSpinnerAccountBankInputNoBank.setSelection(mBank.noBank, true);
        // Spaces are stripped and re-added by the helper so a stored number shows grouped; this
        // setText also passes through the card-number watcher installed just before.
        mEditAccountBankInputNo.setText(ArrayStringUtils.addBlankForBankNo(mBank.no.replace(" ", "")));
        mEditAccountBankInputOpenBank.setText(mBank.openBank);
        mEditAccountBankInputOpenName.setText(mBank.openName);
        mTextAccountBankInputTip.setVisibility(View.GONE);
    }

    private void initSpinner() {
        mSpinnerAccountBankInputNoBank.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, mBankDatas));
    }

    // Formats the card number in groups of four digits separated by spaces
    private void initTextWatcher() {
        // State shared by the three callbacks of one edit: beforeTextChanged records the old
        // length and space count, onTextChanged copies the new text into buffer and decides
        // whether to reformat, afterTextChanged rebuilds the text from buffer.
        TextWatcher mTextWatcherBankNo = new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            private char[] tempChar;
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                // buffer is reused across edits, so it is emptied before each change.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformat only when the length changed and is above three. The else branch also
                // handles re-entry: setText in afterTextChanged fires this watcher again while
                // isChanged is still true, so that nested pass resets it to false and skips
                // formatting, which stops endless recursion.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditAccountBankInputNo.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    // Spaces go at indexes 4, 9, 14 and 19 of the growing buffer, giving groups of
                    // four. Typing a fifth digit after "1234" gives buffer "12345"; a space is
                    // inserted at 4, making "1234 5", and konggeNumberC becomes 1. Characters past
                    // the sixteenth get no further spaces.
                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if ((index == 4 || index == 9 || index == 14
                                || index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Move the cursor right by the number of added spaces: in the example above
                    // there were 0 spaces before and 1 after, so the cursor goes from 5 to 6, just
                    // after the new digit. When spaces are removed the cursor is not moved back.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamp so setSelection gets an offset within the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditAccountBankInputNo.setText(str);
                    Editable etable = mEditAccountBankInputNo.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }
        };

        mEditAccountBankInputNo.addTextChangedListener(mTextWatcherBankNo);
    }

    @OnClick(R.id.btn_submit)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Spaces added by the watcher are removed before checking and sending, so the length rule
        // counts other characters only: 16 to 30 of them pass.
        String no = mEditAccountBankInputNo.getText().toString().trim().replace(" ", "");
        String openName = mEditAccountBankInputOpenName.getText().toString().trim();
        String openBank = mEditAccountBankInputOpenBank.getText().toString().trim();
        // Checks run in this order and only the first failure is shown; nothing is sent until all
        // pass.
        if (TextUtils.isEmpty(no)) {
            Toast.makeText(this, R.string.empty_account_detail_no,
                    Toast.LENGTH_SHORT).show();
        } else if (no.length() < 16 || no.length() > 30) {
            Toast.makeText(this, R.string.account_detail_no_not_right,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(openName)) {
            Toast.makeText(this, R.string.empty_account_detail_open_name,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(openBank)) {
            Toast.makeText(this, R.string.empty_account_detail_open_bank,
                    Toast.LENGTH_SHORT).show();
        } else {
            hideSoftInputMethod();
            showProgressLoading("正在提交...");
            // The spinner position is sent as the bank choice, and mBankId is null for a new card
            // or the edited card's id.
            mAccountService.bankSubmit(AccountEncrypt.bankSubmitEncrypt(
                    AccountUtils.getCurrentAccountId(),
                    AccountUtils.getCurrentAccountId(),
                    AccountUtils.getAccountToken(),
                    mSpinnerAccountBankInputNoBank.getSelectedItemPosition(), no, openName, openBank, mBankId),
                    new Callback<Response<Bank>>() {
                        @Override
                        public void success(Response<Bank> bankResponse, retrofit.client.Response response) {
                            // Results are dropped unless the progress dialog is still showing;
                            // dismissing it is skipped once the activity is finishing.
                            if (isProgressShow()) {
                                if (!isFinishing()) {
                                    dismissProgressLoading();
                                }
                                if (!bankResponse.isSuccessed()) {
                                    Toast.makeText(AccountBankInputActivity.this, bankResponse.message, Toast.LENGTH_SHORT).show();
                                } else if (bankResponse.code == 401) {
                                    Toast.makeText(AccountBankInputActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                                    NavUtils.reLogin(AccountBankInputActivity.this);
                                } else {
                                    // After 500 ms the bank list screen is started; this activity
                                    // is not finished here.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ActivityCompat.startActivity(AccountBankInputActivity.this,
                                                    new Intent(AccountBankInputActivity.this, AccountBankActivity.class), null);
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
                                // Network failures get a fixed message; other kinds show the
                                // error's own message.
                                if(error.getKind() == RetrofitError.Kind.NETWORK){
                                    Toast.makeText(AccountBankInputActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AccountBankInputActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }


                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields through the generated reset once the activity is
        // destroyed.
        ButterKnife.reset(this);
    }
}
