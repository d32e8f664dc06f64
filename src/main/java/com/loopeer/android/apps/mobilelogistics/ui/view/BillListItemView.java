/*
 * A clickable list row that shows one Bill: a fixed title and a signed, colored amount chosen by
 * type, a status label, and the formatted creation time. setData stores the bill and redraws it at
 * once. The text views are bound after inflation and on each attach, and cleared on detach, so
 * setData needs a row that is inflated and not detached. Tapping the row opens BillDetailActivity
 * with the bill as the "bill" extra.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Bill;
import com.loopeer.android.apps.mobilelogistics.ui.activity.BillDetailActivity;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

public class BillListItemView extends RelativeLayout implements View.OnClickListener {
    /**
     * The bill last passed to setData; onClick sends it, so a tap before any setData sends null.
     */
    private Bill mBill;
    @InjectView(R.id.text_bill_title)
    TextView mTextBillTitle;
    @InjectView(R.id.text_bill_amount)
    TextView mTextBillAmount;
    @InjectView(R.id.text_bill_doing)
    TextView mTextBillDoing;
    @InjectView(R.id.text_bill_creat)
    TextView mTextBillCreate;
    /**
     * The construction Context, used by onClick to start the detail screen.
     */
    private Context mContext;

    public BillListItemView(Context context) {
        this(context, null);
    }

    public BillListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // Binds the four text views once the child views exist, before any setData can use them.
        ButterKnife.inject(this);
    }

    public void setData(Bill bill) {
        mBill = bill;
        updateView();
    }

    private void updateView() {
        // Stays empty for a type outside 0 to 7, since no case sets it.
        String title = "";
        // Types 0, 2 and 6 get a "-" sign and tertiary_btn_normal; types 1, 3, 4, 5 and 7 get "+"
        // and theme_primary_light. Only type 0 shows the status label. Any other type leaves the
        // amount text, color and label visibility as the row last had them.
        switch (mBill.type) {
            case 0:
                mTextBillDoing.setVisibility(VISIBLE);
                title = "提现";
                // amount is divided by 100.0 as the wallet_account format argument, so 1250 gives
                // 12.5, with "-" put in front of the formatted text.
                mTextBillAmount.setText("-" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 1:
                mTextBillDoing.setVisibility(GONE);
                title = "退还运费";
                mTextBillAmount.setText("+" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 2:
                mTextBillDoing.setVisibility(GONE);
                title = "支出运费";
                mTextBillAmount.setText("-" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 3:
                mTextBillDoing.setVisibility(GONE);
                title = "退还保证金";
                mTextBillAmount.setText("+" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 4:
                mTextBillDoing.setVisibility(GONE);
                title = "撤单赔偿";
                mTextBillAmount.setText("+" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 5:
                mTextBillDoing.setVisibility(GONE);
                title = "收入运费";
                mTextBillAmount.setText("+" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
                break;
            case 6:
                mTextBillDoing.setVisibility(GONE);
                title = "缴纳保证金";
                mTextBillAmount.setText("-" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.tertiary_btn_normal));
                break;
            case 7:
                mTextBillDoing.setVisibility(GONE);
                title = "充值";
                mTextBillAmount.setText("+" + getResources().getString(R.string.wallet_account, mBill.amount / 100.0));
                mTextBillAmount.setTextColor(getResources().getColor(R.color.theme_primary_light));
        }
        mTextBillTitle.setText(title);

        // Status 0 and 1 each set a fixed label; any other status keeps the label's previous text.
        // The label is set even when type has hidden it.
        switch (mBill.status) {
            case 0:
                mTextBillDoing.setText("处理中");
                break;
            case 1:
                mTextBillDoing.setText("已完成");
                break;
        }
        mTextBillCreate.setText(TimeUtils.formatTime(mBill.createdAt));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row detached earlier had its fields reset; a re-attached row gets them back.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulls the four injected fields, so setData on a detached row would reach null views
        // until the next attach.
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View view) {
        // Starts BillDetailActivity from the stored Context with the current bill as the "bill"
        // extra.
        mContext.startActivity(new Intent(mContext, BillDetailActivity.class)
                .putExtra("bill", mBill));
    }
}
