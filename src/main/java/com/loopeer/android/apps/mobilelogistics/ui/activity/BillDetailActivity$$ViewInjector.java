/*
 * Copies the bill detail screen's views into the activity's fields and clears them again. inject
 * looks up each of eight ids in a source and assigns the cast result. reset sets the same eight
 * fields back to null, so it only undoes an earlier inject.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class BillDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through the finder against source. The quoted field name is the description
   * ButterKnife puts in its error when an id is not found, and a view of a different class than
   * the field fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, BillDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_title, "field 'mTextBillDetailTitle'");
    target.mTextBillDetailTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_amount, "field 'mTextBillDetailAmount'");
    target.mTextBillDetailAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_type, "field 'mTextBillDetailType'");
    target.mTextBillDetailType = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_good_no, "field 'mTextBillDetailGoodNo'");
    target.mTextBillDetailGoodNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_create_at, "field 'mTextBillDetailCreateAt'");
    target.mTextBillDetailCreateAt = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_trade_no, "field 'mTextBillDetailTradeNo'");
    target.mTextBillDetailTradeNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_bill_detail_amount_remain, "field 'mTextBillDetailAmountRemain'");
    target.mTextBillDetailAmountRemain = (TextView) view;
    // The one container field is cast to LinearLayout, so the layout must give this id that type.
    view = finder.findRequiredView(source, R.id.container_bill_detail_good_no, "field 'mContainerBillDetailGoodNo'");
    target.mContainerBillDetailGoodNo = (LinearLayout) view;
  }

  /**
   * After this the activity holds no view references, and any use of these fields before another
   * inject meets null.
   */
  public static void reset(BillDetailActivity target) {
    target.mTextBillDetailTitle = null;
    target.mTextBillDetailAmount = null;
    target.mTextBillDetailType = null;
    target.mTextBillDetailGoodNo = null;
    target.mTextBillDetailCreateAt = null;
    target.mTextBillDetailTradeNo = null;
    target.mTextBillDetailAmountRemain = null;
    target.mContainerBillDetailGoodNo = null;
  }
}
