/*
 * Binds OrderConfirmActivity's view fields and click handlers to the views of an inflated layout,
 * and clears those fields again. inject asks the finder for each id in source, casts the view to
 * its field's widget type and stores it on target. Three of the views also get a debouncing
 * listener that forwards clicks to target.onClick. reset nulls the same eleven fields, so the
 * activity stops holding its views.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class OrderConfirmActivity$$ViewInjector {
  /**
   * source is the object the finder searches. findRequiredView fails with the quoted description
   * when an id is absent, so every id listed here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final OrderConfirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox_order_confirm, "field 'mCheckboxOrderConfirm'");
    // The cast throws ClassCastException if the layout declares a different widget type for this
    // id.
    target.mCheckboxOrderConfirm = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.text_order_confirm_no_address, "field 'mTextOrderConfirmNoAddress'");
    target.mTextOrderConfirmNoAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_confirm_time, "field 'mTextOrderConfirmTime'");
    target.mTextOrderConfirmTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_confirm_content, "field 'mTextOrderConfirmContent'");
    target.mTextOrderConfirmContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_order_confirm_goods, "field 'mImageOrderConfirmGoods' and method 'onClick'");
    target.mImageOrderConfirmGoods = (ImageView) view;
    // The goods image both fills a field and forwards clicks. The debouncing listener drops a
    // quick repeat tap instead of passing each one to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // All three listeners call the same target.onClick, which tells the views apart by their
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_order_confirm_remark, "field 'mTextOrderConfirmRemark'");
    target.mTextOrderConfirmRemark = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_confirm_price, "field 'mTextOrderConfirmPrice'");
    target.mTextOrderConfirmPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_order_confirm_submit, "field 'mBtnOrderConfirmSubmit' and method 'onClick'");
    target.mBtnOrderConfirmSubmit = (Button) view;
    // On the submit button, debouncing keeps a fast double tap from reaching onClick twice, which
    // would start two submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_order_detail_picture, "field 'mContainerOrderDetailPicture'");
    target.mContainerOrderDetailPicture = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_order_detail_remark, "field 'mContainerOrderDetailRemark'");
    target.mContainerOrderDetailRemark = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_order_confirm_protocol_2, "field 'mTextOrderConfirmProtocol2'");
    target.mTextOrderConfirmProtocol2 = (TextView) view;
    // The protocol container gets a listener but no field, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.container_order_confirm_protocol, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Meant for when the views are no longer used, as in the activity's onDestroy. The listeners set
   * by inject stay on their views and still reference target.
   */
  public static void reset(OrderConfirmActivity target) {
    target.mCheckboxOrderConfirm = null;
    target.mTextOrderConfirmNoAddress = null;
    target.mTextOrderConfirmTime = null;
    target.mTextOrderConfirmContent = null;
    target.mImageOrderConfirmGoods = null;
    target.mTextOrderConfirmRemark = null;
    target.mTextOrderConfirmPrice = null;
    target.mBtnOrderConfirmSubmit = null;
    target.mContainerOrderDetailPicture = null;
    target.mContainerOrderDetailRemark = null;
    target.mTextOrderConfirmProtocol2 = null;
  }
}
