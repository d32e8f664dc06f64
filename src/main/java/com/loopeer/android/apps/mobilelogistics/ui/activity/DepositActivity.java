/*
 * Takes an amount typed by the user, checks its limits and opens ChoosePaymentActivity as a
 * deposit for that sum in hundredths. The intent's "deposit" extra sets mType. Any value other
 * than 1 adds the 2000 minimum and its hint, and it also selects which request code the payment is
 * started with. A successful return from payment either reopens DepositMoreActivity or just closes
 * this screen, depending on that code.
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

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.util.TextMatcherUtils;

public class DepositActivity extends BaseActivity {
    @InjectView(R.id.edit_withdraw_amount)
    EditText mEditWithdrawAmount;
    /**
     * Request code for a payment started when mType is not 1; the other case uses 1.
     */
    private final int REQUEST_FIRST_TIME = 2;
    private int mType;
    private int mAmount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ButterKnife.inject(this);
        // A missing extra gives 0, which counts as the not-1 case.
        mType = getIntent().getIntExtra("deposit",0);
        initTextWatcher();
        updateView();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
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
     * The hint text is the same one doDeposit shows when an amount is under 2000.
     */
    public void updateView(){
        if (mType != 1){
            mEditWithdrawAmount.setHint(getResources().getString(R.string.deposit_amount_hint));
        }
    }


    private void doDeposit() {
        String amountString = mEditWithdrawAmount.getText().toString().trim();
        // Text without a digit, such as a lone "." or "-", is no amount yet.
        if (!TextMatcherUtils.hasDigit(amountString)) {
            Toast.makeText(this, R.string.deposit_amount_empty, Toast.LENGTH_SHORT).show();
        } else if (mType != 1 && Double.valueOf(amountString) < 2000) {
            Toast.makeText(this, R.string.deposit_amount_hint, Toast.LENGTH_SHORT).show();
        } else if (Double.valueOf(amountString) > 50000) {
            Toast.makeText(this, R.string.deposit_amount_max, Toast.LENGTH_SHORT).show();
        } else {
            double amount = Double.valueOf(amountString);
            // Converts to hundredths, rounding to the nearest: 2000.999 gives about 200099.9, plus
            // 0.5, truncated to 200100.
            mAmount = (int) ((amount * 100) + 0.5);
            // Both branches send the same extras and differ only in request code, which
            // onActivityResult uses to choose where to go next.
            if (mType != 1) {
                startActivityForResult(new Intent(this, ChoosePaymentActivity.class)
                        .putExtra("amount", mAmount)
                        .putExtra("is_deposit", true), REQUEST_FIRST_TIME);
            }else  {
                startActivityForResult(new Intent(this, ChoosePaymentActivity.class)
                        .putExtra("amount", mAmount)
                        .putExtra("is_deposit", true),1);
            }
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment started with request code 1 goes back to the DepositMoreActivity
        // below, brought to the top rather than opened twice. With REQUEST_FIRST_TIME it just
        // closes this screen.
        if (resultCode == RESULT_OK && (requestCode != REQUEST_FIRST_TIME)) {
            startActivity(new Intent(this, DepositMoreActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else if (resultCode == RESULT_OK && (requestCode == REQUEST_FIRST_TIME)) {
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

            // Only warns while typing. The limit itself is enforced in doDeposit. Text without a
            // digit, such as a lone ".", is not parsed.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextMatcherUtils.hasDigit(s.toString())) {
                    if (Double.valueOf(s.toString()) > 50000) {
                        Toast.makeText(DepositActivity.this, R.string.deposit_amount_max, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        mEditWithdrawAmount.addTextChangedListener(mAmountTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected field once the view is destroyed.
        ButterKnife.reset(this);
    }
}
