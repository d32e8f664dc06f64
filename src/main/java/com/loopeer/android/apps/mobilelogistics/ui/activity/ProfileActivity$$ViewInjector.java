/*
 * Binds the views of the profile layout to ProfileActivity's fields and sends taps on eight of
 * them to its single onClick method. inject looks up each id in source through the finder, casts
 * the view to the field's declared type and stores it on the target. For clickable ids it also
 * attaches a debouncing listener that passes the tapped view on. reset undoes only the field half
 * by nulling every field and leaves the listeners in place. ProfileActivity reaches inject through
 * ButterKnife.inject right after setContentView and reset through ButterKnife.reset in onDestroy,
 * and its network callbacks test these fields for null to tell that the screen is gone.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;

public class ProfileActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can call back into it. findRequiredView
   * throws with the given description when source has no view with the id, so a layout that lacks
   * any of these ids ends inject at that point rather than leaving that field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.loopeer.android.apps.mobilelogistics.ui.activity.ProfileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_invitation_avatar, "field 'mImageInvitationAvatar' and method 'onClick'");
    // The cast throws ClassCastException if the layout puts this id on a widget of another type,
    // and the same holds for every cast below.
    target.mImageInvitationAvatar = (com.loopeer.android.apps.mobilelogistics.ui.widget.BezelImageView) view;
    // The avatar both fills a field and gets a listener, which is why its description names the
    // field and the method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Every listener here forwards to the same onClick, which switches on the view's id, so
          // the id alone decides which action runs.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_profile_name, "field 'mTextProfileName'");
    target.mTextProfileName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_order_number, "field 'mTextProfileOrderNumber'");
    target.mTextProfileOrderNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'mRatingBar'");
    target.mRatingBar = (android.widget.RatingBar) view;
    view = finder.findRequiredView(source, R.id.text_profile_insurance, "field 'mTextProfileInsurance'");
    target.mTextProfileInsurance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_car_id, "field 'mTextProfileCarId'");
    target.mTextProfileCarId = (android.widget.TextView) view;
    // The four car image slots follow the same pattern, and onClick maps each of their ids to a
    // photo index from 0 to 3.
    view = finder.findRequiredView(source, R.id.image_profile_car_1, "field 'mImageProfileCar1' and method 'onClick'");
    target.mImageProfileCar1 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_2, "field 'mImageProfileCar2' and method 'onClick'");
    target.mImageProfileCar2 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_3, "field 'mImageProfileCar3' and method 'onClick'");
    target.mImageProfileCar3 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_profile_car_4, "field 'mImageProfileCar4' and method 'onClick'");
    target.mImageProfileCar4 = (android.widget.ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tag_profile_category, "field 'mTagProfileCategory'");
    target.mTagProfileCategory = (com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView) view;
    // The activity disables this button in onCreate until the account detail arrives, and a
    // disabled view does not deliver clicks, so this listener does not fire in that window.
    view = finder.findRequiredView(source, R.id.btn_make_a_deal, "field 'mBtnMakeADeal' and method 'onClick'");
    target.mBtnMakeADeal = (android.widget.Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.text_profile_review, "field 'mTextProfileReview'");
    target.mTextProfileReview = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tag_profile_car_info, "field 'mTagProfileCarInfo'");
    target.mTagProfileCarInfo = (com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView) view;
    view = finder.findRequiredView(source, R.id.text_profile_price, "field 'mTextProfilePrice'");
    target.mTextProfilePrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.container_profile_rout, "field 'mContainerProfileRout'");
    target.mContainerProfileRout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_profile_title_rout, "field 'mTextProfileTitleRout'");
    target.mTextProfileTitleRout = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.text_profile_title_category, "field 'mTextProfileTitleCategory'");
    target.mTextProfileTitleCategory = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image_profile_phone, "field 'mImageProfilePhone'");
    target.mImageProfilePhone = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_car_photo, "field 'mContainerAccountDetailCarPhoto'");
    target.mContainerAccountDetailCarPhoto = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.container_account_detail_category, "field 'mContainerAccountDetailCategory'");
    target.mContainerAccountDetailCategory = (android.widget.LinearLayout) view;
    // These two ids only get a listener and have no field, so reset below has nothing of theirs to
    // clear.
    view = finder.findRequiredView(source, R.id.btn_profile_ignore, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.container_profile_review, "method 'onClick'");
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
   * Nulls each injected field and nothing else, so the click listeners set in inject stay attached
   * to their views.
   */
  public static void reset(com.loopeer.android.apps.mobilelogistics.ui.activity.ProfileActivity target) {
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
    target.mBtnMakeADeal = null;
    target.mTextProfileReview = null;
    target.mTagProfileCarInfo = null;
    target.mTextProfilePrice = null;
    target.mContainerProfileRout = null;
    target.mTextProfileTitleRout = null;
    target.mTextProfileTitleCategory = null;
    target.mImageProfilePhone = null;
    target.mContainerAccountDetailCarPhoto = null;
    target.mContainerAccountDetailCategory = null;
  }
}
