/*
 * Lets the user enter a deposit amount and hands it, in hundredths, to the payment flow. A text
 * watcher warns while the typed value is above 50000. Pressing deposit validates the text again
 * and, if it passes, converts it and calls NavUtils.startPayFromRechargeActivity. Any RESULT_OK
 * that comes back to onActivityResult closes this screen.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopeer.android.apps.mobilelogistics.NavUtils;
import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.TextMatcherUtils;

public class RechargeActivity extends BaseActivity {

    @InjectView(R.id.edit_withdraw_amount)
    EditText mEditWithdrawAmount;

    /**
     * The last amount sent to payment, in hundredths. It is set only in doDeposit.
     */
    private int mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rechanrge);
        ButterKnife.inject(this);

        initTextWatcher();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // The home (up) action closes the screen. Other items go to the superclass, and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @OnClick(R.id.btn_deposit)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deposit:
                doDeposit();
                break;
        }
    }

    /**
     * The trimmed amount must hold a digit, must parse as a double and must be at most 50000.
     */
    private void doDeposit() {
        String amountString = mEditWithdrawAmount.getText().toString().trim();
        // Text without a digit, such as a lone "." or "-", is no amount yet.
        if (!TextMatcherUtils.hasDigit(amountString)) {
            Toast.makeText(RechargeActivity.this, R.string.deposit_amount_empty, Toast.LENGTH_SHORT)
                    .show();
        } else if (Double.valueOf(amountString) > 50000) {
            Toast.makeText(this, R.string.deposit_amount_max, Toast.LENGTH_SHORT).show();
        } else {
            double amount = Double.valueOf(amountString);

            // Rounds to the nearest hundredth: "0.29" gives 28.999999999999996 after multiplying,
            // and adding 0.5 before the cast yields 29 instead of 28. The upper limit 50000
            // becomes 5000000.
            mAmount = (int) (amount * 100d + 0.5);
            NavUtils.startPayFromRechargeActivity(this, mAmount, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so an OK result from any screen started here closes
        // this one.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void initTextWatcher() {
        TextWatcher mAmountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This warns on each edit while the text is above 50000 but does not block input.
                // doDeposit checks the limit again before paying. Text without a digit, such as a
                // lone ".", is not parsed.
                if (TextMatcherUtils.hasDigit(s.toString()) && Double.valueOf(s.toString()) > 50000) {
                    Toast.makeText(RechargeActivity.this, R.string.deposit_amount_max, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The watcher is added once from onCreate and stays attached to the field.
        mEditWithdrawAmount.addTextChangedListener(mAmountTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears mEditWithdrawAmount after the activity is destroyed.
        ButterKnife.reset(this);
    }
}
