/*
 * Binds RechargeActivity's amount field and the deposit button's click. inject stores the EditText
 * found by id on target and gives the button a debouncing listener that calls target.OnClick; the
 * button gets no field. reset nulls only the amount field.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class RechargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RechargeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_withdraw_amount, "field 'mEditWithdrawAmount'");
    target.mEditWithdrawAmount = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_deposit, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  public static void reset(RechargeActivity target) {
    target.mEditWithdrawAmount = null;
  }
}
