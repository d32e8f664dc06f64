/*
 * Binds the order detail screen's views to the activity's fields and sends clicks on three of them
 * to the activity's OnClick method. The activity reaches inject through ButterKnife.inject in
 * onCreate, after setContentView, so that every lookup finds its view in the layout. It reaches
 * reset through ButterKnife.reset in onDestroy. reset clears the field assignments only and leaves
 * the click listeners on the views.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class OrderDetailActivity$$ViewInjector {
  /**
   * Each required lookup passes a description of the field or method that needs the view, and
   * ButterKnife uses it in the error it raises when the id is missing from the source. The view is
   * cast directly to the field's type, so a layout widget of another class fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.OrderDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_order_account_avatar, "field 'mImageOrderAccountAvatar' and method 'OnClick'");
    target.mImageOrderAccountAvatar = (com.github.siyamed.shapeimageview.CircularImageView) view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches OnClick once. OnClick tells the three sources
    // apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_order_account_name, "field 'mTextOrderAccountName'");
    target.mTextOrderAccountName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.text_order_account_subtitle, "field 'mTextOrderAccountSubtitle'");
    target.mTextOrderAccountSubtitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_price, "field 'mTextOrderPrice'");
    target.mTextOrderPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_detail_no_address, "field 'mTextOrderDetailNoAddress'");
    target.mTextOrderDetailNoAddress = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_detail_time, "field 'mTextOrderDetailTime'");
    target.mTextOrderDetailTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_order_detail_content, "field 'mTextOrderDetailContent'");
    target.mTextOrderDetailContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image_order_detail_goods, "field 'mImageOrderDetailGoods' and method 'OnClick'");
    target.mImageOrderDetailGoods = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_order_status, "field 'mBtnOrderStatus'");
    target.mBtnOrderStatus = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.edit_order_detail_remark, "field 'mEditOrderDetailRemark'");
    target.mEditOrderDetailRemark = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.container_order_detail_remark, "field 'mContainerOrderDetailRemark'");
    target.mContainerOrderDetailRemark = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_order_detail_picture, "field 'mContainerOrderDetailPicture'");
    target.mContainerOrderDetailPicture = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_order_detail_content, "field 'mContainerOrderDetailContent'");
    target.mContainerOrderDetailContent = (android.widget.ScrollView) view;
    // The account container is looked up only to attach a click listener and is stored in no
    // field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.container_order_detail_account, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Sets every field that inject assigned back to null. Any code that runs after onDestroy, such
   * as a late network callback, must therefore null-check a view before using it.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.OrderDetailActivity target) {
    target.mImageOrderAccountAvatar = null;
    target.mTextOrderAccountName = null;
    target.mRatingBar = null;
    target.mTextOrderAccountSubtitle = null;
    target.mTextOrderPrice = null;
    target.mTextOrderDetailNoAddress = null;
    target.mTextOrderDetailTime = null;
    target.mTextOrderDetailContent = null;
    target.mImageOrderDetailGoods = null;
    target.mBtnOrderStatus = null;
    target.mEditOrderDetailRemark = null;
    target.mContainerOrderDetailRemark = null;
    target.mContainerOrderDetailPicture = null;
    target.mContainerOrderDetailContent = null;
  }
}
