/*
 * Binds the views of AccountBankInputActivity's layout to its fields and wires its submit button.
 * inject is reached through ButterKnife.inject in onCreate: it looks each view up by ID in source,
 * casts it to the field's type and assigns it. reset is reached from ButterKnife.reset in
 * onDestroy and clears those fields again.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class AccountBankInputActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.AccountBankInputActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is not in the layout, so
    // every view listed here must exist there.
    view = finder.findRequiredView(source, R.id.spinner_account_bank_input_no_bank, "field 'mSpinnerAccountBankInputNoBank'");
    target.mSpinnerAccountBankInputNoBank = (Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_account_bank_input_no, "field 'mEditAccountBankInputNo'");
    target.mEditAccountBankInputNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_bank_input_open_name, "field 'mEditAccountBankInputOpenName'");
    target.mEditAccountBankInputOpenName = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_bank_input_open_bank, "field 'mEditAccountBankInputOpenBank'");
    target.mEditAccountBankInputOpenBank = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_bank_input_tip, "field 'mTextAccountBankInputTip'");
    target.mTextAccountBankInputTip = (TextView) view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap on submit normally reaches OnClick once.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'OnClick'");
    ((android.view.View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.OnClick(p0);
          }
        });
  }
  /**
   * Only the five fields are nulled; the submit button keeps its click listener.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.AccountBankInputActivity target) {
    target.mSpinnerAccountBankInputNoBank = null;
    target.mEditAccountBankInputNo = null;
    target.mEditAccountBankInputOpenName = null;
    target.mEditAccountBankInputOpenBank = null;
    target.mTextAccountBankInputTip = null;
  }
}
