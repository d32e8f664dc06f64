/*
 * Binds AccountBankCheckActivity: inject assigns the password field and routes debounced submit
 * clicks to OnClick; reset clears that field.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class AccountBankCheckActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AccountBankCheckActivity target, Object source) {
        View view;
        // Fails with the quoted field name in its message if the layout lacks this id.
        view = finder.findRequiredView(source, R.id.edit_account_bank_check_pass, "field 'mEditAccountBankCheckPass'");
        target.mEditAccountBankCheckPass = (EditText) view;
        // The submit button is looked up only to attach the listener; no field keeps it, so reset
        // has nothing else to clear.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                });
    }

    public static void reset(AccountBankCheckActivity target) {
        target.mEditAccountBankCheckPass = null;
    }
}
