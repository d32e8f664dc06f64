/*
 * Binds WalletActivity's views from a layout source and routes their clicks. inject looks up each
 * required view by ID through the Finder and casts it into the matching activity field. For the
 * four clickable IDs it attaches a debouncing listener that forwards the clicked view to the
 * activity's single onClick, which then switches on the view ID. reset clears the three stored
 * fields and is paired with ButterKnife.reset in the activity's onDestroy.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class WalletActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.WalletActivity target, Object source) {
    View view;
    // The quoted description names what the lookup feeds, and it appears in the error raised when
    // the ID is absent from the source.
    view = finder.findRequiredView(source, R.id.text_wallet_balance, "field 'mTextWalletBalance'");
    target.mTextWalletBalance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_wallet_bank, "field 'mTextWalletBank' and method 'onClick'");
    target.mTextWalletBank = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wallet_charge, "field 'btnWalletCharge' and method 'onClick'");
    target.btnWalletCharge = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The withdraw and payment views are wired for clicks only. No field keeps them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_wallet_withdraw, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_wallet_payment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.WalletActivity target) {
    target.mTextWalletBalance = null;
    target.mTextWalletBank = null;
    target.btnWalletCharge = null;
  }
}
