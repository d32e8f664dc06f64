/*
 * Shows the details of one wallet bill handed over in the launching intent. onCreate sets the
 * layout, lets ButterKnife fill the annotated view fields, then reads the Bill stored under the
 * extra key "bill". With no bill it finishes and returns; otherwise it calls updateView.
 * updateView picks a type label, title, amount colour and good-number visibility from the bill's
 * type code, then fills the fields shared by every type.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Bill;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

public class BillDetailActivity extends BaseActivity {
    /**
     * Each annotated field is assigned by ButterKnife.inject in onCreate, so they are null until
     * that call.
     */
    @InjectView(R.id.text_bill_detail_title)
    TextView mTextBillDetailTitle;
    @InjectView(R.id.text_bill_detail_amount)
    TextView mTextBillDetailAmount;
    @InjectView(R.id.text_bill_detail_type)
    TextView mTextBillDetailType;
    @InjectView(R.id.text_bill_detail_good_no)
    TextView mTextBillDetailGoodNo;
    @InjectView(R.id.text_bill_detail_create_at)
    TextView mTextBillDetailCreateAt;
    @InjectView(R.id.text_bill_detail_trade_no)
    TextView mTextBillDetailTradeNo;
    @InjectView(R.id.text_bill_detail_amount_remain)
    TextView mTextBillDetailAmountRemain;
    @InjectView(R.id.container_bill_detail_good_no)
    LinearLayout mContainerBillDetailGoodNo;

    /**
     * Set once in onCreate from the intent; updateView reads it and relies on it being non-null.
     */
    private Bill mBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        // Must follow setContentView, since the views are looked up in the layout just set.
        ButterKnife.inject(this);
        mBill = (Bill)getIntent().getSerializableExtra("bill");
        // Finishing here keeps updateView from running on a null bill, and the early return is
        // needed because finish does not stop onCreate by itself.
        if(mBill == null) {
            finish();
            return;
        }
        updateView();
    }


    private void updateView() {
        String type = "";
        // Codes 0, 2 and 6 are shown as outgoing money, with one title and the tertiary_btn_normal
        // colour. Codes 1, 3, 4, 5 and 7 are shown as incoming, with the other title and
        // theme_primary_light. Only code 0 leaves the good-number container at its layout
        // visibility. A code outside 0 to 7 matches no case, so type stays empty and the title and
        // amount keep their layout text.
        switch (mBill.type){
            case 0:
                type = "提现";
                mTextBillDetailTitle.setText("出帐金额");
                // The stored amount is in hundredths: 1250 becomes 12.5, which fills the
                // wallet_account format string.
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 1:
                type = "退还运费";
                mTextBillDetailTitle.setText("入帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 2:
                type = "支出运费";
                mTextBillDetailTitle.setText("出帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 3:
                type = "退还保证金";
                mTextBillDetailTitle.setText("入帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 4:
                type = "撤单赔偿";
                mTextBillDetailTitle.setText("入帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 5:
                type = "收入运费";
                mTextBillDetailTitle.setText("入帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 6:
                type = "缴纳保证金";
                mTextBillDetailTitle.setText("出帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 7:
                type = "充值";
                mTextBillDetailTitle.setText("入帐金额");
                mContainerBillDetailGoodNo.setVisibility(View.VISIBLE);
                mTextBillDetailAmount.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.amount/100.00));
                mTextBillDetailAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
        }
        // Set after the switch so an unknown code still gets a value, the empty string.
        mTextBillDetailType.setText(type);
        mTextBillDetailCreateAt.setText(TimeUtils.formatTime(mBill.createdAt));
        // The remaining wallet balance uses the same hundredths scaling, so 300 becomes 3.0.
        mTextBillDetailAmountRemain.setText(""
                        + getResources().getString(R.string.wallet_account, mBill.surplusWallet/100.00));
        // A null goodNo or tradeNo leaves that view with whatever text the layout gave it.
        if(mBill.goodNo !=null)
            mTextBillDetailGoodNo.setText(mBill.goodNo);
        if(mBill.tradeNo!=null)
            mTextBillDetailTradeNo.setText(mBill.tradeNo);

    }


}
