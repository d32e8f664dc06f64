/*
 * Binds the amount field and routes clicks on the deposit button to the activity's OnClick through
 * ButterKnife's debouncing listener, and reset clears the one stored field.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class DepositActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.DepositActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_withdraw_amount, "field 'mEditWithdrawAmount'");
    target.mEditWithdrawAmount = (android.widget.EditText) view;
    // The button gets only a listener, with no field kept for it.
    view = finder.findRequiredView(source, R.id.btn_deposit, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.DepositActivity target) {
    target.mEditWithdrawAmount = null;
  }
}
