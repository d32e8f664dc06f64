/*
 * Binds WithdrawActivity's amount field, bank field and time text from the layout. Clicks on the
 * withdraw button go to the activity's no-argument onClick through a debouncing listener that
 * drops rapid repeat clicks. reset clears the three bound fields.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class WithdrawActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.WithdrawActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_withdraw_amount, "field 'mEditWithdrawAmount'");
    target.mEditWithdrawAmount = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_withdraw_bank, "field 'mEditWithdrawBank'");
    target.mEditWithdrawBank = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.text_withdraw_time, "field 'mTextWithdrawTime'");
    target.mTextWithdrawTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is not passed on, because the target onClick takes no arguments.
          target.onClick();
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.WithdrawActivity target) {
    target.mEditWithdrawAmount = null;
    target.mEditWithdrawBank = null;
    target.mTextWithdrawTime = null;
  }
}
