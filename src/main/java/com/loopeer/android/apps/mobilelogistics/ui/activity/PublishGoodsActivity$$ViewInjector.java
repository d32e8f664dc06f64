/*
 * Binds the publish-goods screen's views to the activity's fields and sends their clicks to its
 * one onClick handler. inject looks up each id in the given source with the finder, casts the view
 * to the field's declared type and stores it on the target. Clickable views also get a debouncing
 * listener. reset nulls the same fields once the screen is torn down. inject must run after the
 * layout holding these ids has been set, because every lookup is a required one.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

/**
 * Holds only static methods, which ButterKnife finds by this class name when the activity calls
 * ButterKnife.inject or ButterKnife.reset.
 */
public class PublishGoodsActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. Every listener calls the same
   * target.onClick, which tells the views apart by id. The quoted descriptions only feed the error
   * that findRequiredView raises when an id is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.PublishGoodsActivity target, Object source) {
    View view;
    // A required lookup: a layout without this id fails here instead of leaving a null field, and
    // a view of another type fails at the cast.
    view = finder.findRequiredView(source, R.id.text_start_address, "field 'mStartAddressLabel'");
    target.mStartAddressLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_end_address, "field 'mEndAddressLabel'");
    target.mEndAddressLabel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_publish_goods_category, "field 'mEditPublishGoodsCategory'");
    target.mEditPublishGoodsCategory = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_publish_goods_weight, "field 'mEditPublishGoodsWeight'");
    target.mEditPublishGoodsWeight = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_publish_goods_number, "field 'mEditPublishGoodsNumber'");
    target.mEditPublishGoodsNumber = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_publish_goods_start_time, "field 'mEditPublishGoodsStartTime' and method 'onClick'");
    target.mEditPublishGoodsStartTime = (android.widget.TextView) view;
    // The debouncing listener drops repeat taps that arrive before the first one has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The container gets its own listener too, so a tap anywhere in the row, not only on the time
    // text, reaches onClick.
    view = finder.findRequiredView(source, R.id.container_publish_goods_start_time, "field 'mContainerPublishGoodsStartTime' and method 'onClick'");
    target.mContainerPublishGoodsStartTime = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_publish_goods_end_time, "field 'mEditPublishGoodsEndTime' and method 'onClick'");
    target.mEditPublishGoodsEndTime = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_publish_goods_end_time, "field 'mContainerPublishGoodsEndTime' and method 'onClick'");
    target.mContainerPublishGoodsEndTime = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The expandable section is bound without a listener; the expand button's handler shows or
    // hides it.
    view = finder.findRequiredView(source, R.id.container_publish_goods_expand, "field 'mContainerPublishGoodsExpand'");
    target.mContainerPublishGoodsExpand = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_publish_goods_expand, "field 'mBtnPublishGoodsExpand' and method 'onClick'");
    target.mBtnPublishGoodsExpand = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_publish_goods_worth, "field 'mEditPublishGoodsWorth'");
    target.mEditPublishGoodsWorth = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_publish_goods_squares, "field 'mEditPublishGoodsSquares'");
    target.mEditPublishGoodsSquares = (android.widget.EditText) view;
    // The field is typed as the app's SquarePhotoView, so the layout must use that class for this
    // id or the cast fails.
    view = finder.findRequiredView(source, R.id.photo_publish_goods, "field 'mPhotoPublishGoods' and method 'onClick'");
    target.mPhotoPublishGoods = (com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_publish_goods_remark, "field 'mEditPublishGoodsRemark'");
    target.mEditPublishGoodsRemark = (android.widget.EditText) view;
    // These three ids get a listener but no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.container_start_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_end_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject assigned, in the same order. The listeners set in inject are
   * not removed here.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.PublishGoodsActivity target) {
    target.mStartAddressLabel = null;
    target.mEndAddressLabel = null;
    target.mEditPublishGoodsCategory = null;
    target.mEditPublishGoodsWeight = null;
    target.mEditPublishGoodsNumber = null;
    target.mEditPublishGoodsStartTime = null;
    target.mContainerPublishGoodsStartTime = null;
    target.mEditPublishGoodsEndTime = null;
    target.mContainerPublishGoodsEndTime = null;
    target.mContainerPublishGoodsExpand = null;
    target.mBtnPublishGoodsExpand = null;
    target.mEditPublishGoodsWorth = null;
    target.mEditPublishGoodsSquares = null;
    target.mPhotoPublishGoods = null;
    target.mEditPublishGoodsRemark = null;
  }
}
