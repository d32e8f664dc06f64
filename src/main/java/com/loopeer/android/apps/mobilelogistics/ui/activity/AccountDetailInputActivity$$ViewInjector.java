/*
 * Connects AccountDetailInputActivity to its layout. inject looks up each listed view by resource
 * id, casts it into the matching activity field, and gives clickable views a listener that passes
 * the click to the activity's single OnClick method. reset sets the same fields back to null so
 * the activity stops holding the views. Every lookup is required, so inject must run after the
 * activity's content layout is set; a missing id stops injection with an error that names the
 * field. Both methods are static and keep no state of their own.
 */
package com.loopeer.android.apps.mobilelogistics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ui.view.MultiTagView;
import com.loopeer.android.apps.mobilelogistics.ui.view.PhotoGroupView;
import com.loopeer.android.apps.mobilelogistics.ui.view.SquarePhotoView;

/**
 * Holds only the two static binding methods and has no fields.
 */
public class AccountDetailInputActivity$$ViewInjector {
  /**
   * The finder searches source for each id and the result is written into target. Each lookup is
   * independent of the others, so the order of the blocks only decides which missing id is
   * reported first.
   */
  public static void inject(final ButterKnife.Finder finder, final AccountDetailInputActivity target, Object source) {
    // One local is reused for every lookup, and each assignment replaces the previous view. For
    // that reason the listeners below do not read this variable; they act on the clicked view
    // passed in as their parameter.
    View view;
    // findRequiredView fails with an error that includes the quoted description when the id is
    // absent from source. A renamed or removed layout id therefore shows up at injection time, not
    // later as a null field.
    view = finder.findRequiredView(source, R.id.edit_account_detail_name, "field 'mEditAccountDetailName'");
    target.mEditAccountDetailName = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_phone, "field 'mEditAccountDetailPhone'");
    target.mEditAccountDetailPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_idcard, "field 'mEditAccountDetailIdcard'");
    target.mEditAccountDetailIdcard = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_address, "field 'mEditAccountDetailAddress'");
    target.mEditAccountDetailAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_account_detail_no_bank, "field 'mSpinnerAccountDetailNoBank'");
    target.mSpinnerAccountDetailNoBank = (Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_no, "field 'mEditAccountDetailNo'");
    target.mEditAccountDetailNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_open_name, "field 'mEditAccountDetailOpenName'");
    target.mEditAccountDetailOpenName = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_open_bank, "field 'mEditAccountDetailOpenBank'");
    target.mEditAccountDetailOpenBank = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_primary_no, "field 'mEditAccountDetailPrimaryNo'");
    target.mEditAccountDetailPrimaryNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_account_detail_type, "field 'mSpinnerAccountDetailType'");
    target.mSpinnerAccountDetailType = (Spinner) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_owner, "field 'mTextAccountDetailPrimaryOwner'");
    // The cast has to match the widget type in the layout. This id begins with text_, yet the
    // field is an EditText, so the layout entry must be an EditText or a subclass, or the cast
    // throws ClassCastException.
    target.mTextAccountDetailPrimaryOwner = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_phone, "field 'mTextAccountDetailPrimaryPhone'");
    target.mTextAccountDetailPrimaryPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_address, "field 'mTextAccountDetailPrimaryAddress'");
    target.mTextAccountDetailPrimaryAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_register_time, "field 'mTextAccountDetailPrimaryRegisterTime'");
    // The register-time field is a plain TextView. The activity fills it from initTime and from
    // its date dialog, not from typing.
    target.mTextAccountDetailPrimaryRegisterTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_tonnage, "field 'mEditAccountDetailTonnage'");
    target.mEditAccountDetailTonnage = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_len, "field 'mEditAccountDetailLen'");
    target.mEditAccountDetailLen = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinner_account_detail_is_secondary, "field 'mSpinnerAccountDetailIsSecondary'");
    target.mSpinnerAccountDetailIsSecondary = (Spinner) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_secondary_no, "field 'mEditAccountDetailSecondaryNo'");
    target.mEditAccountDetailSecondaryNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_secondary_owner, "field 'mEditAccountDetailSecondaryOwner'");
    target.mEditAccountDetailSecondaryOwner = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_phone, "field 'mTextAccountDetailSecondaryPhone'");
    target.mTextAccountDetailSecondaryPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_address, "field 'mTextAccountDetailSecondaryAddress'");
    target.mTextAccountDetailSecondaryAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_register_time, "field 'mTextAccountDetailSecondaryRegisterTime'");
    target.mTextAccountDetailSecondaryRegisterTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_account_detail_car_more, "field 'mLayoutAccountDetailCarMore'");
    target.mLayoutAccountDetailCarMore = (LinearLayout) view;
    // This description names both a field and a method because the view is stored and also
    // receives a click listener.
    view = finder.findRequiredView(source, R.id.photo_account_detail_user, "field 'mPhotoAccountDetailUser' and method 'OnClick'");
    target.mPhotoAccountDetailUser = (SquarePhotoView) view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending.
    // A quick double tap on a photo slot therefore opens only one picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          // Every listener in this method calls the same target.OnClick. The activity tells the
          // views apart by view.getId() in its switch.
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_1, "field 'mPhotoAccountDetailCar1' and method 'OnClick'");
    target.mPhotoAccountDetailCar1 = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_2, "field 'mPhotoAccountDetailCar2' and method 'OnClick'");
    target.mPhotoAccountDetailCar2 = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_3, "field 'mPhotoAccountDetailCar3' and method 'OnClick'");
    target.mPhotoAccountDetailCar3 = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_account_detail_car_4, "field 'mPhotoAccountDetailCar4' and method 'OnClick'");
    target.mPhotoAccountDetailCar4 = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    // The three photo groups get no listener here. The activity registers itself through
    // setGroupItemClick in onCreate and receives their item clicks through photoClick.
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_car_licence, "field 'mPhotoGroupAccountDetailCarLicence'");
    target.mPhotoGroupAccountDetailCarLicence = (PhotoGroupView) view;
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_driving_card, "field 'mPhotoGroupAccountDetailDrivingCard'");
    target.mPhotoGroupAccountDetailDrivingCard = (PhotoGroupView) view;
    view = finder.findRequiredView(source, R.id.photo_group_account_detail_operation, "field 'mPhotoGroupAccountDetailOperation'");
    target.mPhotoGroupAccountDetailOperation = (PhotoGroupView) view;
    view = finder.findRequiredView(source, R.id.btn_account_detail_has_insure, "field 'mBtnAccountDetailHasInsure' and method 'OnClick'");
    // The checkbox toggles its own checked state. The click passed to OnClick matches no case
    // there and falls to default, and doSubmit reads isChecked directly.
    target.mBtnAccountDetailHasInsure = (CheckBox) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    // Both tag views are only stored here. The activity sets their layout type in onPostCreate and
    // reads their tags when it submits.
    view = finder.findRequiredView(source, R.id.tag_account_detail_category, "field 'mTagAccountDetailCategory'");
    target.mTagAccountDetailCategory = (MultiTagView) view;
    view = finder.findRequiredView(source, R.id.tag_account_detail_route, "field 'mTagAccountDetailRoute'");
    target.mTagAccountDetailRoute = (MultiTagView) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_remark, "field 'mEditAccountDetailRemark'");
    target.mEditAccountDetailRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.photo_account_detail_reg_licence, "field 'mPhotoAccountDetailRegLicence' and method 'OnClick'");
    target.mPhotoAccountDetailRegLicence = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_account_detail_insurance_bill, "field 'mPhotoAccountDetailInsuranceBill' and method 'OnClick'");
    target.mPhotoAccountDetailInsuranceBill = (SquarePhotoView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    // The expand layout and its toggle button work as a pair: doExpand flips the layout's
    // visibility and the button's text together.
    view = finder.findRequiredView(source, R.id.layout_account_detail_expand, "field 'mLayoutAccountDetailExpand'");
    target.mLayoutAccountDetailExpand = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_account_detail_expand, "field 'mBtnAccountDetailExpand' and method 'OnClick'");
    target.mBtnAccountDetailExpand = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.item_account_detail_car_tonnage, "field 'mItemAccountDetailCarTonnage'");
    target.mItemAccountDetailCarTonnage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_len, "field 'mItemAccountDetailCarLen'");
    target.mItemAccountDetailCarLen = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_volume, "field 'mEditAccountDetailVolume'");
    target.mEditAccountDetailVolume = (EditText) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_volume, "field 'mItemAccountDetailCarVolume'");
    target.mItemAccountDetailCarVolume = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_account_detail_use, "field 'mEditAccountDetailUse'");
    target.mEditAccountDetailUse = (EditText) view;
    view = finder.findRequiredView(source, R.id.item_account_detail_car_use, "field 'mItemAccountDetailCarUse'");
    target.mItemAccountDetailCarUse = (LinearLayout) view;
    // The outer container is stored so that doPhotoClick can clear focus from whichever field
    // holds it before the photo dialog opens.
    view = finder.findRequiredView(source, R.id.container_account_detail, "field 'mContainerAccountDetail'");
    target.mContainerAccountDetail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_primary_car_name, "field 'mTextAccountDetailPrimaryCarName'");
    target.mTextAccountDetailPrimaryCarName = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_account_detail_secondary_car_name, "field 'mTextAccountDetailSecondaryCarName'");
    target.mTextAccountDetailSecondaryCarName = (TextView) view;
    // The submit button is stored so the activity can gray its background after a submit or during
    // review. It is also wired to OnClick.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'OnClick'");
    target.mBtnSubmit = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    // The last five ids are bound only for their clicks. No field receives them, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.item_account_detail_car_more_reg_date, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.item_account_detail_car_reg_date, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.container_account_detail_secondary_car_picker, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.container_account_detail_primary_car_picker, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.text_account_detail_remark, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view) {
          target.OnClick(view);
        }
      });
  }

  /**
   * Clears exactly the fields inject assigned, in the same order. Listeners set on the views are
   * left attached; only the activity's references are dropped.
   */
  public static void reset(AccountDetailInputActivity target) {
    target.mEditAccountDetailName = null;
    target.mEditAccountDetailPhone = null;
    target.mEditAccountDetailIdcard = null;
    target.mEditAccountDetailAddress = null;
    target.mSpinnerAccountDetailNoBank = null;
    target.mEditAccountDetailNo = null;
    target.mEditAccountDetailOpenName = null;
    target.mEditAccountDetailOpenBank = null;
    target.mEditAccountDetailPrimaryNo = null;
    target.mSpinnerAccountDetailType = null;
    target.mTextAccountDetailPrimaryOwner = null;
    target.mTextAccountDetailPrimaryPhone = null;
    target.mTextAccountDetailPrimaryAddress = null;
    target.mTextAccountDetailPrimaryRegisterTime = null;
    target.mEditAccountDetailTonnage = null;
    target.mEditAccountDetailLen = null;
    target.mSpinnerAccountDetailIsSecondary = null;
    target.mEditAccountDetailSecondaryNo = null;
    target.mEditAccountDetailSecondaryOwner = null;
    target.mTextAccountDetailSecondaryPhone = null;
    target.mTextAccountDetailSecondaryAddress = null;
    target.mTextAccountDetailSecondaryRegisterTime = null;
    target.mLayoutAccountDetailCarMore = null;
    target.mPhotoAccountDetailUser = null;
    target.mPhotoAccountDetailCar1 = null;
    target.mPhotoAccountDetailCar2 = null;
    target.mPhotoAccountDetailCar3 = null;
    target.mPhotoAccountDetailCar4 = null;
    target.mPhotoGroupAccountDetailCarLicence = null;
    target.mPhotoGroupAccountDetailDrivingCard = null;
    target.mPhotoGroupAccountDetailOperation = null;
    target.mBtnAccountDetailHasInsure = null;
    target.mTagAccountDetailCategory = null;
    target.mTagAccountDetailRoute = null;
    target.mEditAccountDetailRemark = null;
    target.mPhotoAccountDetailRegLicence = null;
    target.mPhotoAccountDetailInsuranceBill = null;
    target.mLayoutAccountDetailExpand = null;
    target.mBtnAccountDetailExpand = null;
    target.mItemAccountDetailCarTonnage = null;
    target.mItemAccountDetailCarLen = null;
    target.mEditAccountDetailVolume = null;
    target.mItemAccountDetailCarVolume = null;
    target.mEditAccountDetailUse = null;
    target.mItemAccountDetailCarUse = null;
    target.mContainerAccountDetail = null;
    target.mTextAccountDetailPrimaryCarName = null;
    target.mTextAccountDetailSecondaryCarName = null;
    target.mBtnSubmit = null;
  }
}
