/*
 * Shows the current account's cash deposit and offers two actions: opening the deposit screen to
 * pay more, or showing a dialog with a refund contact message. Views are bound in onCreate and
 * released in onDestroy. The amount is written in onPostCreate and again on every onResume, so it
 * is re-read from the current account whenever the screen comes back into view, for example after
 * returning from the deposit screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;

public class DepositMoreActivity extends BaseActivity {

    @InjectView(R.id.text_deposit_amount)
    TextView mTextDepositAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_more);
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
        updateView();
    }

    private void updateView() {
        // The stored deposit is divided by 100f before formatting, so a value of 12345 is shown as
        // 123.45. The float division keeps the fractional part that integer division would drop. A
        // current account must exist when this runs.
        mTextDepositAmount.setText(getResources().getString(R.string.wallet_balance_rmb_format, AccountUtils.getCurrentAccount().cashDeposit / 100f));

    }

    @OnClick({R.id.btn_deposit_more, R.id.btn_deposit_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deposit_more:
                // Opens the deposit screen with the int extra "deposit" set to 1; no result is
                // awaited, because onResume refreshes the amount on return.
                ActivityCompat.startActivity(this, new Intent(this, DepositActivity.class).putExtra("deposit", 1), null);
                break;
            case R.id.btn_deposit_back:
                // The dialog only shows a message; its single neutral button just dismisses it.
                new AlertDialog.Builder(this).setMessage("退款请拨打客服电话010-5550100").setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound text view after the activity is torn down.
        ButterKnife.reset(this);
    }
}
