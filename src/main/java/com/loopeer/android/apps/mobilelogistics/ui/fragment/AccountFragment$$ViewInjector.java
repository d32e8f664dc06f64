/*
 * Binds the account fragment's views to its fields and routes their clicks to its onClick handler,
 * then clears those fields again on teardown. inject looks up each required view by id from the
 * given source, casts it to the field's type, and, for clickable ids, attaches a listener that
 * forwards the clicked view to target.onClick. Eleven views get a click listener, and five of
 * those are looked up only for the click and never stored. reset nulls the sixteen stored fields,
 * so code that reads them after reset must check for null.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView;

// Generated code from Butter Knife. Do not modify!
public class AccountFragment$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which fails with the given description when
   * the id is absent, so a layout missing any of these ids stops injection at that id. Later
   * fields are then left unset.
   */
  public static void inject(ButterKnife.Finder finder, final AccountFragment target, Object source) {
    View view;
    // The single local view is reused for every id, so each setOnClickListener below applies to
    // the view found just before it; reordering a lookup away from its listener would attach the
    // listener to the wrong view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.image_account_avatar, "field 'mImageAccountAvatar' and method 'onClick'");
    target.mImageAccountAvatar = (BezelImageView) view;
    // The Butter Knife debouncing listener drops rapid repeat clicks and passes the clicked view
    // on, letting the single onClick switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_account_name, "field 'mTextAccountName' and method 'onClick'");
    target.mTextAccountName = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.text_account_car_id, "field 'mTextAccountCarId'");
    target.mTextAccountCarId = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_account_order_count, "field 'mTextAccountOrderCount'");
    target.mTextAccountOrderCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_account_review, "field 'mContainerAccountReview' and method 'onClick'");
    // The container fields are declared as plain View, so no cast is needed here, unlike the typed
    // widgets.
    target.mContainerAccountReview = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_account_review, "field 'mTextAccountReview'");
    target.mTextAccountReview = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_account_wallet, "field 'mTextAccountWallet'");
    target.mTextAccountWallet = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_account_wallet, "field 'mContainerAccountWallet' and method 'onClick'");
    target.mContainerAccountWallet = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_account_cash_deposit, "field 'mTextAccountCashDeposit'");
    target.mTextAccountCashDeposit = (TextView) view;
    view = finder.findRequiredView(source, R.id.container_account_cash_deposit, "field 'mContainerAccountCashDeposit' and method 'onClick'");
    target.mContainerAccountCashDeposit = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_account_driver_info, "field 'mBtnAccountDriverInfo' and method 'onClick'");
    target.mBtnAccountDriverInfo = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_account_comment_red_dot, "field 'mImageAccountCommentRedDot'");
    target.mImageAccountCommentRedDot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.image_account_wallet_red_dot, "field 'mImageAccountWalletRedDot'");
    target.mImageAccountWalletRedDot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_account_version, "field 'mTextVersion'");
    target.mTextVersion = (TextView) view;
    // These five ids have no field and are located only so a click listener can be attached; reset
    // therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.container_account_about, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_account_feedback, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_account_update_password, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_account_update, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every stored view field so the fragment holds no view references after its view is
   * destroyed. The fragment's updateView relies on mRatingBar becoming null here to skip its work.
   */
  public static void reset(AccountFragment target) {
    target.mToolbar = null;
    target.mImageAccountAvatar = null;
    target.mTextAccountName = null;
    target.mRatingBar = null;
    target.mTextAccountCarId = null;
    target.mTextAccountOrderCount = null;
    target.mContainerAccountReview = null;
    target.mTextAccountReview = null;
    target.mTextAccountWallet = null;
    target.mContainerAccountWallet = null;
    target.mTextAccountCashDeposit = null;
    target.mContainerAccountCashDeposit = null;
    target.mBtnAccountDriverInfo = null;
    target.mImageAccountCommentRedDot = null;
    target.mImageAccountWalletRedDot = null;
    target.mTextVersion = null;
  }
}
