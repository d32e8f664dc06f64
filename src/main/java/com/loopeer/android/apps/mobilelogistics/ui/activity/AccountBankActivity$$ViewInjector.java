/*
 * Binds AccountBankActivity's views: inject looks up each id from the given source, casts it to
 * the field's type and assigns it, wiring the two clickable views to the activity's OnClick. reset
 * clears the same fields so the activity stops referencing its views.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class AccountBankActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountBankActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so the layout must contain all five ids.
        view = finder.findRequiredView(source, R.id.text_account_bank_no_bank, "field 'mTextAccountBankNoBank'");
        target.mTextAccountBankNoBank = (TextView) view;
        view = finder.findRequiredView(source, R.id.text_account_bank_no, "field 'mTextAccountBankNo'");
        target.mTextAccountBankNo = (TextView) view;
        view = finder.findRequiredView(source, R.id.container_account_bank_have, "field 'mContainerAccountBankHave' and method 'OnClick'");
        target.mContainerAccountBankHave = (LinearLayout) view;
        // The debouncing listener drops a quick repeat click, so a double tap opens the next
        // screen once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'OnClick'");
        target.mBtnSubmit = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
        // This container gets no click listener; only its field is set.
        target.mContainerAccountBankNo = (LinearLayout) finder.findRequiredView(source, R.id.container_account_bank_no, "field 'mContainerAccountBankNo'");
    }

    public static void reset(AccountBankActivity target) {
        target.mTextAccountBankNoBank = null;
        target.mTextAccountBankNo = null;
        target.mContainerAccountBankHave = null;
        target.mBtnSubmit = null;
        target.mContainerAccountBankNo = null;
    }
}
