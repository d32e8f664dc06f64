/*
 * Binds and clears the four text views of a BillListItemView. inject looks up each id in source
 * through the Finder, which treats every view as required and names its field in the message, then
 * casts it to TextView; reset sets the same four fields to null, so inject must run again before
 * the row is drawn.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class BillListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.view.BillListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_bill_title, "field 'mTextBillTitle'");
    target.mTextBillTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_amount, "field 'mTextBillAmount'");
    target.mTextBillAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_doing, "field 'mTextBillDoing'");
    target.mTextBillDoing = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_creat, "field 'mTextBillCreate'");
    target.mTextBillCreate = (TextView) view;
  }

  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.view.BillListItemView target) {
    target.mTextBillTitle = null;
    target.mTextBillAmount = null;
    target.mTextBillDoing = null;
    target.mTextBillCreate = null;
  }
}
