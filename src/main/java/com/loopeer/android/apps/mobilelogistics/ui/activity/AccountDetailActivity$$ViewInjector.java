/*
 * Binds the account detail screen's views to the fields of an AccountDetailActivity, and removes
 * those bindings again. inject looks up each view by id in the given source and casts it to the
 * field's widget type before storing it on the target. For the avatar, the five car image slots
 * and the review container, it also attaches a click listener. Every one of those listeners
 * forwards to the target's single onClick, which picks the action by view id. reset is the
 * counterpart run when the screen is torn down: it nulls the same fields so the activity can tell
 * its views are gone.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView;

public class AccountDetailActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails when the id is absent from the source.
   * The quoted description, naming the field and/or method, is what appears in that failure
   * message. The cast that follows fails with ClassCastException if the layout uses a different
   * widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final AccountDetailActivity target, Object source) {
    View view;
    // The avatar is both stored as a field and made clickable, so one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.image_invitation_avatar, "field 'mImageInvitationAvatar' and method 'onClick'");
    target.mImageInvitationAvatar = (BezelImageView) view;
    // DebouncingOnClickListener is used so that quick repeated taps are not each delivered as
    // separate clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          // Each listener calls the same target.onClick, so adding a clickable view here only
          // works if onClick also has a case for its id.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.text_profile_name, "field 'mTextProfileName'");
    target.mTextProfileName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_order_number, "field 'mTextProfileOrderNumber'");
    target.mTextProfileOrderNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.text_profile_insurance, "field 'mTextProfileInsurance'");
    target.mTextProfileInsurance = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_car_id, "field 'mTextProfileCarId'");
    target.mTextProfileCarId = (TextView) view;
    // The four car slots and the licence photo below are wired the same way. Each tap reaches
    // onClick, which decides whether a photo exists for that slot.
    view = finder.findRequiredView(source, R.id.image_profile_car_1, "field 'mImageProfileCar1' and method 'onClick'");
    target.mImageProfileCar1 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_2, "field 'mImageProfileCar2' and method 'onClick'");
    target.mImageProfileCar2 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_3, "field 'mImageProfileCar3' and method 'onClick'");
    target.mImageProfileCar3 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_4, "field 'mImageProfileCar4' and method 'onClick'");
    target.mImageProfileCar4 = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_profile_category, "field 'mTagProfileCategory'");
    target.mTagProfileCategory = (MultiTagView) view;
    view = finder.findRequiredView(source, R.id.text_profile_review, "field 'mTextProfileReview'");
    target.mTextProfileReview = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_profile_car_info, "field 'mTagProfileCarInfo'");
    target.mTagProfileCarInfo = (MultiTagView) view;
    view = finder.findRequiredView(source, R.id.container_profile_rout, "field 'mContainerProfileRout'");
    target.mContainerProfileRout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_profile_id, "field 'mTextProfileId'");
    target.mTextProfileId = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_profile_car_photo, "field 'mImageProfileCarPhoto' and method 'onClick'");
    target.mImageProfileCarPhoto = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.text_profile_title_rout, "field 'mTextProfileTitleRout'");
    target.mTextProfileTitleRout = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_title_category, "field 'mTextProfileTitleCategory'");
    target.mTextProfileTitleCategory = (TextView) view;
    view = finder.findRequiredView(source, R.id.image_profile_phone, "field 'mImageProfilePhone'");
    target.mImageProfilePhone = (ImageView) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_car_photo, "field 'mContainerCarPhoto'");
    target.mContainerCarPhoto = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_category, "field 'mContainerAccountDetailCategory'");
    target.mContainerAccountDetailCategory = (LinearLayout) view;
    // The review container gets a listener but no field, so reset below has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.container_profile_review, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears the 21 view fields set by inject but does not remove the click listeners from the
   * views. The activity checks mTextProfileName for null after this to skip drawing into a closed
   * screen.
   */
  public static void reset(AccountDetailActivity target) {
    target.mImageInvitationAvatar = null;
    target.mTextProfileName = null;
    target.mTextProfileOrderNumber = null;
    target.mRatingBar = null;
    target.mTextProfileInsurance = null;
    target.mTextProfileCarId = null;
    target.mImageProfileCar1 = null;
    target.mImageProfileCar2 = null;
    target.mImageProfileCar3 = null;
    target.mImageProfileCar4 = null;
    target.mTagProfileCategory = null;
    target.mTextProfileReview = null;
    target.mTagProfileCarInfo = null;
    target.mContainerProfileRout = null;
    target.mTextProfileId = null;
    target.mImageProfileCarPhoto = null;
    target.mTextProfileTitleRout = null;
    target.mTextProfileTitleCategory = null;
    target.mImageProfilePhone = null;
    target.mContainerCarPhoto = null;
    target.mContainerAccountDetailCategory = null;
  }
}
