/*
 * Confirms a finished withdrawal. onCreate binds views, reads the card label and amount from the
 * intent extras that WithdrawActivity puts in, and shows them. The button only closes the screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.mobilelogistics.R;

public class WithdrawCompleteActivity extends BaseActivity {

    @InjectView(R.id.text_withdraw_complete_amount)
    TextView mTextWithdrawCompleteAmount;
    @InjectView(R.id.text_withdraw_complete_bank)
    TextView mTextWithdrawCompleteBank;
    @InjectView(R.id.text_withdraw_complete_time)
    TextView mTextWithdrawCompleteTime;

    private String mBankString = "";
    private double mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_complete);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // getStringExtra returns null when the "bank" extra is absent.
        mBankString = intent.getStringExtra("bank");
        // The amount arrives in whole units, not cents, so it is formatted directly. A missing
        // extra gives 0.
        mAmount = intent.getDoubleExtra("amount", 0);
        updateView();
    }

    private void updateView() {
        mTextWithdrawCompleteAmount.setText(getResources().getString(R.string.wallet_balance_rmb_format, mAmount));
        mTextWithdrawCompleteBank.setText(mBankString);
    }

    @OnClick(R.id.btn_withdraw_complete)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound text fields once the activity is torn down.
        ButterKnife.reset(this);
    }

}
