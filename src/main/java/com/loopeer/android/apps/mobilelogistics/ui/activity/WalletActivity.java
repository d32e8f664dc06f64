/*
 * Shows the wallet balance and links to the recharge, withdrawal, bill and bank-account screens.
 * Views are bound in onCreate and filled by updateView from the current account. updateView runs
 * in onPostCreate and again in each onResume, so returning from a child screen shows the latest
 * balance. One onClick handles every clickable view by switching on its ID.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;

public class WalletActivity extends BaseActivity {

    @InjectView(R.id.text_wallet_balance)
    TextView mTextWalletBalance;
    @InjectView(R.id.text_wallet_bank)
    TextView mTextWalletBank;
    @InjectView(R.id.btn_wallet_charge)
    Button btnWalletCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening the wallet clears the stored new-wallet flag each time the screen comes to the
        // front.
        PrefUtils.setPrefHaveNewWallet(this, false);
        updateView();
    }

    private void updateView() {
        // The account keeps the balance in cents. Dividing by 100f gives the amount the format
        // expects, so 1234 becomes 12.34.
        mTextWalletBalance.setText(getResources().getString(R.string.wallet_balance_rmb_format,
                AccountUtils.getCurrentAccount().wallet / 100f));
        // Only non-drivers are shown the bank entry and the charge button. For drivers the charge
        // button is hidden.
        if (!AccountUtils.isDriver()) {
            mTextWalletBank.setVisibility(View.VISIBLE);
            btnWalletCharge.setVisibility(View.VISIBLE);
        } else {
            btnWalletCharge.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_wallet_charge, R.id.btn_wallet_withdraw, R.id.text_wallet_payment, R.id.text_wallet_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_wallet_charge:
                ActivityCompat.startActivity(this, new Intent(this, RechargeActivity.class), null);
                break;
            case R.id.btn_wallet_withdraw:
                // Withdrawal opens only with a positive balance. A zero or negative wallet shows a
                // short message instead.
                if (AccountUtils.getCurrentAccount().wallet > 0) {
                    ActivityCompat.startActivity(this, new Intent(this, WithdrawActivity.class), null);
                } else {
                    Toast.makeText(this, "钱包为空，不能提现", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text_wallet_payment:
                ActivityCompat.startActivity(this, new Intent(this, BillActivity.class), null);
                break;
            case R.id.text_wallet_bank:
                ActivityCompat.startActivity(this, new Intent(this, AccountBankActivity.class), null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.reset(this);
    }
}
