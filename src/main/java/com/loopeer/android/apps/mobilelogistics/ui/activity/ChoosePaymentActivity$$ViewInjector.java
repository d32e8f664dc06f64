/*
 * Binds the payment screen's views by id onto the activity's fields and routes clicks on four
 * containers to its single OnClick handler. inject looks up each view in source, casts it to the
 * field's widget type and, for clickable ids, attaches a listener. reset later nulls the four
 * stored fields. The alipay and upmp containers only get listeners, so reset has nothing of theirs
 * to clear.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class ChoosePaymentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.ChoosePaymentActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.text_choose_payment_price, "field 'mTextChoosePaymentPrice'");
    target.mTextChoosePaymentPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.container_pay_account_amount, "field 'mContainerPayAccountAmount' and method 'OnClick'");
    target.mContainerPayAccountAmount = (android.widget.RelativeLayout) view;
    // ButterKnife's debouncing listener drops a click that comes in while another is still being
    // handled, so a rapid double tap reaches OnClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_choose_wallet_no_much, "field 'mTextChooseWalletNoMuch'");
    target.mTextChooseWalletNoMuch = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.container_pay_offline, "field 'mContainerPayOffline' and method 'OnClick'");
    target.mContainerPayOffline = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    // Only a listener is bound here, and the activity keeps no field for this container.
    view = finder.findRequiredView(source, R.id.container_pay_alipay, "method 'OnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_pay_upmp, "method 'OnClick'");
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

  /**
   * Clears just the fields that inject assigned; the click listeners stay on their views.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.ChoosePaymentActivity target) {
    target.mTextChoosePaymentPrice = null;
    target.mContainerPayAccountAmount = null;
    target.mTextChooseWalletNoMuch = null;
    target.mContainerPayOffline = null;
  }
}
