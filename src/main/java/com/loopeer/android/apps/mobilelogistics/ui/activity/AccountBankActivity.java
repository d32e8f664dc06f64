/*
 * Shows the bank account bound to the current user. onCreate binds views, calls initBankData, then
 * fetches the account's bank once; the reply fills mBank, and updateView shows either the no-bank
 * panel or the bound card with a masked, spaced number. Taps open AccountBankCheckActivity, which
 * receives the loaded Bank when the bound card is tapped and no Bank when the submit button is
 * used.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

public class AccountBankActivity extends BaseActivity {
    @InjectView(R.id.text_account_bank_no_bank)
    TextView mTextAccountBankNoBank;
    @InjectView(R.id.text_account_bank_no)
    TextView mTextAccountBankNo;
    @InjectView(R.id.container_account_bank_have)
    LinearLayout mContainerAccountBankHave;
    @InjectView(R.id.btn_submit)
    Button mBtnSubmit;
    @InjectView(R.id.container_account_bank_no)
    LinearLayout mContainerAccountBankNo;

    private AccountService mAccountService;
    /**
     * Null until getBank's request succeeds with data; null also selects the no-bank panel.
     */
    private Bank mBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bank);
        ButterKnife.inject(this);
        mAccountService = ServiceUtils.getApiService().accountService();
        initBankData();
        getBank();
    }

    private void updateView() {
        // It only sets a panel to VISIBLE and never hides one.
        if (mBank == null) {
            mContainerAccountBankNo.setVisibility(View.VISIBLE);
        } else {
            mContainerAccountBankHave.setVisibility(View.VISIBLE);
            // mBank.noBank is used as an index into mBankDatas, so it must lie in that array's
            // range or this throws.
            mTextAccountBankNoBank.setText(mBankDatas[mBank.noBank]);
            String bankno = mBank.no;
            // Example: "6222 0000 1234 5678" becomes "6222000012345678" before masking and spacing
            // are applied. mBank.no must not be null here.
            bankno = bankno.replace(" ", "");
            bankno = ArrayStringUtils.replaceBankNo(bankno);//中间隐藏
            bankno = ArrayStringUtils.addBlankForBankNo(bankno);//添加空格
            mTextAccountBankNo.setText(bankno);
        }
    }

    /**
     * Loads the bank for the current account, passing the account id twice to getBankEncrypt. Both
     * callbacks act only while the progress dialog still shows, so a reply arriving after it was
     * dismissed is ignored.
     */
    private void getBank() {
        hideSoftInputMethod();
        showProgressLoading("正在加载信息...");
        mAccountService.getBank(AccountEncrypt.getBankEncrypt(AccountUtils.getCurrentAccountId(),
                AccountUtils.getCurrentAccountId(), AccountUtils.getAccountToken()), new Callback<Response<Bank>>() {
            @Override
            public void success(Response<Bank> bankResponse, retrofit.client.Response response) {
                if (isProgressShow()) {
                    if (!isFinishing()) {
                        dismissProgressLoading();
                    }
                    // A 401 reply shows the not-authenticated message and sends the user to log in
                    // again instead of showing any bank.
                    if (bankResponse.code == 401) {
                        Toast.makeText(AccountBankActivity.this, R.string.message_not_authentic, Toast.LENGTH_SHORT).show();
                        NavUtils.reLogin(AccountBankActivity.this);
                    } else if (!bankResponse.isSuccessed()) {
                        Toast.makeText(AccountBankActivity.this, bankResponse.message, Toast.LENGTH_SHORT).show();
                    } else {
                        // mData may be null here, which updateView shows as the no-bank panel.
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
                    // Only network failures get a toast; other kinds fail silently.
                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(AccountBankActivity.this, R.string.message_network_error, Toast.LENGTH_SHORT).show();
                    }
                    // getBank runs once from onCreate, so mBank is still null here and this shows
                    // the no-bank panel.
                    updateView();
                }
            }
        });
    }

    @OnClick({R.id.container_account_bank_have, R.id.btn_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.container_account_bank_have:
                // The bound card passes the loaded Bank as the "bank" extra, which the check
                // screen reads back with getSerializableExtra.
                ActivityCompat.startActivity(this,
                        new Intent(this, AccountBankCheckActivity.class).putExtra("bank", mBank),
                        null);
                break;
            case R.id.btn_submit:
                // No bank extra here, so the check screen and the input screen after it get a null
                // Bank.
                ActivityCompat.startActivity(this,
                        new Intent(this, AccountBankCheckActivity.class),
                        null);
                break;
        }
    }
}
