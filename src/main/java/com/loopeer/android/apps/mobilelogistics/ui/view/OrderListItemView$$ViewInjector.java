/*
 * Binds the nine view fields of OrderListItemView from its inflated layout and clears them again,
 * and ButterKnife.inject and ButterKnife.reset call it for that view. inject looks up each id
 * through the finder and casts the result to the field's widget type. reset sets the same fields
 * back to null, so the two methods must list the same fields whenever one of them changes.
 */
package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopeer.android.apps.mobilelogistics.R;

public class OrderListItemView$$ViewInjector {
  /**
   * Each lookup is required: an id absent from source fails through the finder, and the quoted
   * field name is what that failure reports. A child of another widget class fails at the cast
   * instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.view.OrderListItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_order_status, "field 'mOrderStatusBtn'");
    target.mOrderStatusBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_order_logistics, "field 'mOrderLogisticsBtn'");
    target.mOrderLogisticsBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.text_order_timeout, "field 'mOrderTimeoutLabel'");
    target.mOrderTimeoutLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_title, "field 'mTextOderTitle'");
    target.mTextOderTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_policy, "field 'mTextOderPolicy'");
    target.mTextOderPolicy = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_content, "field 'mTextOrderContent'");
    target.mTextOrderContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_price, "field 'mTextOderPrice'");
    target.mTextOderPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_timeout_driver, "field 'mOrderTimeoutDriverLabel'");
    target.mOrderTimeoutDriverLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_list_item_find_order_phone, "field 'mImagePhone'");
    target.mImagePhone = (ImageView) view;
  }

  /**
   * After this the target holds no views, so any use of these fields before the next inject meets
   * null.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.view.OrderListItemView target) {
    target.mOrderStatusBtn = null;
    target.mOrderLogisticsBtn = null;
    target.mOrderTimeoutLabel = null;
    target.mTextOderTitle = null;
    target.mTextOderPolicy = null;
    target.mTextOrderContent = null;
    target.mTextOderPrice = null;
    target.mOrderTimeoutDriverLabel = null;
    target.mImagePhone = null;
  }
}
