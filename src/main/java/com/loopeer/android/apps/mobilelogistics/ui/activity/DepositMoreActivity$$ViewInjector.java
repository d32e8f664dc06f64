/*
 * Binds the deposit screen's views for ButterKnife. inject looks up the amount text view and both
 * buttons in the given source, stores the text view on the target, and routes clicks from both
 * buttons to the target's single onClick method. reset clears the stored text view reference.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class DepositMoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.DepositMoreActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_deposit_amount, "field 'mTextDepositAmount'");
    target.mTextDepositAmount = (TextView) view;
    // Both buttons call the same handler, so the activity has to tell them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_deposit_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_deposit_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.DepositMoreActivity target) {
    // Only the field is nulled; the click listeners stay attached to the views.
    target.mTextDepositAmount = null;
  }
}
