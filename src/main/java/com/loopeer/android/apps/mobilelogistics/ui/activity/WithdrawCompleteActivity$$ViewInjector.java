/*
 * Binds the completion screen's time, bank and amount text views from the layout. The finish
 * button goes to the activity's no-argument onClick through a debouncing listener that drops rapid
 * repeat clicks. reset clears the three text fields; the button has no field to clear.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class WithdrawCompleteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.WithdrawCompleteActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if the layout lacks the ID, so a layout change
    // that drops one of these views stops injection.
    view = finder.findRequiredView(source, R.id.text_withdraw_complete_time, "field 'mTextWithdrawCompleteTime'");
    target.mTextWithdrawCompleteTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_withdraw_complete_bank, "field 'mTextWithdrawCompleteBank'");
    target.mTextWithdrawCompleteBank = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_withdraw_complete_amount, "field 'mTextWithdrawCompleteAmount'");
    target.mTextWithdrawCompleteAmount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_withdraw_complete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.WithdrawCompleteActivity target) {
    target.mTextWithdrawCompleteTime = null;
    target.mTextWithdrawCompleteBank = null;
    target.mTextWithdrawCompleteAmount = null;
  }
}
